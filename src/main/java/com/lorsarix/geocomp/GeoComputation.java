/*
 * Computes distance, elevation change, elapsed time and speed between two waypoints. Distance and
 * elevation both go through one private helper, which measures on the WGS84 ellipsoid with the
 * geodesy library. Time comes from the waypoints' millisecond timestamps.
 */
package com.lorsarix.geocomp;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GeodeticMeasurement;
import org.gavaghan.geodesy.GlobalPosition;

public class GeoComputation {

    public static double getDistance(Waypoint p1, Waypoint p2) {

        GeodeticMeasurement measurement = calculateGeodeticMeasurement(p1, p2);

        // Combines the surface distance with the elevation change, so it is not only the ground
        // distance.
        return measurement.getPointToPointDistance();
    }

    public static double getElevationDifference(Waypoint p1, Waypoint p2) {

        GeodeticMeasurement measurement = calculateGeodeticMeasurement(p1, p2);

        // Elevation of p2 minus p1, so the result is positive when p2 is higher.
        return measurement.getElevationChange();
    }

    private static GeodeticMeasurement calculateGeodeticMeasurement(Waypoint p1, Waypoint p2) {
        final GlobalPosition firstPos = new GlobalPosition(p1.getLatitude(), p1.getLongitude(), p1.getElevation());
        final GlobalPosition secondPos = new GlobalPosition(p2.getLatitude(), p2.getLongitude(), p2.getElevation());

        final GeodeticCalculator gc = new GeodeticCalculator();

        return gc.calculateGeodeticMeasurement(Ellipsoid.WGS84, firstPos, secondPos);
    }

    public static long getSeconds(Waypoint next, Waypoint previous) {
        final long time1 = previous.getDate().getTime();
        final long time2 = next.getDate().getTime();

        // Integer division truncates, so 1999 ms gives 1. The result is negative if next is
        // earlier than previous.
        return (time2 - time1) / 1000;
    }

    //velocidad en m/s
    public static double getVelocity(Waypoint next, Waypoint previous) {
        final double d = getDistance(next, previous);

        // Seconds with their fraction kept, so points under a second apart get a finite speed.
        final double t = (next.getDate().getTime() - previous.getDate().getTime()) / 1000.0;

        // Zero distance returns 0 even when t is 0, which avoids 0/0. A nonzero distance at equal
        // times gives infinity.
        if (d == 0) {
            return 0;
        } else {
            return d / t;
        }
    }
}
