package com.lorsarix.columbusviewer.gui.jmapviewer;

import com.lorsarix.columbus.statistics.PointOfInterest;

import java.awt.Rectangle;

/**
 * A point of interest with the rectangle it was painted in, where a click selects it.
 */
public class PaintedPointOfInterest {

    private PointOfInterest pointOfInterest;
    private Rectangle rect;

    /**
     * Both objects are kept as given, not copied, so later changes to the rectangle move the hit
     * area.
     */
    public void set(PointOfInterest pointOfInterest, Rectangle rect) {
        this.pointOfInterest = pointOfInterest;
        this.rect = rect;
    }

    public PointOfInterest getPointOfInterest() {
        return pointOfInterest;
    }

    public Rectangle getRect() {
        return rect;
    }

    public void setRect(Rectangle rect) {
        this.rect = rect;
    }
}
