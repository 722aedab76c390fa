/*
 * Path profile that fills the first and last markers in violet and colors every other marker by
 * the record's speed; outlines and path are purple.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;

import java.awt.Color;

public class SpeedPathProfile extends AbstractPathProfile {

    static final Color myRed = new Color(252, 93, 87).darker();
    static final Color myMagenta = new Color(187, 65, 240);
    static final Color myViolet = new Color(121, 39, 157);
    static final Color myPurple = new Color(153, 85, 251);
    static final Color myYellow = Color.YELLOW;

    @Override
    public Color getPointFillColor(ColumbusV900Record waypoint, PointTye point) {

        switch (point) {
            case FIRST:
                return myViolet;
            case LAST:
                return myViolet;
            default:
                return getSpeedColor(waypoint, point);
        }
    }

    @Override
    public Color getPointOutlineColor(ColumbusV900Record waypoint, PointTye point) {
        return myPurple;
    }

    @Override
    public Color getPathColor() {
        return myPurple;
    }

    /**
     * Bands have an exclusive lower bound and an inclusive upper bound: 50 gives light green, 90
     * gives dark green (81,150,66), 91 gives orange, 150 gives red and 151 gives dark red. A speed
     * of 0 or below matches no band and stays dark gray.
     */
    private Color getSpeedColor(ColumbusV900Record waypoint, PointTye point) {

        Color pointColor = Color.DARK_GRAY;
        long speed = waypoint.getSpeed();

        if (speed > 0 && speed <= 50) {
            pointColor = new Color(172, 210, 143);
        }

        if (speed > 50 && speed <= 90) {
            pointColor = new Color(81, 150, 66);
        }

        if (speed > 90 && speed <= 130) {
            pointColor = Color.ORANGE;
        }

        if (speed > 130 && speed <= 150) {
            pointColor = Color.RED;
        }

        if (speed > 150) {
            pointColor = new Color(100, 0, 0);
        }

        return pointColor;
    }

}
