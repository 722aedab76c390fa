/*
 * Answers the About and Quit items of the application menu: About shows the version and build
 * numbers in a dialog, and Quit goes through Controller.quit, as closing the main window does.
 */
package com.lorsarix.columbusviewer.controller;

import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;
import com.lorsarix.columbusviewer.gui.about.ApplicationInformation;

import javax.swing.JOptionPane;

/**
 * Handles the items of the macOS application menu.
 */
public class OSXAppListener implements ApplicationListener {

	@Override
	public void handleAbout(ApplicationEvent event) {
		// A null parent lets JOptionPane place the dialog on its default frame, since no window is
		// passed.
		JOptionPane.showMessageDialog(null, "Columbus Viewer\nVersion " + ApplicationInformation.VERSION_NUMBER
				+ "\nBuild " + ApplicationInformation.BUILD_NUMBER, "About Columbus Viewer",
				JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void handleQuit(ApplicationEvent event) {
		Controller.quit();
	}
}
