/*
 * Draws a list of GPS logs on the map panel as thick path segments with thinned round markers,
 * plus start and end flags. Colors come from the three abstract hooks, which subclasses supply.
 * update stores the list passed by an observed object and passes the change on to this overlay's
 * own observers. paint rebuilds the clickable rectangles on every call, and doAction hit-tests
 * only those, so a click is checked against the positions from the last paint. A hit sets the
 * callout state that both paint methods then draw.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.columbus.statistics.PointOfInterest;
import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.gui.jmapviewer.PaintedPointOfInterest;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public abstract class AbstractPathProfile extends Overlay implements Observer{

    /**
     * Tells the color hooks whether a record is the first, the last or any other record of its
     * log.
     */
    public static enum PointTye {

        FIRST, LAST, OTHER
    };

    /**
     * Set true by doAction when a click hits a button, and false after a miss; while true,
     * calloutPOI holds the clicked button.
     */
    private boolean paintCallOut = false;

    /**
     * @see paintCallOut
     */
    private PaintedPointOfInterest calloutPOI;

    /**
     * Flag drawn on the first point of each log
     */
    private Image startImg;

    /**
     * Flag drawn on the last point of each log
     */
    private Image endImg;

    /**
     * The logs to draw
     */
    private ArrayList<ColumbusV900ExtendedFile> columbusLogs;

    /**
     * The current buttons.
     */
    private ArrayList<PaintedPointOfInterest> buttons = new ArrayList<>();

    /**
     * Called once for each marker that is drawn, with that record and its role.
     */
    public abstract Color getPointFillColor(ColumbusV900Record waypoint, PointTye point);

    public abstract Color getPointOutlineColor(ColumbusV900Record waypoint, PointTye point);

    public abstract Color getPathColor();

    /**
     * Loads both flags from resources next to this class's package and scales them to 32x32
     * pixels; on IOException the error is logged and the failed images stay null, which paint
     * checks before drawing.
     */
    public AbstractPathProfile() {
        try
        {
            URL url = getClass().getResource("resources/start-flag.png");
            BufferedImage bi = ImageIO.read(url);
            startImg = bi.getScaledInstance(32, 32, BufferedImage.SCALE_SMOOTH);

            url = getClass().getResource("resources/arrival-flag.png");
            bi = ImageIO.read(url);
            endImg = bi.getScaledInstance(32, 32, BufferedImage.SCALE_SMOOTH);
        } catch (IOException ex) {
            Logger.getLogger(MyJMapViewer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unchecked cast: arg must be an ArrayList of logs, or a ClassCastException is thrown
        // here.
        columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;
        this.setChanged();
        this.notifyObservers();
    }

    @Override
    public void paint(Graphics2D g2, ViewPort viewport, int width, int height) {

        // Marker size shrinks as zoom grows, by integer division: zoom 14 gives size_h 6 - 2 = 4
        // and a 8-pixel marker, while zoom 0 gives a 12-pixel marker.
        int size_h = 6 - viewport.getZoom() / 7;
        int size = size_h * 2;

        // clear the previoud cycle buttons
        buttons.clear();

        // Stays null until the first update, so nothing is drawn before then.
        if (columbusLogs != null) {
            for (ColumbusV900ExtendedFile file : columbusLogs) {

                Point pp = null;
                Point fp = null;
                Point lp = null;

                // The first pass draws only the path, so the markers drawn in the second pass sit
                // on top of it.
                for (int i = 0; i < file.size(); i++) {
                    ColumbusV900Record waypoint = file.get(i);

                    Point p = viewport.latlon2world(waypoint.getLatitude(), waypoint
                            .getLongitude());
                    p = viewport.world2panel(p, width, height);

                    if (i == 0) {
                        // The first record draws nothing and only becomes the anchor that later
                        // segments start from.
                        pp = p;
                    } else if (i == file.size() - 1) {
                        // The last record is always joined to the current anchor, even when it is
                        // very close.
                        g2.setColor(getPathColor());
                        // The 7-pixel stroke is reset to 1 afterwards so that the oval outlines
                        // drawn later stay thin.
                        g2.setStroke(new BasicStroke(7));
                        g2.drawLine(pp.x, pp.y, p.x, p.y);
                        g2.setStroke(new BasicStroke(1));
                    } else if (Math.abs(p.x - pp.x) > size
                            || Math.abs(p.y - pp.y) > size) {

                        // A segment is drawn only when the point is more than size pixels from the
                        // anchor on either axis. With size 8 and anchor (100,100), a point at
                        // (105,109) has dy 9, so it is drawn and becomes the new anchor, while
                        // (105,106) is skipped.
                        g2.setColor(getPathColor());
                        g2.setStroke(new BasicStroke(7));
                        g2.drawLine(pp.x, pp.y, p.x, p.y);
                        g2.setStroke(new BasicStroke(1));

                        pp = p;
                    }
                }

                // The second pass applies the same thinning rule to the markers; pp starts over
                // because index 0 sets it again.
                for (int i = 0; i < file.size(); i++) {
                    ColumbusV900Record waypoint = file.get(i);

                    Point p = viewport.latlon2world(waypoint.getLatitude(), waypoint
                            .getLongitude());
                    p = viewport.world2panel(p, width, height);

                    if (i == 0) {
                        
                        g2.setColor(getPointFillColor(waypoint, PointTye.FIRST));
                        g2.fillOval(p.x - size_h, p.y - size_h, size, size);
                        g2.setColor(getPointOutlineColor(waypoint, PointTye.FIRST));
                        g2.drawOval(p.x - size_h, p.y - size_h, size, size);

                        // fp and lp keep the first and last screen points for the flags drawn
                        // after this loop.
                        pp = p;
                        fp = p;
                    } else if (i == file.size() - 1) {
                        
                        g2.setColor(getPointFillColor(waypoint, PointTye.LAST));
                        g2.fillOval(p.x - size_h, p.y - size_h, size, size);
                        g2.setColor(getPointOutlineColor(waypoint, PointTye.LAST));
                        g2.drawOval(p.x - size_h, p.y - size_h, size, size);

                        lp = p;
                    } else if (Math.abs(p.x - pp.x) > size
                            || Math.abs(p.y - pp.y) > size) {
                        
                        g2.setColor(getPointFillColor(waypoint, PointTye.OTHER));
                        g2.fillOval(p.x - size_h, p.y - size_h, size, size);
                        g2.setColor(getPointOutlineColor(waypoint, PointTye.OTHER));
                        g2.drawOval(p.x - size_h, p.y - size_h, size, size);

                        pp = p;
                    }

                    // A button is made for every record, including thinned ones that have no
                    // visible marker, so those points can still be clicked. Its rectangle is
                    // centred on the point and has the marker's size.
                    PaintedPointOfInterest poi = new PaintedPointOfInterest();
                    Rectangle r = new Rectangle(p.x - size_h, p.y - size_h, size,
                            size);

                    PointOfInterest po = new PointOfInterest();
                    // The callout label is built from the record's own index, not from the loop
                    // counter.
                    po.setName("Point: " + waypoint.getIndex());
                    po.setLocation(waypoint);

                    poi.set(po, r);
                    poi.setRect(r);
                    buttons.add(poi);
                }

                // The flag is placed with its bottom centre on the point: shifted left by half its
                // width and up by its full height.
                if (startImg != null && fp != null) {
                    g2.drawImage(startImg, fp.x - startImg.getWidth(null) / 2, fp.y
                            - startImg.getHeight(null), null);
                }

                if (endImg != null && lp != null) {
                    g2.drawImage(endImg, lp.x - endImg.getWidth(null) / 2, lp.y
                            - endImg.getHeight(null), null);
                }

                // This runs once per log, after that log's flags.
                if (paintCallOut) {
                    CallOut.paintCallOut(calloutPOI, g2, viewport, width, height);
                }

            }
        }
    }

    /**
     * Draws only the selected point's callout, for callers that paint callouts apart from the
     * overlay.
     */
    @Override
    public void paintCallOut(Graphics2D g2, ViewPort viewport, int width, int height) {

        if (paintCallOut) {
            CallOut.paintCallOut(calloutPOI, g2, viewport, width, height);
        }
    }

    /**
     * Buttons are checked in the order paint added them, by log and then by record, so where
     * rectangles overlap the earliest one wins. A miss clears the selection, so clicking empty map
     * hides the callout.
     */
    @Override
    public boolean doAction(MouseEvent e) {
        
        int x = e.getX();
        int y = e.getY();
        
        for (PaintedPointOfInterest poi : buttons) {
            if (poi.getRect().contains(x, y)) {
                this.paintCallOut = true;
                this.calloutPOI = poi;
                return true; // return if find something
            }
        }
        this.paintCallOut = false;
        this.calloutPOI = null;
        
        return false;
    }

}
