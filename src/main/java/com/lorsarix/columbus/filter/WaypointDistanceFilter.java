/*
 * Accepts a waypoint whose GeoComputation.getDistance from the reference waypoint is at least the
 * configured number of meters.
 */
package com.lorsarix.columbus.filter;

import com.lorsarix.geocomp.GeoComputation;
import com.lorsarix.geocomp.Waypoint;

public class WaypointDistanceFilter extends WaypointFilter {
	private long numberOfMeters;
	
	public void setNumberOfMeters(long meters) {
		numberOfMeters = meters;
	}
	
	public boolean sat(Waypoint p) {
		return GeoComputation.getDistance(p, referenceWaypoint) >= numberOfMeters;
	}
}
