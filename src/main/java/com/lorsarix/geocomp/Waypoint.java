/*
 * A timestamped position read by GeoComputation for its measurements.
 */
package com.lorsarix.geocomp;

import java.util.Date;

public interface Waypoint {

    double getLatitude();

    double getLongitude();

    double getElevation();

    Date getDate();
}
