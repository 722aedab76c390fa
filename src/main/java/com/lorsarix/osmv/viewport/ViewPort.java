package com.lorsarix.osmv.viewport;

import com.lorsarix.osmv.tile.tilespec.TileComputer;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * The visible part of a square Web-Mercator world of 256 * 2^zoom pixels, given by its zoom and
 * its origin: the world point shown at the centre of the panel.
 */
public class ViewPort {

    /**
     * The zoom range of the default tile service.
     */
    public static final int MIN_ZOOM = 0;
    public static final int MAX_ZOOM = 17;

    /**
     * Field order matters: origin's initializer reads zoom through getWorldSize. At zoom 2 the
     * view therefore starts at the world's centre, (512, 512).
     */
    private int zoom = 2;
    /**
     * Kept with its fraction of a pixel, so that zooming in keeps the centre where it was set.
     */
    private Point2D.Double origin = new Point2D.Double(getWorldSize() / 2, getWorldSize() / 2);

    public int getZoom() {
        return zoom;
    }

    public int getWorldSize() {
        // 256 pixels per tile times 2^zoom tiles, for example 1024 at zoom 2 and 33554432 at
        // MAX_ZOOM.
        return TileComputer.TILE_SIZE << zoom;
    }

    /**
     * World pixel of a point in degrees, e.g. latitude 0 and longitude 0 at zoom 1 give (256, 256).
     */
    public Point latlon2world(double lat, double lon) {
        Point2D.Double world = exactWorld(lat, lon);
        // Flooring rather than casting keeps negative coordinates in the right pixel.
        return new Point((int) Math.floor(world.x), (int) Math.floor(world.y));
    }

    private Point2D.Double exactWorld(double lat, double lon) {
        double size = getWorldSize();
        double latRad = Math.toRadians(lat);
        double x = (lon + 180) / 360 * size;
        // y grows southward, from 0 at the top edge to size/2 at the equator.
        double y = (1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * size;
        return new Point2D.Double(x, y);
    }

    /**
     * Panel pixel of a world pixel, for a panel of the given size whose centre shows the origin.
     */
    public Point world2panel(Point world, int width, int height) {
        // The origin is floored the same way as in latlon2world. A point passed to setOrigin(lat,
        // lon) therefore lands exactly at (width/2, height/2).
        return new Point(world.x - (int) Math.floor(origin.x) + width / 2,
                world.y - (int) Math.floor(origin.y) + height / 2);
    }

    public void setOrigin(Point origin) {
        this.origin = new Point2D.Double(origin.x, origin.y);
    }

    public void setOrigin(double lat, double lon) {
        origin = exactWorld(lat, lon);
    }

    /**
     * True when the shifted origin stays within the world.
     */
    public boolean isShiftSound(int dx, int dy) {
        double x = origin.x + dx;
        double y = origin.y + dy;
        // The bounds are inclusive, so the origin may sit exactly on the world's far edge.
        return x >= 0 && x <= getWorldSize() && y >= 0 && y <= getWorldSize();
    }

    public void shiftX(int dx) {
        // There is no bounds check here; isShiftSound tells whether a shift stays within the
        // world.
        origin.x += dx;
    }

    public void shiftY(int dy) {
        origin.y += dy;
    }

    /**
     * One zoom level in, keeping the same point at the centre; false, and nothing changes, at the
     * deepest zoom.
     */
    public boolean zoomIn() {
        if (zoom == MAX_ZOOM)
            return false;
        zoom++;
        // The origin is doubled with its fraction, not floored first. Repeated zooming in
        // therefore never drifts off the centred point.
        origin = new Point2D.Double(origin.x * 2, origin.y * 2);
        return true;
    }

    /**
     * One zoom level out, keeping the same point at the centre; false, and nothing changes, at
     * zoom 0.
     */
    public boolean zoomOut() {
        if (zoom == MIN_ZOOM)
            return false;
        zoom--;
        origin = new Point2D.Double(origin.x / 2, origin.y / 2);
        return true;
    }
}
