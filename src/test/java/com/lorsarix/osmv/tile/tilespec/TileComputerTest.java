/*
 * Checks which map tiles TileComputer picks around a viewport and where a tile's corner lies. It
 * covers the full set for a panel plus its padding, the four half-strips, the dropping of tiles
 * past the world's edge, and the conversion from a tile to world pixels.
 */
package com.lorsarix.osmv.tile.tilespec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorsarix.osmv.tile.tilespec.TileComputer.WhatTiles;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Point;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class TileComputerTest {

    /**
     * TileSpecification prints as zoom/x/y, as the asserted strings show, so a list reads as
     * [3/2/2, 3/3/2, ...].
     */
    private static String paths(ArrayList<TileSpecification> tiles) {
        return tiles.toString();
    }

    @Test
    void allCoversThePanelAndItsPaddingAndEachStripOnlyItsSide() {
        ViewPort viewport = new ViewPort();
        viewport.zoomIn();                                  // zoom 3, world of 8 x 8 tiles
        viewport.setOrigin(new Point(1024, 1024));
        // A 300 x 200 panel has an 812 x 712 buffer: world x 618..1429, y 668..1379.

        ArrayList<TileSpecification> all = TileComputer.tilesFor(viewport, 300, 200, WhatTiles.ALL);
        // 812 = 300 + 2 x 256, so the panel gets 256 pixels of padding on each side. Columns
        // 618/256 = 2 to 1429/256 = 5 and rows 668/256 = 2 to 1379/256 = 5 give 4 x 4 = 16 tiles,
        // listed row by row with x varying fastest.
        assertEquals(16, all.size());
        assertEquals(new TileSpecification(3, 2, 2), all.get(0));
        assertEquals(new TileSpecification(3, 5, 5), all.get(15));

        // The origin at 1024 is the edge between columns 3 and 4 and between rows 3 and 4. So the
        // left strip keeps columns 2 and 3, the right keeps 4 and 5, above keeps rows 2 and 3, and
        // below keeps rows 4 and 5, each taking 8 of the 16 tiles.
        assertEquals("[3/2/2, 3/3/2, 3/2/3, 3/3/3, 3/2/4, 3/3/4, 3/2/5, 3/3/5]",
                paths(TileComputer.tilesFor(viewport, 300, 200, WhatTiles.TO_THE_LEFT)));
        assertEquals("[3/4/2, 3/5/2, 3/4/3, 3/5/3, 3/4/4, 3/5/4, 3/4/5, 3/5/5]",
                paths(TileComputer.tilesFor(viewport, 300, 200, WhatTiles.TO_THE_RIGHT)));
        assertEquals("[3/2/2, 3/3/2, 3/4/2, 3/5/2, 3/2/3, 3/3/3, 3/4/3, 3/5/3]",
                paths(TileComputer.tilesFor(viewport, 300, 200, WhatTiles.ABOVE)));
        assertEquals("[3/2/4, 3/3/4, 3/4/4, 3/5/4, 3/2/5, 3/3/5, 3/4/5, 3/5/5]",
                paths(TileComputer.tilesFor(viewport, 300, 200, WhatTiles.BELOW)));
    }

    @Test
    void tilesOutsideTheWorldAreLeftOut() {
        ViewPort viewport = new ViewPort();
        viewport.zoomOut();
        viewport.zoomOut();                                 // zoom 0: one tile

        // At zoom 0 the world is one 256-pixel tile, so every other column and row the padded
        // buffer reaches is dropped.
        assertEquals("[0/0/0]", paths(TileComputer.tilesFor(viewport, 300, 200, WhatTiles.ALL)));

        viewport.setOrigin(new Point(0, 0));
        assertEquals("[0/0/0]", paths(TileComputer.tilesFor(viewport, 300, 200, WhatTiles.ALL)));
        // With the origin on the world's left edge, every column of the left strip lies at
        // negative x, so none remains.
        assertEquals("[]", paths(TileComputer.tilesFor(viewport, 300, 200, WhatTiles.TO_THE_LEFT)));
    }

    @Test
    void aTilesCornerIsItsColumnAndRowTimesTheTileSize() {
        // 2 x 256 = 512 and 5 x 256 = 1280; the zoom, 3, does not enter.
        assertEquals(new Point(512, 1280), TileComputer.coordOf(new TileSpecification(3, 2, 5)));
    }
}
