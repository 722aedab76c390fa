package com.lorsarix.osmv.gui;

/**
 * Told of each navigation action, after the viewport has been moved for it.
 */
public interface JOSVControllerListener {

    /**
     * For MULTIPLE_ZOOM and RECENTER the viewer refetches every tile.
     */
    public static enum ControllerAction {
        LEFT, RIGHT, UP, DOWN, ZOOM_IN, ZOOM_OUT, MULTIPLE_ZOOM, RECENTER
    }

    public void controllerActionPerformed(ControllerAction action);
}
