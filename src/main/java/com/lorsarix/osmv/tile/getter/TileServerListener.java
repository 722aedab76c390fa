package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.Tile;

/**
 * Told of each tile that a tile server gets.
 */
public interface TileServerListener {
    /**
     * Receives each gotten tile, with both its specification and its image.
     */
    public void tileGotten(Tile tile);
}
