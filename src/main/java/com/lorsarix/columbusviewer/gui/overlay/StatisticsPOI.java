/*
 * Marks the fastest, highest and lowest points of a single log with 32-pixel icons and shows a
 * callout for the one that is clicked. update computes the three points from the observed log
 * list, and paint places each icon with its bottom centre on the point and records the same area
 * as a click rectangle. doAction hit-tests the rectangles from the last paint and sets the callout
 * state that paintCallOut draws.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.columbus.statistics.PointOfInterest;
import com.lorsarix.columbus.statistics.Statistics;
import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.gui.jmapviewer.PaintedPointOfInterest;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.osmv.viewport.ViewPort;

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

public class StatisticsPOI extends Overlay implements Observer {

    private Image highestImg;
    private Image lowestImg;
    private Image fastestImg;
    /**
     * Used both to scale the icons and to size the click rectangles, so the clickable area matches
     * the drawn icon.
     */
    private static int IMAGE_SIZE = 32;

    // point to show callout of
    private boolean paintCallOut = false;
    private PaintedPointOfInterest calloutPOI;

    /**
     * Filled by update in the order max speed, max elevation, min elevation; paint picks each icon
     * by name, not by position.
     */
    private ArrayList<PointOfInterest> pois = new ArrayList<>();

    /**
     * The current buttons.
     */
    private ArrayList<PaintedPointOfInterest> buttons = new ArrayList<>();

    /**
     * The three icons are loaded in sequence, so an IOException on one logs the error and leaves
     * it and any later icons null.
     */
    public StatisticsPOI() {

        try {

            URL url = getClass().getResource("resources/highest.png");
            BufferedImage bi = ImageIO.read(url);
            highestImg = bi.getScaledInstance(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.SCALE_SMOOTH);

            url = getClass().getResource("resources/lowest.png");
            bi = ImageIO.read(url);
            lowestImg = bi.getScaledInstance(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.SCALE_SMOOTH);

            url = getClass().getResource("resources/fastest.png");
            bi = ImageIO.read(url);
            fastestImg = bi.getScaledInstance(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.SCALE_SMOOTH);

        } catch (IOException ex) {
            Logger.getLogger(MyJMapViewer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unchecked cast: arg must be an ArrayList of logs, or a ClassCastException is thrown.
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;

        // Markers are computed only when exactly one log of two or more records is given, as
        // statistics need; otherwise markers are cleared with no observer notice, so they stay until
        // the next repaint.
        if (columbusLogs.size() == 1 && columbusLogs.get(0).size() > 1) {
            // Cleared before adding, so repeated updates replace the three markers rather than
            // adding more.
            pois.clear();
            Statistics s = new Statistics();
            s.compute(columbusLogs.get(0));
            pois.add(s.maxSpeed);
            pois.add(s.maxElevation);
            pois.add(s.minElevation);
            this.setChanged();
            this.notifyObservers();
        } else {
            pois.clear();
        }
    }

    @Override
    public void paint(Graphics2D g2, ViewPort viewport, int width, int height) {
        buttons.clear();

        // A point whose name matches none of the three checks below still gets a button, but no
        // icon.
        for (PointOfInterest poi : pois) {
            Point p = viewport.latlon2world(poi.getLocation().getLatitude(), poi
                    .getLocation().getLongitude());
            p = viewport.world2panel(p, width, height);

            if (poi.getName().equals("Max Speed") && fastestImg != null) {
                // With a point at (200,150), the icon's top-left corner is drawn at (184,118),
                // which puts the icon just above the point.
                g2.drawImage(fastestImg, p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE, null);
            }

            if (poi.getName().equals("Max Elevation")) {
                g2.drawImage(highestImg, p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE, null);
            }

            if (poi.getName().equals("Min Elevation")) {
                g2.drawImage(lowestImg, p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE, null);
            }

            // Same area as the drawn icon, so a click on the icon selects this point.
            Rectangle r = new Rectangle(p.x - IMAGE_SIZE / 2, p.y - IMAGE_SIZE,
                    IMAGE_SIZE, IMAGE_SIZE);
            PaintedPointOfInterest ppoi = new PaintedPointOfInterest();
            ppoi.set(poi, r);
            buttons.add(ppoi);
        }
    }

    @Override
    public void paintCallOut(Graphics2D g2, ViewPort viewport, int width, int height) {

        if (paintCallOut) {
            CallOut.paintCallOut(calloutPOI, g2, viewport, width, height);
        }
    }

    /**
     * Buttons are checked in painting order, so the first matching rectangle wins; a miss clears
     * the callout.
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
