/*
 * Places a map controller in the panel's top-left corner, 5 pixels in from each edge through a
 * shared SpringLayout, and binds it to drive this viewer. The controller and the panel are both
 * non-opaque. setController swaps in another controller with the same placement and binding.
 */
package com.lorsarix.osmv.gui;

import com.lorsarix.osmv.gui.mapcontroller.JMapController;
import com.lorsarix.osmv.gui.mapcontroller.JMapControllerCompact;

import javax.swing.SpringLayout;

public class JOpenStreetMap extends JOpenStreetViewer {
    
    protected JMapController jos = new JMapControllerCompact();    
    protected SpringLayout layout = new SpringLayout();

    public JOpenStreetMap() {
        setLayout(layout);
        add(jos);
        layout.putConstraint(SpringLayout.WEST, jos, 5, SpringLayout.WEST,
                this);
        layout.putConstraint(SpringLayout.NORTH, jos, 5, SpringLayout.NORTH,
                this);
        
        jos.setControlledViewer(this);
        jos.setOpaque(false);
        
        setOpaque(false);
    }

    public void setController(JMapController jos) {     
        // The old controller is removed first so only one sits in the panel; after the next line
        // the parameter and the field are the same object.
        remove(this.jos);
        this.jos = jos;
        add(this.jos);
        
        layout.putConstraint(SpringLayout.WEST, jos, 5, SpringLayout.WEST,
                this);
        layout.putConstraint(SpringLayout.NORTH, jos, 5, SpringLayout.NORTH,
                this);
        
        jos.setControlledViewer(this);
        jos.setOpaque(false);
        
        setOpaque(false);
    }
}
