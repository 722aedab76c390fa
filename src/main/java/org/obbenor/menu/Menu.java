/*
 * Groups a menu title, an enabled flag and an array of item specs, which the constructor stores as
 * given.
 */
package org.obbenor.menu;

public class Menu {
    public String menuTitle;
    public boolean enabled;
    public MenuSpec[] items;
    
    public Menu(String t, boolean b, MenuSpec[] ms) {
        this.menuTitle = t; 
        this.enabled = b;
        this.items = ms;
    }
}
