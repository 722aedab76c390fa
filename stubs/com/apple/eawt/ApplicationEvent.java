/*
 * Stand-in for Apple's Java extensions (see Application): an event of the macOS application menu.
 */
package com.apple.eawt;

import java.util.EventObject;

/**
 * Lacks Apple's setHandled and getFilename.
 */
public class ApplicationEvent extends EventObject {

	public ApplicationEvent(Object source) {
		super(source);
	}
}
