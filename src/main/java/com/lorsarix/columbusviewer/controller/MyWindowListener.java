package com.lorsarix.columbusviewer.controller;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the main window quits the application, storing the window bounds first.
 */
public class MyWindowListener extends WindowAdapter {

	/**
	 * Only closing is handled; other window events keep the adapter's empty defaults.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		Controller.quit();
	}
}
