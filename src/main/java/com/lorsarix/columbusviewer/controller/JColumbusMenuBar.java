/*
 * Builds a menu bar from a static table of menu specs and keeps the export items enabled only
 * while the observed selection is non-empty. Each instance makes fresh JMenu and JMenuItem objects
 * from the same table, with the shared MenuSpec objects acting as action listeners, so several
 * frames can carry equal menus. The selection must pass its list as the notification argument,
 * since update casts it.
 */
package com.lorsarix.columbusviewer.controller;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.obbenor.menu.Menu;
import org.obbenor.menu.MenuSpec;

public class JColumbusMenuBar extends JMenuBar implements Observer {

	/**
	 * Shared by all instances, so each MenuSpec is the listener for the matching item in every
	 * bar; a null item becomes a separator.
	 */
	private static Menu[] menus = {
		// name, enable at startup?, further specifications...
		new Menu("File", true, new MenuSpec[] {
				new MenuSpec("Open Files...", 'O', true) {
					@Override
					public void actionPerformed(ActionEvent e) {
						Controller.openFiles();
					}
				},
				new MenuSpec("Close", 'W', true) {
					@Override
					public void actionPerformed(ActionEvent e) {
						Controller.closeFiles();
					}
				},
				null, // delimiter
				new MenuSpec("Export as GPX", 'S', false) {
					@Override
					public void actionPerformed(ActionEvent e) {
						Controller.exportGPX();
					}
				},
				new MenuSpec("Export as KML", ' ', false) {
					@Override
					public void actionPerformed(ActionEvent e) {
						Controller.exportKML();
					}
				}
		}),
		new Menu("Edit", false, new MenuSpec[] {
				new MenuSpec("Undo", 'Z', false),
				new MenuSpec("Redo", 'Y', false),
				null, // delimiter
				new MenuSpec("Cut", 'X', false),
				new MenuSpec("Copy", 'C', false),
				new MenuSpec("Paste", 'V', false)
		}),
		new Menu("Window", true, new MenuSpec[] {
				new MenuSpec("Inspector", ' ', true) {
					@Override
					public void actionPerformed(ActionEvent e) {
						Controller.showInspectorWindow();
					}
				}
		})
	};
	
	/**
	 * Found by title in the constructor, so the titles compared there must match the table's;
	 * update needs both of these set.
	 */
	JMenuItem ExportAsGPX;
	JMenuItem ExportAsKML;
	
	public JColumbusMenuBar() {
		for (int i=0; i<menus.length; i++) {
        	JMenu aMenu = new JMenu(menus[i].menuTitle);
        	aMenu.setEnabled(menus[i].enabled);
	        for (int j=0; j<menus[i].items.length; j++) {
	        	if (menus[i].items[j] != null) {
	        		// This constructor also uses the character as the item's mnemonic. Just below,
	        		// the same character becomes a shortcut with the platform menu key, which is
	        		// Command on macOS and Control elsewhere.
	        		JMenuItem item = new JMenuItem(menus[i].items[j].title, menus[i].items[j].accelerator);
	    	        item.addActionListener(menus[i].items[j]);
	    	        // MenuSpec keeps '_' for a blank accelerator, so such an item gets no shortcut
	    	        // keystroke.
	    	        if (menus[i].items[j].accelerator != '_')
	    	        	item.setAccelerator(KeyStroke.getKeyStroke(
	    		        		menus[i].items[j].accelerator, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	    	        item.setEnabled(menus[i].items[j].enabled);
	    	        aMenu.add(item);
	    	        
	    	        if (item.getText().equals("Export as GPX")) 
	    	        	ExportAsGPX = item;
	    	        if (item.getText().equals("Export as KML")) 
	    	        	ExportAsKML = item;
	    	        
	        	} else {
	            	aMenu.add(new JSeparator());
	        	}
	        }
	        add(aMenu);
        }
	}
	
	@Override
	public void update(Observable o, Object arg) {
		@SuppressWarnings("unchecked")
		ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>)arg;
		// An empty list disables both export items, since export reads the first selected file.
		boolean nonNullSelection = columbusLogs.size()>0;
		
		ExportAsGPX.setEnabled(nonNullSelection);
		ExportAsKML.setEnabled(nonNullSelection);
	}

}
