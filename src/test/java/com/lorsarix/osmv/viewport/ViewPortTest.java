/*
 * Checks ViewPort's Web Mercator projection from degrees to world pixels and how the origin maps
 * to the panel centre. It also checks which shifts keep the origin inside the world, and that zoom
 * steps keep the centred place at the centre between the lowest and the deepest zoom.
 */
package com.lorsarix.osmv.viewport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class ViewPortTest {

    /**
     * Steps from the default zoom one zoomIn or zoomOut at a time until getZoom matches.
     */
    private static ViewPort atZoom(int zoom) {
        ViewPort viewport = new ViewPort();
        while (viewport.getZoom() < zoom)
            viewport.zoomIn();
        while (viewport.getZoom() > zoom)
            viewport.zoomOut();
        return viewport;
    }

    @Test
    void projectsDegreesToWebMercatorWorldPixels() {
        // At zoom 1 the world is 2 x 256 = 512 pixels square, so latitude and longitude 0 land at
        // its middle.
        assertEquals(new Point(256, 256), atZoom(1).latlon2world(0, 0));
        // Trento lies in the OpenStreetMap tile 10/543/364.
        Point trento = atZoom(10).latlon2world(46.0664, 11.1257);
        // 139173 / 256 = 543.6 and 93191 / 256 = 364.0, the tile named above; the world at zoom 10
        // is 1024 x 256 = 262144 pixels wide.
        assertEquals(new Point(139173, 93191), trento);
        assertEquals(262144, atZoom(10).getWorldSize());
        // South and west: Buenos Aires lies in the tile 4/5/9.
        Point buenosAires = atZoom(4).latlon2world(-34.6037, -58.3816);
        // Dividing by the 256-pixel tile size gives the tile column and row; southern and western
        // degrees still give positive world pixels.
        assertEquals(new Point(5, 9), new Point(buenosAires.x / 256, buenosAires.y / 256));
    }

    @Test
    void theOriginLandsAtTheCentreOfThePanel() {
        ViewPort viewport = atZoom(10);
        viewport.setOrigin(46.0664, 11.1257);

        // With the origin at Trento, its world point lands at (150, 100), the middle of a 300 x
        // 200 panel.
        assertEquals(new Point(150, 100), viewport.world2panel(new Point(139173, 93191), 300, 200));
        // 10 world pixels right and 10 up give 10 panel pixels right and 10 up: one world pixel
        // per panel pixel at a fixed zoom.
        assertEquals(new Point(160, 90), viewport.world2panel(new Point(139183, 93181), 300, 200));

        viewport.shiftX(-20);
        viewport.shiftY(5);
        // shiftX(-20) moves the point 20 pixels right and shiftY(5) moves it 5 up, so a shift
        // moves the origin and the content moves the other way.
        assertEquals(new Point(170, 95), viewport.world2panel(new Point(139173, 93191), 300, 200));
    }

    @Test
    void shiftsAreSoundOnlyWhileTheOriginStaysInTheWorld() {
        ViewPort viewport = atZoom(2);
        viewport.setOrigin(new Point(512, 512));

        // At zoom 2 the world is 1024 pixels. From 512, shifts that reach 0 or 1024 are sound, so
        // both edges count as inside, while one pixel beyond either edge is not.
        assertTrue(viewport.isShiftSound(-512, 512));
        assertTrue(viewport.isShiftSound(512, -512));
        assertFalse(viewport.isShiftSound(-513, 0));
        assertFalse(viewport.isShiftSound(0, 513));
    }

    @Test
    void zoomStepsKeepTheCentreWithinTheTileServiceRange() {
        ViewPort viewport = atZoom(5);
        viewport.setOrigin(46.0664, 11.1257);

        assertTrue(viewport.zoomIn());
        assertEquals(6, viewport.getZoom());
        Point centre = viewport.world2panel(viewport.latlon2world(46.0664, 11.1257), 300, 200);
        // After one step in, the place may sit a pixel off the centre through rounding.
        assertTrue(Math.abs(centre.x - 150) <= 1 && Math.abs(centre.y - 100) <= 1, centre.toString());

        assertTrue(viewport.zoomOut());
        // Stepping back out restores the exact centre.
        assertEquals(new Point(150, 100), viewport.world2panel(viewport.latlon2world(46.0664, 11.1257), 300, 200));

        // centred at zoom 2, then in to the streets: the place stays at the centre
        ViewPort streets = atZoom(2);
        streets.setOrigin(46.0664, 11.1257);
        while (streets.getZoom() < 14)
            streets.zoomIn();
        // Twelve steps in, from zoom 2 to 14, still leave the place exactly at the centre.
        assertEquals(new Point(150, 100), streets.world2panel(streets.latlon2world(46.0664, 11.1257), 300, 200));

        // Zoom 0 is the lowest: zoomOut there returns false.
        assertFalse(atZoom(0).zoomOut());
        ViewPort deepest = atZoom(17);
        assertFalse(deepest.zoomIn());
        // 17 is the deepest; a refused zoomIn leaves the zoom unchanged.
        assertEquals(17, deepest.getZoom());
    }
}
