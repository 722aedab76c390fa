/*
 * Base for waypoint tests: callers set a reference waypoint, then sat judges candidates against
 * it.
 */
package com.lorsarix.columbus.filter;

import com.lorsarix.geocomp.Waypoint;

public abstract class WaypointFilter {
	protected Waypoint referenceWaypoint;
	
	public void setReferenceWaypoint(Waypoint p) {
		referenceWaypoint = p;
	};
	
	public abstract boolean sat(Waypoint p);
}
