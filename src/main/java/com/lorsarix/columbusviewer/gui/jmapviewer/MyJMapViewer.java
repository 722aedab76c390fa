package com.lorsarix.columbusviewer.gui.jmapviewer;

import com.lorsarix.columbusviewer.gui.overlay.Overlay;
import com.lorsarix.osmv.gui.JOpenStreetMapWithLocator;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The map with its locator, and the overlays drawn over the tiles; repaints whenever an overlay
 * or the selection changes.
 */
public class MyJMapViewer extends JOpenStreetMapWithLocator implements Observer {

    /**
     * Paint and click order follow insertion order; the first overlay added is painted undermost.
     */
    private final ArrayList<Overlay> overlays = new ArrayList<Overlay>();

    public void addOverlay(Overlay overlay) {
        overlays.add(overlay);
        // The map observes each overlay so that a change in its data triggers a repaint.
        overlay.addObserver(this);
    }

    /**
     * Callouts are painted after every overlay, so that no path covers them.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A copy, so antialiasing and the overlays' color and stroke changes don't reach the rest
        // of the painting; disposed below.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (Overlay overlay : overlays) {
            if (overlay.isActive())
                overlay.paint(g2, viewport, getWidth(), getHeight());
        }
        for (Overlay overlay : overlays) {
            if (overlay.isActive())
                overlay.paintCallOut(g2, viewport, getWidth(), getHeight());
        }
        g2.dispose();
    }

    /**
     * Every active overlay gets the click, so that each shows or hides its own callout.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        for (Overlay overlay : overlays) {
            if (overlay.isActive())
                overlay.doAction(e);
        }
        repaint();
    }

    @Override
    public void update(Observable o, Object arg) {
        repaint();
    }
}
