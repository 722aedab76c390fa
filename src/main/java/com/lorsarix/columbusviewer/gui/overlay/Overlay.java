/*
 * Base for map layers that can be switched on or off, draw onto a Graphics2D for a viewport, draw
 * callouts, and react to mouse clicks; being Observable lets a layer announce that it changed.
 */
package com.lorsarix.columbusviewer.gui.overlay;

import com.lorsarix.osmv.viewport.ViewPort;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Observable;

public abstract class Overlay extends Observable {

    // if overlay is active or not
    private boolean isActive = true;
    
    public boolean isActive() {
        return this.isActive;
    }

    public void setActive(boolean activeBit) {
        this.isActive = activeBit;
    }
    
    public abstract void paint(Graphics2D g, ViewPort viewport, int width, int height);
    
    public abstract void paintCallOut(Graphics2D g2, ViewPort viewport, int width, int height);
    
    public abstract boolean doAction(MouseEvent e);
}
