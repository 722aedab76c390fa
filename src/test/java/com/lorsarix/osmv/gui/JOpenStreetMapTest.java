/*
 * Tests the map component in three ways. First, tiles come through its default CachedTileServer,
 * on a thread named "tile getter" at first and from the cache on a second resize. Second, a
 * controller button pans the viewport, and the map asks its tile server only for the tiles this
 * uncovers. Third, the locator combo box either recentres on a single match or lists several
 * matches and recentres once one is picked. Size changes run on the event thread through
 * invokeAndWait, and pixel reads paint on that thread too.
 */
package com.lorsarix.osmv.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.osmv.tile.getter.CachedTileServer;
import com.lorsarix.osmv.tile.getter.DefaultTileServer;
import com.lorsarix.osmv.tile.tilespec.TileSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testsupport.TestSupport;

class JOpenStreetMapTest {

    /**
     * The colour found where a tile served after useStubServer is drawn.
     */
    private static final Color STUB_TILE = new Color(242, 239, 233);

    /**
     * Paints the whole map on the event thread into an image of the map's size and returns one
     * pixel.
     */
    private static Color pixel(JOpenStreetMap map, int x, int y) throws Exception {
        BufferedImage image = new BufferedImage(map.getWidth(), map.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = image.createGraphics();
            map.paint(g);
            g.dispose();
        });
        return new Color(image.getRGB(x, y));
    }

    @Test
    void tilesComeFromTheStubServerAndThenFromTheCache() throws Exception {
        TestSupport.useStubServer();
        JOpenStreetMap map = new JOpenStreetMap();
        assertTrue(map.getTileServer() instanceof CachedTileServer);
        // zoom 2: the buffer of a 300 x 200 panel covers the whole world of 4 x 4 tiles
        CountDownLatch all = new CountDownLatch(16);
        List<String> threads = new CopyOnWriteArrayList<>();
        // The listener runs on whatever thread delivers the tile, so the names recorded show where
        // each tile came from.
        map.getTileServer().registerListener(tile -> {
            threads.add(Thread.currentThread().getName());
            all.countDown();
        });

        SwingUtilities.invokeAndWait(() -> map.setSize(300, 200));
        // It waits up to 20 s, and the failure message gives how many tiles had arrived.
        assertTrue(all.await(20, TimeUnit.SECONDS), "tiles gotten: " + threads.size());
        assertEquals(STUB_TILE, pixel(map, 150, 150));
        assertTrue(threads.stream().allMatch(name -> name.equals("tile getter")), threads.toString());

        threads.clear();
        // The resize again needs the same 16 tiles, which are now in the cache.
        SwingUtilities.invokeAndWait(() -> map.setSize(500, 400));
        // This empty task runs only after the events the resize queued before it, so by then the
        // cached deliveries have reached the listener.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(16, threads.size());
        // No delivery came from the "tile getter" thread, so none needed fetching again.
        assertTrue(threads.stream().noneMatch(name -> name.equals("tile getter")), threads.toString());
        assertEquals(STUB_TILE, pixel(map, 450, 350));
    }

    /** Records what the viewer asks for, and gets nothing. */
    static class RecordingTileServer extends DefaultTileServer {
        /**
         * The tiles requested so far, in the order of the requests.
         */
        final List<TileSpecification> asked = new ArrayList<>();

        @Override
        public void getTiles(ArrayList<TileSpecification> tiles) {
            asked.addAll(tiles);
        }
    }

    @Test
    void aControllerButtonMovesTheViewportAndTheViewerAsksForTheUncoveredTiles() throws Exception {
        JOpenStreetMap map = new JOpenStreetMap();
        RecordingTileServer server = new RecordingTileServer();
        map.setTileServer(server);
        SwingUtilities.invokeAndWait(() -> map.setSize(300, 200));
        // Flushes the event queue so the requests from the resize are recorded before the list is
        // cleared.
        SwingUtilities.invokeAndWait(() -> { });
        map.getViewPort().zoomIn();                                    // zoom 3
        // World point (1024, 1024) becomes the origin and is drawn at the panel centre, (150,
        // 100).
        map.getViewPort().setOrigin(new Point(1024, 1024));
        server.asked.clear();

        // Clicks the button whose tooltip is "Left" among the direct children of map.jos.
        for (Component c : map.jos.getComponents())
            if (c instanceof JButton && "Left".equals(((JButton) c).getToolTipText()))
                ((JButton) c).doClick();

        // The old origin moved 256 px to the right of the panel centre.
        assertEquals(new Point(150 + 256, 100), map.getViewPort().world2panel(new Point(1024, 1024), 300, 200));
        // Only the tiles the pan uncovered are requested, in this order.
        assertEquals("[3/1/2, 3/2/2, 3/1/3, 3/2/3, 3/1/4, 3/2/4, 3/1/5, 3/2/5]", server.asked.toString());
    }

    @Test
    void theLocatorRecentresOnAPlaceOrListsSeveralToPickFrom() throws Exception {
        TestSupport.useStubServer();
        JOpenStreetMapWithLocator map = new JOpenStreetMapWithLocator();
        map.setTileServer(new RecordingTileServer());

        // A String set as the item is looked up; with one match the map centres on it, so Trento
        // lands at the centre of a 300 x 200 panel.
        map.locator.setSelectedItem("Trento");

        Point trento = map.getViewPort().latlon2world(46.0664, 11.1257);
        assertEquals(new Point(150, 100), map.getViewPort().world2panel(trento, 300, 200));

        map.locator.setSelectedItem("valsugana");

        // Two matches fill the combo box and leave the view where it was.
        assertEquals(2, map.locator.getItemCount());
        assertEquals(new Point(150, 100), map.getViewPort().world2panel(trento, 300, 200));
        // Picking the second match, Borgo Valsugana, centres the map on its coordinates.
        map.locator.setSelectedIndex(1);
        assertEquals("Borgo Valsugana (Italy)", ((GeolocatedPlace) map.locator.getSelectedItem()).toString());
        Point borgo = map.getViewPort().latlon2world(46.052, 11.456);
        assertEquals(new Point(150, 100), map.getViewPort().world2panel(borgo, 300, 200));
    }
}
