/*
 * Stand-in for Apple's Java extensions (see Application): the items of the macOS application menu
 * that OSXAppListener handles.
 */
package com.apple.eawt;

import java.util.EventListener;

/**
 * Only two of Apple's seven handlers.
 */
public interface ApplicationListener extends EventListener {

	void handleAbout(ApplicationEvent event);

	void handleQuit(ApplicationEvent event);
}
