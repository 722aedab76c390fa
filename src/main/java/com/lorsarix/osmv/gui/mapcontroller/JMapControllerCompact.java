/*
 * Builds a three-by-three grid of small buttons that move the controlled viewer's viewport and
 * then tell the viewer which action happened. Panning moves by one tile and is refused at the
 * world edge, and zooming tells the viewer only when the zoom level actually changed.
 * setControlledViewer must be called before any button is pressed, because every action reads
 * josv.
 */
package com.lorsarix.osmv.gui.mapcontroller;

import com.lorsarix.osmv.gui.JOSVControllerListener.ControllerAction;
import com.lorsarix.osmv.tile.tilespec.TileComputer;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Small buttons: pan one tile (256 pixels) each way, zoom in and out, and centre the world.
 */
public class JMapControllerCompact extends JMapController {

    /**
     * Has exactly one listener, so that a subclass can replace what centring means.
     */
    protected JButton jButtonCenter = new JButton("o");

    /**
     * The add order fills three columns row by row: a blank, up and a blank; then left, centre and
     * right; then zoom in, down and zoom out.
     */
    public JMapControllerCompact() {
        setLayout(new GridLayout(0, 3));

        add(new JLabel());
        add(button("^", "Up", () -> shift(0, -TileComputer.TILE_SIZE, ControllerAction.UP)));
        add(new JLabel());
        add(button("<", "Left", () -> shift(-TileComputer.TILE_SIZE, 0, ControllerAction.LEFT)));
        add(jButtonCenter);
        add(button(">", "Right", () -> shift(TileComputer.TILE_SIZE, 0, ControllerAction.RIGHT)));
        add(button("+", "Zoom in", () -> {
            // zoomIn returns false at the deepest zoom, and then no action is reported.
            if (josv.getViewPort().zoomIn())
                notify(ControllerAction.ZOOM_IN);
        }));
        add(button("v", "Down", () -> shift(0, TileComputer.TILE_SIZE, ControllerAction.DOWN)));
        add(button("-", "Zoom out", () -> {
            if (josv.getViewPort().zoomOut())
                notify(ControllerAction.ZOOM_OUT);
        }));

        jButtonCenter.setToolTipText("Center");
        jButtonCenter.setMargin(new Insets(0, 0, 0, 0));
        jButtonCenter.addActionListener(evt -> {
            // The centre of the world at the current zoom. For example, at zoom 2 the world is 256
            // << 2 = 1024 pixels, giving an origin of (512, 512).
            int center = josv.getViewPort().getWorldSize() / 2;
            josv.getViewPort().setOrigin(new Point(center, center));
            notify(ControllerAction.RECENTER);
        });
    }

    /**
     * Wraps a Runnable as the button's only action listener, with a tooltip and no margin so that
     * the button stays small.
     */
    private static JButton button(String text, String toolTip, Runnable action) {
        JButton button = new JButton(text);
        button.setToolTipText(toolTip);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.addActionListener(evt -> action.run());
        return button;
    }

    /**
     * Pans only where the origin stays within the world.
     */
    private void shift(int dx, int dy, ControllerAction action) {
        ViewPort viewport = josv.getViewPort();
        // Both offsets are checked together before either is applied. For example, with the origin
        // x at 100, a left pan of -256 would give -156, so nothing moves and nothing is reported.
        if (viewport.isShiftSound(dx, dy)) {
            viewport.shiftX(dx);
            viewport.shiftY(dy);
            notify(action);
        }
    }
}
