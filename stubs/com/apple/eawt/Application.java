/*
 * Stand-in for Apple's Java extensions (the macOS application menu), which these machines lack.
 * Only what ColumbusViewer calls: there is no application menu here, so the kept listener is
 * never called.
 */
package com.apple.eawt;

import java.util.ArrayList;

public class Application {

	private static final Application application = new Application();

	private final ArrayList<ApplicationListener> listeners = new ArrayList<ApplicationListener>();

	public static Application getApplication() {
		return application;
	}

	public void addApplicationListener(ApplicationListener listener) {
		// Never called here; on macOS Apple's menu items call it.
		listeners.add(listener);
	}
}
