/*
 * Path profile that uses yellow for every marker fill and a darker yellow for outlines and the
 * path, whatever the record or its role.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;

import java.awt.Color;

public class SimplePathProfile extends AbstractPathProfile {

    @Override
    public Color getPointFillColor(ColumbusV900Record waypoint, PointTye point) {
        return Color.YELLOW;
    }

    @Override
    public Color getPointOutlineColor(ColumbusV900Record waypoint, PointTye point) {
        return Color.YELLOW.darker();
    }
    
    @Override
    public Color getPathColor() {
        return Color.YELLOW.darker();
    }
    
}
