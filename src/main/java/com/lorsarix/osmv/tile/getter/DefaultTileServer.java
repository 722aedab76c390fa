package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.Tile;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultTileServer {

	// Copied on each change, so workers notify safely while listeners come and go.
	List<TileServerListener> listeners = new CopyOnWriteArrayList<TileServerListener>();

        // thread pool with 2 threads
	private WorkQueue processes = new WorkQueue(2);

	private TileInternetGetter tig = new TileInternetGetter();

	public void registerListener(TileServerListener listener) {
		listeners.add(listener);
	}

	public void deleteListener(TileServerListener listener) {
		listeners.remove(listener);
	}

        /**
         * Notifies all the listeners that a tile is gotten
         * @param tile the gotten tile
         */
	protected void notifyListeners(Tile tile) {
		// Listeners are called on the worker thread that fetched the tile, not on the caller's
		// thread.
		for (TileServerListener listener : listeners) {
			listener.tileGotten(tile);
		}
	}

        /**
         * Add to the task queue the retrieving of a list of tiles.
         * @param tiles tiles to get
         */
	public void getTiles(ArrayList<TileSpecification> tiles) {
            for (TileSpecification tileSpecification : tiles) {
                getTile(tileSpecification);

            }
	}

	/**
	 * Get a single tile
	 * 
	 * @param tileSpecification
	 *            the tile to get
	 */
	public void getTile(TileSpecification tileSpecification) {
		// The tile is copied, so that the worker thread does not
		// share it with the caller
		final TileSpecification thisTile = new TileSpecification(tileSpecification);

		// At most two tiles are fetched at once; others wait in the queue in request order.
		processes.execute(new Runnable() {
			public void run() {
				BufferedImage image = tig.getTile(thisTile);
				Tile outputTile = new Tile(thisTile, image);
                                // Tiles that failed or were rejected by the getter are not
                                // reported to listeners.
                                if (image != null)
                                    notifyListeners(outputTile);
			}
		});
	}


}
