/*
 * Pairs a tile specification with its image, both fixed at construction. CachedTileServer keys its
 * cache by this specification, so equal specifications map to one cached tile.
 */
package com.lorsarix.osmv.tile.tilespec;

import java.awt.image.BufferedImage;

/**
 * A tile specification with the image gotten for it.
 */
public class Tile {

    private final TileSpecification tileSpecification;
    private final BufferedImage image;

    public Tile(TileSpecification tileSpecification, BufferedImage image) {
        this.tileSpecification = tileSpecification;
        this.image = image;
    }

    public TileSpecification getTileSpecification() {
        return tileSpecification;
    }

    public BufferedImage getImage() {
        return image;
    }
}
