package com.lorsarix.columbusviewer.gui.mapcontroller;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.osmv.gui.JOSVControllerListener;
import com.lorsarix.osmv.gui.mapcontroller.JMapControllerCompact;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Map controller whose center button goes to the start of the loaded logs instead of the plain
 * world center.
 */
public class JPathAwareController extends JMapControllerCompact implements Observer {
    private ArrayList<ColumbusV900ExtendedFile> columbusLogs;

    public JPathAwareController() {
        super();
        // Assumes the parent registered exactly one listener on the center button; it is replaced
        // so only the path-aware action runs.
        jButtonCenter.removeActionListener(jButtonCenter.getActionListeners()[0]);
        jButtonCenter.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jPathAwareButtonCenterActionPerformed(evt);
            }
        });
    }
    private void jPathAwareButtonCenterActionPerformed(ActionEvent evt) {

        // Center on the first point of the first log, or on the middle of the world if none is loaded
        // or the first log has no records
        if (columbusLogs != null && columbusLogs.size() > 0 && !columbusLogs.get(0).isEmpty()) {
            ColumbusV900Record waypoint = columbusLogs.get(0).get(0);
            // Set in degrees, so that the point stays centred through later zoom steps.
            josv.getViewPort().setOrigin(waypoint.getLatitude(), waypoint.getLongitude());
        } else {
            // With no logs the origin is the middle of the square world, e.g. world size 512 gives
            // point (256, 256).
            int centerOfTheWorldCoord = josv.getViewPort().getWorldSize() / 2;
            josv.getViewPort().setOrigin(new Point(centerOfTheWorldCoord, centerOfTheWorldCoord));
        }
        notify(JOSVControllerListener.ControllerAction.RECENTER);
    }

    @Override
    public void update(Observable observable, Object object) {
        // Unchecked cast: the observed object must be an ArrayList of ColumbusV900ExtendedFile, or
        // it fails on a class cast; null is accepted and means nothing loaded.
        columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) object;
    }
}
