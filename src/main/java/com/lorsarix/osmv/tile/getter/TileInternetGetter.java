package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.TileComputer;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

/**
 * Simple class to get a single tile from the internet.
 */
class TileInternetGetter {
	/**
	 * This enum makes the available tile services. Warning: The zoom range you
	 * specify must be supported.
	 */

	public static enum TileService {
		OSM_MAPNIK("http://tile.openstreetmap.org/", 0, 18), 
		OSM_TILESATHOME(
				"http://tah.openstreetmap.org/Tiles/tile/", 0, 17), 
		OSM_CYCLEMAP(
				"http://andy.sandbox.cloudmade.com/tiles/cycle/", 0, 18), 
		OSM_MAPLINT(
				"http://tah.openstreetmap.org/Tiles/maplint/", 12, 16);

		private String url;
		private int minZoom;
		private int maxZoom;

		private TileService(String url, int minZoom, int maxZoom) {
			this.url = url;
			this.minZoom = minZoom;
			this.maxZoom = maxZoom;
		}

		public String getURL() {
			return url;
		}

		public int getMinZoom() {
			return minZoom;
		}

		public int getMaxZoom() {
			return maxZoom;
		}

		public boolean support(TileSpecification tile) {
			// Both bounds are inclusive, e.g. OSM_MAPLINT accepts zoom 12 through 16.
			return tile.getZoom() >= minZoom && tile.getZoom() <= maxZoom;
		}
	}

	private boolean border = false;

	/**
	 * Default service; requests outside its zoom range 0 to 17 return null without any network
	 * access.
	 */
	TileService chosenService = TileService.OSM_TILESATHOME;

	/**
	 * Create a new Getter, using the default <tt>TileService</tt>
	 */
	public TileInternetGetter() {
	}

	public TileInternetGetter(TileService chosenService) {
		this.chosenService = chosenService;
	}

	public void setService(TileService chosenService) {
		this.chosenService = chosenService;
	}

	private int getMaxZoom() {
		return chosenService.getMaxZoom();
	}

	private int getMinZoom() {
		return chosenService.getMinZoom();
	}

	public void setBorder(boolean border) {
		this.border = border;
	}

        /**
         * Get a single tile. Returns null if the tile is not sound, is not
         * supported by the chosen service, or cannot be retrieved.
         */
	public BufferedImage getTile(TileSpecification tile) {
		try {
			if ((!tile.isSound()) || (!chosenService.support(tile)))
				return null;
			// The address is the service base followed by the tile's text form and a png suffix,
			// so toString must give the path the service expects.
			URL url = new URL(chosenService.getURL() + tile.toString() + ".png");
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("User-Agent",
					"org.example.ColumbusViewer");

			// ImageIO.read returns null when the stream holds no readable image, so callers must
			// handle null as well as failures. It does not close the stream, so this does.
			BufferedImage bi;
			try (InputStream in = conn.getInputStream()) {
				bi = ImageIO.read(in);
			}

			if (border && bi != null) {
				Graphics2D g = bi.createGraphics();
				// Marks tile edges for debugging; a 256 pixel tile clips the right and bottom
				// lines of this rectangle.
				g.drawRect(0, 0, TileComputer.TILE_SIZE, TileComputer.TILE_SIZE);
			}

			return bi;
		} catch (IOException ex) {
			// Network and decoding errors are treated like an unsupported tile: the caller gets
			// null and nothing is drawn.
			return null; // General failure, show nothing
		}

	}


}
