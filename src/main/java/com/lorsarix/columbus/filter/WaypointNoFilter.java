/*
 * Accepts every waypoint and ignores the reference, so filtering keeps all records.
 */
package com.lorsarix.columbus.filter;

import com.lorsarix.geocomp.Waypoint;

public class WaypointNoFilter extends WaypointFilter {	
	public boolean sat(Waypoint p) {
		return true;
	}
}
