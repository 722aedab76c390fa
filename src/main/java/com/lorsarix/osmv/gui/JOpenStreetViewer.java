package com.lorsarix.osmv.gui;

import com.lorsarix.osmv.tile.getter.CachedTileServer;
import com.lorsarix.osmv.tile.getter.DefaultTileServer;
import com.lorsarix.osmv.tile.getter.TileServerListener;
import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileComputer;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that draws tiles into an offscreen buffer larger than itself by OFFSCREENBUFFER_PADDING,
 * so shifted and dragged content has room off screen on every side.
 */
public class JOpenStreetViewer extends JPanel implements TileServerListener,
        JOSVControllerListener, ComponentListener, MouseListener,
        MouseMotionListener {

    private DefaultTileServer getter;
    protected ViewPort viewport = new ViewPort();
    Color backgroundColor = Color.YELLOW;
    /**
     * Two 256-pixel tiles: one tile of margin on each side of the visible area.
     */
    public final static int OFFSCREENBUFFER_PADDING = 2 * TileComputer.TILE_SIZE;
    private BufferedImage offscreenBuffer;
    private Graphics2D graphics;
    private BufferedImage scrollImage;

    public JOpenStreetViewer() {
        // The panel has no size yet here, so the first buffer may be only padding-sized;
        // componentResized makes it match the panel.
        int width = getWidth();
        int height = getHeight();
        offscreenBuffer = new BufferedImage(width + OFFSCREENBUFFER_PADDING,
                height + OFFSCREENBUFFER_PADDING, BufferedImage.TYPE_INT_RGB);
        graphics = offscreenBuffer.createGraphics();
        graphics.setBackground(backgroundColor);
        graphics.fillRect(0, 0, width + OFFSCREENBUFFER_PADDING, height
                + OFFSCREENBUFFER_PADDING);
        addComponentListener(this);
        addMouseMotionListener(this);
        addMouseListener(this);


        // Must come after the buffer exists, since tile callbacks draw into it.
        setTileServer(new CachedTileServer());
    }

    public ViewPort getViewPort() {
        return viewport;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Offset by half the padding so only the centre of the buffer is visible.
        g.drawImage(offscreenBuffer, -OFFSCREENBUFFER_PADDING / 2,
                -OFFSCREENBUFFER_PADDING / 2, null);
    }

    public void setTileServer(DefaultTileServer newserver) {
        // Drops the old server's listener so its late tiles cannot draw into this panel.
        if (getter != null) {
            getter.deleteListener(this);
        }
        getter = newserver;
        getter.registerListener(this);
    }

    public DefaultTileServer getTileServer() {
        return getter;
    }

    /**
     * Tile arrival callback; tiles for a zoom level no longer shown are dropped so stale imagery
     * is not drawn over the new zoom. A tile from a worker thread is drawn on the event dispatch
     * thread, which alone replaces the buffer and its graphics.
     */
    public void tileGotten(Tile tile) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> tileGotten(tile));
            return;
        }

        if (tile != null) {
            if (tile.getTileSpecification().getZoom() == viewport.getZoom()) {
                BufferedImage image = tile.getImage();
                if (image == null) {
                    Logger.getLogger(JOpenStreetViewer.class.getName()).log(
                            Level.WARNING, "Null image gotten from dispacther");
                } else {
                    int width = offscreenBuffer.getWidth();
                    int height = offscreenBuffer.getHeight();
                    /*
                     * Bring world coordinates to panel's
                     */
                    Point imageCornerCoord = TileComputer.coordOf(tile.getTileSpecification());
                    // Buffer size, not panel size, is passed because tiles are placed in buffer
                    // coordinates, padding included.
                    Point offscreenBufferCoord = viewport.world2panel(
                            imageCornerCoord, width, height);
                    graphics.drawImage(image, offscreenBufferCoord.x,
                            offscreenBufferCoord.y, null);
                    // Drawn into the buffer first; repaint only shows it.
                    repaint();
                }
            } else {
                Logger.getLogger(JOpenStreetViewer.class.getName()).log(
                        Level.INFO,
                        "Discharging tile " + tile.getTileSpecification() + "(old zoom level)");
            }

        }
    }

    /**
     * Rebuilds the buffer for a navigation action: the old content is reused, shifted or scaled,
     * as a placeholder, then only the needed tiles are requested.
     */
    public void controllerActionPerformed(ControllerAction action) {
        /*
         * Only part of the offscreen buffer is put on screen
         * (OFFSCREENBUFFER_PADDING / 2 pixels on each side not). This buffer is
         * actually also used to store image to shift in all directions
         */
        int width = offscreenBuffer.getWidth();
        int height = offscreenBuffer.getHeight();

        BufferedImage newOffscreenBuffer = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_RGB);
        /*
         * Draw onto the new buffer the old one shifted, that of course makes
         * some info go out of bounds, that will be reloaded when the tiles will
         * be gotten.
         * 
         * Dispose of the old graphics and create new graphics for new buffer.
         */
        graphics.dispose();
        graphics = newOffscreenBuffer.createGraphics();
        graphics.setBackground(backgroundColor);
        // The fill leaves uncovered bands in the background colour until tiles arrive.
        graphics.fillRect(0, 0, width, height);


        /*
         * What should I get?
         */
        TileComputer.WhatTiles tilesToGet = TileComputer.WhatTiles.ALL;
        int newX, newY, newWidth, newHeight;

        switch (action) {
            case LEFT:
                // Content moves one tile the opposite way to the view, and only the newly exposed
                // column or row is fetched.
                graphics.drawImage(offscreenBuffer, TileComputer.TILE_SIZE, 0, null);
                tilesToGet = TileComputer.WhatTiles.TO_THE_LEFT;
                break;
            case RIGHT:
                graphics.drawImage(offscreenBuffer, -TileComputer.TILE_SIZE, 0, null);
                tilesToGet = TileComputer.WhatTiles.TO_THE_RIGHT;
                break;
            case UP:
                graphics.drawImage(offscreenBuffer, 0, TileComputer.TILE_SIZE, null);
                tilesToGet = TileComputer.WhatTiles.ABOVE;
                break;
            case DOWN:
                graphics.drawImage(offscreenBuffer, 0, -TileComputer.TILE_SIZE, null);
                tilesToGet = TileComputer.WhatTiles.BELOW;
                break;
            // The origin jumps arbitrarily, so no old content is reusable and everything is
            // fetched.
            case RECENTER:
            case MULTIPLE_ZOOM:
                tilesToGet = TileComputer.WhatTiles.ALL;
                break;
            case ZOOM_IN:
                // Scales the buffer 1.5x, shifted up-left by half its size, as a rough preview;
                // for example a 1000-wide buffer is drawn 1500 wide from x = -500.
                newX = -1 * width / 2;
                newY = -1 * height / 2;
                newWidth = width + width / 2;
                newHeight = height + height / 2;
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                graphics.drawImage(offscreenBuffer, newX, newY, newWidth,
                        newHeight, 0, 0, width, height, null);

                tilesToGet = TileComputer.WhatTiles.ALL;
                break;
            case ZOOM_OUT:

                // Draws the old buffer at three quarters of its size, offset by a quarter; for
                // example 1000 wide becomes 750 wide at x = 250.
                newX = width / 4;
                newY = height / 4;
                newWidth = width / 2 + width / 4;
                newHeight = height / 2 + height / 4;
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                graphics.drawImage(offscreenBuffer, newX, newY, newWidth,
                        newHeight, 0, 0, width, height, null);
                tilesToGet = TileComputer.WhatTiles.ALL;
                break;
        }

        // Frees the old image's resources; the old graphics was already disposed above.
        offscreenBuffer.flush();
        /*
         * Actually replace old buffer with the new one
         */
        offscreenBuffer = newOffscreenBuffer;
        repaint();
        /*
         * Ask the tile server for the tiles to get
         */
        ArrayList<TileSpecification> tiles = TileComputer.tilesFor(viewport,
                getWidth(), getHeight(), tilesToGet);
        getter.getTiles(tiles);
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * The buffer always equals panel size plus padding; old content stays centred, so a growing
     * panel shows background bands at the edges.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        /**
         * We just create a buffer with the same size of the panel plus
         * offscreen padding. The old buffer is copied in the new one mantaining
         * the old screen on the new position (if enlarged => background colored
         * band at the borders)
         */
        int newWidth = getWidth() + OFFSCREENBUFFER_PADDING;
        int newHeight = getHeight() + OFFSCREENBUFFER_PADDING;

        BufferedImage newOffscreenBuffer = new BufferedImage(newWidth,
                newHeight, BufferedImage.TYPE_INT_RGB);
        /*
         * Dispose of the old graphics and create new graphics for new buffer.
         */
        graphics.dispose();
        graphics = newOffscreenBuffer.createGraphics();
        graphics.setBackground(backgroundColor);
        graphics.fillRect(0, 0, newWidth,newHeight);

        /*
         * We copy the old buffer in the new one mantaining the old screen on
         * the new position (if enlarged => background colored band at the
         * borders)
         */
        int oldWidth = offscreenBuffer.getWidth();
        int oldHeight = offscreenBuffer.getHeight();
        // Negative offsets when shrinking crop evenly on both sides.
        graphics.drawImage(offscreenBuffer, (newWidth - oldWidth) / 2,
                (newHeight - oldHeight) / 2, null);
        offscreenBuffer.flush();
        /*
         * Actually replace old buffer with the new one
         */
        offscreenBuffer = newOffscreenBuffer;
        /**
         * Compute missing tiles
         */
        ArrayList<TileSpecification> tiles = TileComputer.tilesFor(viewport,
                getWidth(), getHeight(), TileComputer.WhatTiles.ALL);
        getter.getTiles(tiles);        
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }
    /**
     * Last pointer position the image followed during a drag, set on press; -1 only before any
     * press.
     */
    int x0 = -1;
    int y0 = -1;

    @Override
    public void mouseDragged(MouseEvent e) {        
        int x = e.getX();
        int y = e.getY();
        /*
         * Shift viewport and image during drag
         */
        if (viewport.isShiftSound(x0 - x, 0)) {
            viewport.shiftX(x0 - x);
        } else {
            x = x0;
        }
        if (viewport.isShiftSound(0, y0 - y)) {
            viewport.shiftY(y0 - y);
        } else {
            y = y0;
        }

        // Draws the snapshot taken at the previous event, offset by this event's movement, so each
        // step adds only the incremental move; a move the viewport rejects moves no image.
        graphics.drawImage(scrollImage, x - x0, y - y0, null);
        /*
         * Show dragged image
         */
        repaint();
        
        x0 = x;
        y0 = y;
        
        // Refreshes the snapshot to the current buffer for the next drag step.
        Graphics2D g = scrollImage.createGraphics();
        g.drawImage(offscreenBuffer, 0, 0, offscreenBuffer.getWidth(),offscreenBuffer.getHeight(), null);
        g.dispose();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Starts a drag: records the anchor and snapshots the buffer, since the drag draws into the
     * buffer it copies from.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        x0 = e.getX();
        y0 = e.getY();

        int width = offscreenBuffer.getWidth();
        int height = offscreenBuffer.getHeight();
        scrollImage = new BufferedImage(width, height,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scrollImage.createGraphics();        
        g.drawImage(offscreenBuffer, 0, 0,width,height, null);
        g.dispose();
    }

    /**
     * Ends a drag with one last shift, then refetches all tiles for the new view; none are fetched
     * while dragging.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        /*
         * Shift viewport only where the shift is sound
         */
        int xDiff = (x0 - x);
        int yDiff = (y0 - y);
        if (viewport.isShiftSound(xDiff, 0)) {
            viewport.shiftX(xDiff);
        } else {
            x = x0;
        }
        if (viewport.isShiftSound(0, yDiff)) {
            viewport.shiftY(yDiff);
        } else {
            y = y0;
        }
        /*
         * Put dragged image in the buffer, moved as far as the viewport
         */
        graphics.drawImage(scrollImage, x - x0, y - y0, null);
        /*
         * Show buffer
         */
        repaint();
        /*
         * Compute missing tiles
         */
        ArrayList<TileSpecification> tiles = TileComputer.tilesFor(viewport,
                getWidth(), getHeight(), TileComputer.WhatTiles.ALL);
        getter.getTiles(tiles);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
