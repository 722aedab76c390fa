package com.lorsarix.osmv.tile.tilespec;

import com.lorsarix.osmv.gui.JOpenStreetViewer;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Computes which tiles cover a viewer's offscreen buffer, which is the panel plus
 * OFFSCREENBUFFER_PADDING, centred on the viewport's origin.
 */
public class TileComputer {

    /**
     * ALL covers the whole buffer; the others only the 256 pixel strip that a pan of one tile
     * uncovers on that side.
     */
    public static enum WhatTiles {
        ALL, TO_THE_LEFT, TO_THE_RIGHT, ABOVE, BELOW
    }

    public static final int TILE_SIZE = 256;

    /**
     * World pixel of the tile's top-left corner.
     */
    public static Point coordOf(TileSpecification tile) {
        return new Point(tile.x * TILE_SIZE, tile.y * TILE_SIZE);
    }

    public static ArrayList<TileSpecification> tilesFor(ViewPort viewport, int width, int height, WhatTiles what) {
        int bufferWidth = width + JOpenStreetViewer.OFFSCREENBUFFER_PADDING;
        int bufferHeight = height + JOpenStreetViewer.OFFSCREENBUFFER_PADDING;
        // World pixels of the buffer's corners, found the way the viewer places tiles in it
        Point topLeft = viewport.world2panel(new Point(0, 0), bufferWidth, bufferHeight);
        // world2panel of world (0, 0) gives the panel pixel of the world's corner, so its negation
        // is the world pixel at the buffer's top-left corner.
        int left = -topLeft.x;
        int top = -topLeft.y;
        int right = left + bufferWidth;
        int bottom = top + bufferHeight;

        switch (what) {
            case TO_THE_LEFT:
                right = left + TILE_SIZE;
                break;
            case TO_THE_RIGHT:
                left = right - TILE_SIZE;
                break;
            case ABOVE:
                bottom = top + TILE_SIZE;
                break;
            case BELOW:
                top = bottom - TILE_SIZE;
                break;
            default:
                break;
        }

        ArrayList<TileSpecification> tiles = new ArrayList<TileSpecification>();
        // floorDiv rounds toward minus infinity, so buffer edges left of or above the world give
        // index -1, not 0. Using bottom - 1 and right - 1 makes those edges exclusive: right 512
        // ends at column 1, not 2.
        for (int y = Math.floorDiv(top, TILE_SIZE); y <= Math.floorDiv(bottom - 1, TILE_SIZE); y++) {
            for (int x = Math.floorDiv(left, TILE_SIZE); x <= Math.floorDiv(right - 1, TILE_SIZE); x++) {
                TileSpecification tile = new TileSpecification(viewport.getZoom(), x, y);
                // Tiles outside the world at this zoom are dropped, so the list can be empty.
                if (tile.isSound())
                    tiles.add(tile);
            }
        }
        return tiles;
    }
}
