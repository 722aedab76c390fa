package com.lorsarix.osmv.tile.tilespec;

/**
 * A map tile by zoom and column x, row y of the 2^zoom by 2^zoom grid of 256 pixel tiles.
 */
public class TileSpecification {

    final int zoom;
    final int x;
    final int y;

    public TileSpecification(int zoom, int x, int y) {
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }

    public TileSpecification(TileSpecification other) {
        this(other.zoom, other.x, other.y);
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * True when the tile lies within the world at its zoom.
     */
    public boolean isSound() {
        // Gives 2^zoom tiles per side, for example 4 at zoom 2. This only holds for zoom 0 to 30,
        // where the shift fits an int.
        int tiles = 1 << zoom;
        return x >= 0 && x < tiles && y >= 0 && y < tiles;
    }

    /**
     * The tile's path on a tile service, "zoom/x/y".
     */
    @Override
    public String toString() {
        return zoom + "/" + x + "/" + y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TileSpecification))
            return false;
        TileSpecification other = (TileSpecification) o;
        return zoom == other.zoom && x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal specifications hash alike.
        return (zoom * 31 + x) * 31 + y;
    }
}
