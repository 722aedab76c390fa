/*
 * Builds a Swing menu bar from one static table of Menu and MenuSpec entries, where each item's
 * action calls a static Controller method. Every instance makes its own menus and items but shares
 * the same MenuSpec listener objects. As an Observer of the selection, it enables the two export
 * items only while at least one log is selected.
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

@SuppressWarnings("serial")
public class JColumbusMenuBar extends JMenuBar implements Observer {	
	/**
	 * Shared by all instances; a null entry marks a separator, and the Edit items carry no action
	 * of their own.
	 */
	private static Menu menus[] = { new Menu("File", true, new MenuSpec[] {
									                  new MenuSpec("Open Files...", 'O', true) { public void actionPerformed(ActionEvent e) { Controller.openFiles(); } },
									                  new MenuSpec("Close", 'W', true) { public void actionPerformed(ActionEvent e) { Controller.closeFiles(); } },
									                  null,
									                  new MenuSpec("Export as GPX", 'S', false) { public void actionPerformed(ActionEvent e) { Controller.exportGPX(); } },
									                  new MenuSpec("Export as KML", ' ', false) { public void actionPerformed(ActionEvent e) { Controller.exportKML(); } }
	                                        }),
	                                        new Menu("Edit", false, new MenuSpec[] {
									                  new MenuSpec("Undo", 'Z', false),
									                  new MenuSpec("Redo", 'Y', false),
									                  null,
									                  new MenuSpec("Cut", 'X', false),
									                  new MenuSpec("Copy", 'C', false),
									                  new MenuSpec("Paste", 'V', false)
									  }),
	                                  new Menu("Window", true, new MenuSpec[] {
									                  new MenuSpec("Inspector", ' ', true) { public void actionPerformed(ActionEvent e) { Controller.showInspectorWindow(); } },
									  })
	};
	
	/**
	 * Set in the constructor by matching the item text, so a label changed in the table must be
	 * changed there too, or update will find these null.
	 */
	JMenuItem ExportAsGPX;
	JMenuItem ExportAsKML;

	public JColumbusMenuBar(){
	    // Here we set up the menu.
	    for (int i = 0; i < menus.length; i++){
	    	JMenu aMenu;
	    	aMenu = new JMenu(menus[i].menuTitle);
			aMenu.setEnabled(menus[i].enabled);
		    for (int j = 0; j < menus[i].items.length; j++){
				if (menus[i].items[j] != null){
				    // Not a separator
				    JMenuItem item = new JMenuItem(menus[i].items[j].title, menus[i].items[j].accelerator);
				    item.addActionListener((menus[i]).items[j]);
				    // Items marked '_' get no accelerator; MenuSpec keeps '_' for ' ' too.
				    if (menus[i].items[j].accelerator != '_')
				    	item.setAccelerator(KeyStroke.getKeyStroke(menus[i].items[j].accelerator, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
				    item.setEnabled(menus[i].items[j].enabled);
				    aMenu.add(item);
				    
				    if(item.getText().equals("Export as GPX")){
				    	ExportAsGPX = item;
				    }
				    if(item.getText().equals("Export as KML")){
				    	ExportAsKML = item;
				    }
				} else
				    aMenu.add(new JSeparator());
		    }
		    add(aMenu);
		}
	}

	@SuppressWarnings("unchecked")
	public void update(Observable o, Object arg) {
		// Expects the observable to pass the selected logs as an ArrayList.
		ArrayList<ColumbusV900ExtendedFile> columbusLogs =(ArrayList<ColumbusV900ExtendedFile>) arg;
		boolean nonNullSelection = columbusLogs.size()>0;
		ExportAsGPX.setEnabled(nonNullSelection);
		ExportAsKML.setEnabled(nonNullSelection);
	}
}
