package com.lorsarix.osmv.gui.mapcontroller;

import com.lorsarix.osmv.gui.JOSVControllerListener.ControllerAction;
import com.lorsarix.osmv.gui.JOpenStreetViewer;

import javax.swing.JPanel;

/**
 * A panel of controls that move the viewport of one viewer, then tell the viewer what they did.
 */
public abstract class JMapController extends JPanel {

    protected JOpenStreetViewer josv;

    /**
     * A controller drives one viewer, and a later call replaces it.
     */
    public void setControlledViewer(JOpenStreetViewer josv) {
        this.josv = josv;
    }

    protected void notify(ControllerAction action) {
        // This throws NullPointerException if no viewer has been set.
        josv.controllerActionPerformed(action);
    }
}
