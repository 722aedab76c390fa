/*
 * Paints a MyJMapViewer at 400 x 300 into images and reads pixels to check the two overlays. The
 * map shows a four-point log heading east along the 46.0 parallel, at zoom 14, centred between the
 * first and last points. The tile server fetches nothing. Both overlays are added to the map and
 * fed the log through update, the same call the selection makes. A click goes to mouseClicked and
 * is followed by a repaint. An open callout is recognised by a DARK_GRAY pixel 10 px right of and
 * 15 px below its point.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.osmv.tile.getter.DefaultTileServer;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestSupport;

/** The speed path and statistics overlays on the map, joined as ColumbusViewer joins them. */
class OverlayTest {

    static final int WIDTH = 400;
    static final int HEIGHT = 300;

    MyJMapViewer map = new MyJMapViewer();
    ViewPort viewport = map.getViewPort();

    @BeforeEach
    void drawALog(@TempDir Path dir) throws Exception {
        // Eastwards along a parallel; the fastest point is the second, the highest the third.
        ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile();
        file.load(TestSupport.writeLog(dir.resolve("log.csv"),
                "1,T,090521,134500,46.000000N,11.000000E,480,10,90,",
                "2,T,090521,134530,46.000000N,11.010000E,470,90,90,",
                "3,T,090521,134600,46.000000N,11.020000E,530,40,90,",
                "4,T,090521,134630,46.000000N,11.030000E,500,20,90,").toFile());
        // getTiles does nothing, so no tile requests leave this test.
        map.setTileServer(new DefaultTileServer() {
            @Override
            public void getTiles(ArrayList<TileSpecification> tiles) {
            }
        });
        map.setSize(WIDTH, HEIGHT);
        while (viewport.getZoom() < 14)
            viewport.zoomIn();
        // The origin is drawn at the panel centre; 11.015 lies halfway between the first point, at
        // 11.0, and the last, at 11.03.
        viewport.setOrigin(46.0, 11.015);

        SpeedPathProfile spp = new SpeedPathProfile();
        StatisticsPOI pois = new StatisticsPOI();
        map.addOverlay(spp);
        map.addOverlay(pois);
        // update(null, list) is the call the selection observable makes, with a one-log ArrayList
        // as the selection.
        spp.update(null, new ArrayList<>(List.of(file)));
        pois.update(null, new ArrayList<>(List.of(file)));
        paint();
    }

    private BufferedImage paint() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        map.paint(g);
        g.dispose();
        return image;
    }

    /**
     * Converts a longitude on the 46.0 parallel to panel pixels at the current zoom and origin.
     */
    private Point at(double lon) {
        return viewport.world2panel(viewport.latlon2world(46.0, lon), WIDTH, HEIGHT);
    }

    private BufferedImage click(int x, int y) {
        // The MouseEvent has a click count of 1, no modifiers and no popup trigger. The map is
        // painted again so the image shows the state the click left.
        map.mouseClicked(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
        return paint();
    }

    /** The left edge of a callout box drawn for the point p. */
    private static Color calloutEdge(BufferedImage image, Point p) {
        return new Color(image.getRGB(p.x + 10, p.y + 15));
    }

    @Test
    void theSpeedPathIsDrawnAndAClickOnAPointOpensItsCallout() {
        Point third = at(11.02);
        // All four points are at the same latitude, so the pixel halfway between the second and
        // third points on their row lies on the path's segment and must be the path colour.
        assertEquals(SpeedPathProfile.myPurple, new Color(paint().getRGB((at(11.01).x + third.x) / 2, third.y)));

        // A click exactly on the third point opens its callout.
        assertEquals(Color.DARK_GRAY, calloutEdge(click(third.x, third.y), third));
        // A click 80 px below the point opens no callout there.
        assertNotEquals(Color.DARK_GRAY, calloutEdge(click(third.x, third.y + 80), third));
    }

    @Test
    void aClickOnTheMaxSpeedIconOpensItsCalloutAndAClickElsewhereNone() {
        Point fastest = at(11.01);

        // The icon stands above its point; the path's own point buttons are not there.
        assertEquals(Color.DARK_GRAY, calloutEdge(click(fastest.x, fastest.y - 20), fastest));
        assertNotEquals(Color.DARK_GRAY, calloutEdge(click(fastest.x + 100, fastest.y - 100), fastest));
    }
}
