/*
 * Paints the information box for one painted point of interest. It gathers the text lines, sizes
 * the box from the widest line and the line height, then places it just below and to the right of
 * the record's panel position, clamped inside the panel.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.columbus.statistics.Formatter;
import com.lorsarix.columbus.statistics.PointOfInterest;
import com.lorsarix.columbus.statistics.ScalarPointOfInterest;
import com.lorsarix.columbusviewer.gui.jmapviewer.PaintedPointOfInterest;
import com.lorsarix.osmv.viewport.ViewPort;
import com.pelsalia.bit.columbus.data.ColumbusV900Record;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

/**
 * A plain box beside a point of interest with its name, its value if it has one, and the time,
 * speed and elevation of its record.
 */
public class CallOut {

    /**
     * Padding in pixels between the box edge and its text.
     */
    private static final int MARGIN = 6;
    /**
     * Distance in pixels from the point to the box corner, on both axes.
     */
    private static final int OFFSET = 10;

    public static void paintCallOut(PaintedPointOfInterest ppoi, Graphics2D g2, ViewPort viewport, int width, int height) {
        PointOfInterest poi = ppoi.getPointOfInterest();
        ColumbusV900Record record = poi.getLocation();
        Formatter f = new Formatter();

        ArrayList<String> lines = new ArrayList<String>();
        lines.add(poi.getName());
        if (poi instanceof ScalarPointOfInterest) {
            lines.add("Value: " + ((ScalarPointOfInterest) poi).getValue());
        }
        lines.add("Time: " + f.date(record.getDate()));
        lines.add("Speed: " + f.speed(record.getSpeed()));
        // The cast drops the fractional part of the elevation before formatting.
        lines.add("Elevation: " + f.lengthM((long) record.getElevation()));

        FontMetrics fm = g2.getFontMetrics();
        int boxWidth = 0;
        for (String line : lines) {
            boxWidth = Math.max(boxWidth, fm.stringWidth(line));
        }
        boxWidth += 2 * MARGIN;
        // For example, 5 lines at a font height of 14 give 5 * 14 + 12 = 82 pixels.
        int boxHeight = lines.size() * fm.getHeight() + 2 * MARGIN;

        // Below and to the right of the point where it is now, kept inside the panel
        Point p = viewport.world2panel(viewport.latlon2world(record.getLatitude(), record.getLongitude()), width, height);
        // For example, with p.x 790, panel width 800 and box width 120, min(800, 680) gives 680,
        // so the box moves left to fit. A box wider than the panel makes the second term negative,
        // and max pins it to 0.
        int x = Math.max(0, Math.min(p.x + OFFSET, width - boxWidth));
        int y = Math.max(0, Math.min(p.y + OFFSET, height - boxHeight));

        g2.setColor(Color.WHITE);
        g2.fillRect(x, y, boxWidth, boxHeight);
        g2.setColor(Color.DARK_GRAY);
        g2.drawRect(x, y, boxWidth, boxHeight);
        g2.setColor(Color.BLACK);
        for (int i = 0; i < lines.size(); i++) {
            // drawString takes the baseline, so each line adds the ascent to its top edge.
            g2.drawString(lines.get(i), x + MARGIN, y + MARGIN + i * fm.getHeight() + fm.getAscent());
        }
    }
}
