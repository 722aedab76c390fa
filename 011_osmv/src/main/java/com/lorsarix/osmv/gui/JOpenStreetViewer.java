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
 * Not thread safe. Do not call any of its methods outside
 * the AWT thread. In particular, do not add listeners to the TileServer
 * externally
 */
public class JOpenStreetViewer extends JPanel 
                            implements TileServerListener, JOSVControllerListener,
                                     ComponentListener, MouseListener, MouseMotionListener {
	private DefaultTileServer getter; 
	
	protected ViewPort viewport = new ViewPort();
        Color backgroundColor = Color.YELLOW;
        

        
        /**
         * The buffer is this many pixels larger than the panel in each direction, half on each
         * side, so a 256 pixel shift still has drawn content at the edges.
         */
        final static int OFFSCREENBUFFER_PADDING = 512;

	private BufferedImage offscreenBuffer;
	private Graphics2D graphics;
	private BufferedImage scrollImage;
	
	/**
	 * The panel usually has zero size here, so the first buffer is only the padding square;
	 * componentResized rebuilds it once the real size is known.
	 */
	public JOpenStreetViewer() {
		int width = getWidth();
		int height = getHeight();

		offscreenBuffer = new BufferedImage(width + OFFSCREENBUFFER_PADDING, height + OFFSCREENBUFFER_PADDING, BufferedImage.TYPE_INT_RGB);
		graphics = offscreenBuffer.createGraphics();
		graphics.setBackground(backgroundColor);
		graphics.fillRect(0, 0, width + OFFSCREENBUFFER_PADDING, height + OFFSCREENBUFFER_PADDING);

		this.addComponentListener(this);
		this.addMouseMotionListener(this);
		this.addMouseListener(this);

		// Registers this panel as a listener, so tiles arrive through tileGotten from worker
		// threads.
		this.setTileServer(new CachedTileServer());
	}
        
        public ViewPort getViewPort() {
            return viewport;
        }
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Offsets by half the padding so the centre of the buffer lines up with the panel, e.g. a
		// padding of 512 hides 256 pixels on each side.
		g.drawImage(offscreenBuffer, -OFFSCREENBUFFER_PADDING/2,
				-OFFSCREENBUFFER_PADDING/2, null);
		
	}

	/**
	 * Detaches from the previous server first so tiles from it stop reaching this panel; the first
	 * call has no previous server.
	 */
	public void setTileServer(DefaultTileServer newserver) {
		if (getter != null)
			getter.deleteListener(this);
		getter = newserver;
		getter.registerListener(this);
	}

	/**
	 * Called from the server's worker threads, not the AWT thread, for every tile whose image was
	 * fetched; the tile is drawn on the AWT thread, which alone replaces the buffer and its graphics.
	 */
	public void tileGotten(Tile tile) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> tileGotten(tile));
			return;
		}
		if (tile != null) {
                // Tiles requested before a zoom change arrive late; drawing them at the new zoom
                // would place them at wrong positions, so they are dropped.
                if (tile.getTileSpecification().getZoom() ==  viewport.getZoom()) {
                    BufferedImage image = tile.getImage();
                    if (image == null)
                            Logger.getLogger(JOpenStreetViewer.class.getName()).log(Level.WARNING, "Null image gotten from dispacther");
                    else {
                        int width = offscreenBuffer.getWidth();
                        int height = offscreenBuffer.getHeight();

                        // draw in the offscreen buffer the tile at the right place
                        Point worldCoord = TileComputer.coordOf(tile.getTileSpecification());
                        // Converts the tile's world position into buffer pixels using the buffer
                        // size, not the panel size, because the buffer includes the padding.
                        Point offscreenBufferCoord = viewport.world2panel(worldCoord, width, height);
                        graphics.drawImage(image,
                                offscreenBufferCoord.x, offscreenBufferCoord.y, null);
                        repaint();
                    }
                } else
                	Logger.getLogger(JOpenStreetViewer.class.getName()).log(Level.INFO, 
                        "Discharging tile " + tile.getTileSpecification() + "(old zoom level)");
		}
	}

	/**
	 * This is called by the controller to notify that a user action has
	 * received.
	 */
	public void controllerActionPerformed(JOSVControllerListener.ControllerAction action) {
		// first, we assemble the new offscreen buffer

		int width = offscreenBuffer.getWidth(); // constant due to scrol
												// operations
		int height = offscreenBuffer.getHeight(); // constant due to scrol
													// operations

		BufferedImage newOffscreenBuffer = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		// The old graphics draws into the buffer being replaced, so it is released before a
		// graphics on the new buffer takes its place.
		graphics.dispose();
		graphics = newOffscreenBuffer.createGraphics();
		graphics.setBackground(backgroundColor);
		graphics.fillRect(0, 0, width, height);

		// Only the new strip of tiles is fetched after a pan; zoom and recenter need every tile.
		TileComputer.WhatTiles tilesToGet = TileComputer.WhatTiles.ALL;
                
                int newX, newY, newWidth, newHeight;

                
		switch (action) {
		case LEFT:
			// A pan moves the old image by one tile width of 256 pixels; the uncovered strip stays
			// background until new tiles arrive.
			graphics.drawImage(offscreenBuffer, 256,0, null);
			tilesToGet = TileComputer.WhatTiles.TO_THE_LEFT;
			break;
		case RIGHT:
			graphics.drawImage(offscreenBuffer, -256, 0, null);
			tilesToGet = TileComputer.WhatTiles.TO_THE_RIGHT;
			break;
		case UP:
			graphics.drawImage(offscreenBuffer, 0, 256, null);
			tilesToGet = TileComputer.WhatTiles.ABOVE;
			break;
		case DOWN:
			graphics.drawImage(offscreenBuffer, 0, -256, null);
			tilesToGet = TileComputer.WhatTiles.BELOW;
			break;
		case ZOOM_IN:
                        // When zooming in, we enlarge the old buffer twice,
                        // drawing it between -1/2 and 3/2 of the buffer size
                    
                        newX = - 1*width/2;
                        // With a width of 1000 the old image starts at -500 and ends at 1000, so
                        // its centre stays at 500.
                        newY = - 1*height/2;
                        newWidth = width + (width/2);
                        newHeight = height + (height/2);
                    
                        // Bilinear interpolation keeps the scaled placeholder image smooth until
                        // sharper tiles replace it.
                        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                        graphics.drawImage(offscreenBuffer,
                                newX, newY, 
                                newWidth, newHeight, 
                                0, 0, 
                                width, height,
                                null);

			tilesToGet = TileComputer.WhatTiles.ALL;
			break;
		case ZOOM_OUT:
			// When zooming out, we shrink the old buffer to half its size,
                        // drawing it between 1/4 and 3/4 of the buffer size
                        newX = width/4;
                        // With a width of 1000 the old image starts at 250 and ends at 750, so its
                        // centre stays at 500.
                        newY = height/4;
                        newWidth = (width/2) + (width/4);
                        newHeight = (height/2) + (height/4);
                    
                    
                        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                        graphics.drawImage(offscreenBuffer,
                                newX, newY, 
                                newWidth, newHeight, 
                                0, 0, 
                                width, height,
                                null);

			tilesToGet = TileComputer.WhatTiles.ALL;
			break;
		case MULTIPLE_ZOOM:
			tilesToGet = TileComputer.WhatTiles.ALL;
			break;
		case RECENTER:
			tilesToGet = TileComputer.WhatTiles.ALL;
			break;
		default:
			break;

		}
		// ok, now offscreenBuffer is initialized as the
		// correct image which we can recycle

		offscreenBuffer.flush();
		// The new buffer becomes current before tiles are requested, so tiles that arrive are
		// drawn onto it.
		offscreenBuffer = newOffscreenBuffer;

		repaint();

                // Uses the panel size, not the buffer size; the viewport is assumed to be already
                // updated for this action.
                ArrayList <TileSpecification> tiles = TileComputer.tilesFor(viewport, getWidth(), getHeight(), tilesToGet);
		getter.getTiles(tiles);
	}

	public void componentResized(ComponentEvent e) {
		// Rebuild offscreen buffer
		int newWidth = getWidth() + OFFSCREENBUFFER_PADDING;
		int newHeight = getHeight() + OFFSCREENBUFFER_PADDING;

		// The new buffer keeps the same padding around the new panel size.
		BufferedImage newOffscreenBuffer = new BufferedImage(newWidth,
				newHeight, BufferedImage.TYPE_INT_RGB);
		graphics.dispose();
		graphics = newOffscreenBuffer.createGraphics();
		graphics.setBackground(backgroundColor);
		graphics.fillRect(0, 0, newWidth, newHeight);

		// copy old offscreen buffer stuff in new offscreen buffer
		// draw old offscreenBuffer in the center
		int oldWidth = offscreenBuffer.getWidth();
		int oldHeight = offscreenBuffer.getHeight();
		// Centres the old content, so a grow or shrink of the panel keeps the map centred; a
		// negative offset crops the old image.
		graphics.drawImage(offscreenBuffer, (newWidth - oldWidth) / 2,
				(newHeight - oldHeight) / 2, null);
		
		
		offscreenBuffer.flush();
		offscreenBuffer = newOffscreenBuffer;
		
		ArrayList <TileSpecification> tiles = TileComputer.tilesFor(viewport, getWidth(), getHeight(), TileComputer.WhatTiles.ALL);
		getter.getTiles(tiles);
		
		
		
	}

	public void componentMoved(ComponentEvent e) {
		
	}

	public void componentShown(ComponentEvent e) {
		
	}

	public void componentHidden(ComponentEvent e) {
		
	}

	
	// used by mouse operations
	int x0 = -1;
	/**
	 * Last mouse position the image followed, set on press and updated on every drag event, so
	 * each drag step moves only by the change since the last event.
	 */
	int y0 = -1;
	
	
	/**
	 * During dragging, we keep the offscreenbuffer at the same place, but we
	 * move another image.
	 */
	public void mouseDragged(MouseEvent e) {
		// draw another image of the offscreen buffer
		int x = e.getX();
		int y = e.getY();

                // shift the viewport, so that from now on
		// all computations (e.g. tiles to get) will be
                // done with the new viewport
                if (viewport.isShiftSound(x0 - x, 0))
                    viewport.shiftX(x0 - x);
                else
                    x = x0;

                if (viewport.isShiftSound(0, y0 - y))
                    viewport.shiftY(y0 - y);
                else
                    y = y0;
                
                // Draws the snapshot taken at the previous event, moved by this step's delta, into
                // the current buffer; a shift the viewport rejects moves no image.
                graphics.drawImage(scrollImage, x - x0, y - y0, null);
		
		repaint();

		x0 = x;
		y0 = y;
		
		// we create scroll image for next time
		Graphics2D g = scrollImage.createGraphics();
		// Refreshes the snapshot from the buffer just drawn, so the next step moves from here.
		g.drawImage(offscreenBuffer, 0, 0, offscreenBuffer.getWidth(),
				offscreenBuffer.getHeight(), null);
		g.dispose();


	}

	public void mouseMoved(MouseEvent e) {
		
	}

	public void mouseClicked(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		x0 = e.getX();
		y0 = e.getY();
		
		// create the scrollImage
		int width = offscreenBuffer.getWidth();
		int height = offscreenBuffer.getHeight();
		// Snapshot of the buffer at press time; mouseDragged and mouseReleased both need it, so a
		// drag must start with a press.
		scrollImage = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scrollImage.createGraphics();
		g.drawImage(offscreenBuffer, 0, 0, width, height, null);
		g.dispose();
	}

	public void mouseReleased(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

        // Positive when the mouse moved left or up, which shifts the view right or down.
        int xDiff = x0 - x;
        int yDiff = y0 - y;
		
		// shift the view

                if (viewport.isShiftSound(xDiff, 0))
                    viewport.shiftX(xDiff);
                else
                    x = x0;

                if (viewport.isShiftSound(0, yDiff))
                    viewport.shiftY(yDiff);
                else
                    y = y0;

		
		graphics.drawImage(scrollImage, x - x0, y - y0, null);
		repaint();

		// FIXME: here there is redundancy, since the tilesToGet are
		// computed at least twice (one for every mouse moved event, plus
		// one as IADialog refresh when the image offscren buffer was set,
		// plus one more for every mouse released)
		// this may be a problem since the model slows down redrawing lots
		// of tiles
		
		ArrayList <TileSpecification> tiles = TileComputer.tilesFor(viewport, getWidth(), getHeight(), TileComputer.WhatTiles.ALL);
		getter.getTiles(tiles);
		

	}


	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

}
