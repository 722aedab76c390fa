/*
 * Saves and restores the bounds of the main and inspector frames in a java.util.prefs user node,
 * as strings of the form "x,y,width,height". The setters register the frames, and
 * storePreferenceState reads the bounds of both, so both must be set before it runs. Retrieval
 * falls back to fixed defaults when a key is absent or its value does not parse.
 */
package com.lorsarix.columbusviewer.controller;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

public class ColumbusPreferences {
	private static final String MAIN_WINDOW_BOUNDS = "Main Window Bounds";
	private static final Rectangle mainWindowDefaultBounds = new Rectangle(10, 25, 914, 829);

	private static final String INSPECTOR_WINDOW_BOUNDS = "Inspector Window Bounds";
	private static final Rectangle inspectorWindowDefaultBounds = new Rectangle(930, 50, 424, 514);
	
	private static JFrame mainWindow;
	private static JFrame inspectorWindow;
	
	public static JFrame getMainWindow() {
		return mainWindow;
	}

	public static void setMainWindow(JFrame window) {
		mainWindow = window;
	}
	
	public static JFrame getInspectorWindow() {
		return inspectorWindow;
	}

	public static void setInspectorWindow(JFrame inspectorWindow) {
		ColumbusPreferences.inspectorWindow = inspectorWindow;
	}

	public static void storePreferenceState() {
		storeRectanglePreference(MAIN_WINDOW_BOUNDS, mainWindow.getBounds());
		storeRectanglePreference(INSPECTOR_WINDOW_BOUNDS, inspectorWindow.getBounds());
	}
	
	public static Rectangle retrieveMainWindowBounds() {
		return retrieveRectanglePreference(MAIN_WINDOW_BOUNDS, mainWindowDefaultBounds);
	}
	
	public static Rectangle retrieveInspectorWindowBounds() {
		return retrieveRectanglePreference(INSPECTOR_WINDOW_BOUNDS, inspectorWindowDefaultBounds);
	}
	
	private static Rectangle retrieveRectanglePreference(String preference, Rectangle defaultRect) {
		int x, y, w, h;

		Preferences prefs = Preferences.userRoot().node("com/lorsarix/ColumbusViewer");
		// A missing key yields the default rectangle in the same text form, so it parses to the
		// defaults.
		String position = prefs.get(preference, "" + defaultRect.x + ","
				+ defaultRect.y + "," + defaultRect.width + "," + defaultRect.height);

		try {
			// Each field runs from one past the previous comma up to the next one, so
			// "10,25,914,829" gives 10, 25, 914 and 829.
			int start = 0;
			int end = position.indexOf(',');
			x = Integer.parseInt(position.substring(start, end));

			start = end + 1;
			end = position.indexOf(',', start);
			y = Integer.parseInt(position.substring(start, end));

			start = end + 1;
			end = position.indexOf(',', start);
			w = Integer.parseInt(position.substring(start, end));

			start = end + 1;
			// The height takes the rest of the string, so "1,2,3,4,5" fails here on "4,5". "1,2,3"
			// fails earlier, when indexOf returns -1 for the width. Either way the catch falls
			// back to the defaults.
			h = Integer.parseInt(position.substring(start));
		} catch (Exception e) {
			// malformed preference: fall back to the defaults
			x = defaultRect.x;
			y = defaultRect.y;
			w = defaultRect.width;
			h = defaultRect.height;
		}

		return new Rectangle(x, y, w, h);
	}

	private static void storeRectanglePreference(String preference, Rectangle bounds) {
		Preferences prefs = Preferences.userRoot().node("com/lorsarix/ColumbusViewer");

		// Writes the same comma form that retrieveRectanglePreference parses, under the same node
		// path.
		prefs.put(preference, "" + bounds.x + "," + bounds.y + ","
				+ bounds.width + "," + bounds.height);
	}
}
