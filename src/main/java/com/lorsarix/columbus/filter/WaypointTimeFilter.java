/*
 * Accepts a waypoint whose GeoComputation.getSeconds against the reference waypoint reaches at
 * least the configured number of seconds.
 */
package com.lorsarix.columbus.filter;

import com.lorsarix.geocomp.GeoComputation;
import com.lorsarix.geocomp.Waypoint;

public class WaypointTimeFilter extends WaypointFilter {
	private long numberOfSeconds;
	
	public void setNumberOfSeconds(long secs) {
		numberOfSeconds = secs;
	}
	
	public boolean sat(Waypoint p) {
		return GeoComputation.getSeconds(p, referenceWaypoint) >= numberOfSeconds;
	}
}
