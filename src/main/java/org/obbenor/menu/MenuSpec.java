/*
 * Describes one menu item by its title, accelerator character and enabled flag; as an
 * ActionListener, its handler throws UnsupportedOperationException.
 */
package org.obbenor.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MenuSpec implements ActionListener {
    public String title = new String();
    public char accelerator = '_';
    public boolean enabled = true;
    
    public MenuSpec(String title, char accelerator, boolean enabled) {
        this.title = title;
        // A space leaves the default '_' in place, and any other character replaces it.
        if (accelerator != ' ') this.accelerator = accelerator;
        this.enabled = enabled;
    }
    
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
