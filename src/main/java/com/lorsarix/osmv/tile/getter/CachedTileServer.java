package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A tile server that keeps in memory every tile it got, and asks the getter only for the others.
 */
public class CachedTileServer extends DefaultTileServer {

    /**
     * The map is concurrent because worker threads add tiles while the caller's thread reads them.
     */
    private final Map<TileSpecification, Tile> cache = new ConcurrentHashMap<TileSpecification, Tile>();

    /**
     * A cached tile goes to the listeners at once, on the caller's thread.
     */
    @Override
    public void getTile(TileSpecification tileSpecification) {
        Tile tile = cache.get(tileSpecification);
        if (tile != null)
            notifyListeners(tile);
        else
            super.getTile(tileSpecification);
    }

    @Override
    protected void notifyListeners(Tile tile) {
        // Failed fetches are never notified, so they are never cached and are fetched again on the
        // next request.
        cache.put(tile.getTileSpecification(), tile);
        super.notifyListeners(tile);
    }
}
