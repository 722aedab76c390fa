/*
 * Checks that GeoComputation.getVelocity divides the distance by the elapsed time in seconds,
 * fractions included, rather than by whole seconds.
 */
package com.lorsarix.geocomp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

class GeoComputationTest {

    /**
     * Builds a Waypoint at longitude 11.0 and elevation 0 with the given latitude, and with a time
     * of millis after the epoch.
     */
    private static Waypoint at(double lat, long millis) {
        return new Waypoint() {
            public double getLatitude() { return lat; }
            public double getLongitude() { return 11.0; }
            public double getElevation() { return 0; }
            public Date getDate() { return new Date(millis); }
        };
    }

    @Test
    void velocityCountsTheFractionOfASecond() {
        Waypoint previous = at(46.0, 0);
        Waypoint next = at(46.0001, 500);

        double metres = GeoComputation.getDistance(next, previous);

        // With 500 ms between the points the speed is metres / 0.5; with 1500 ms it is metres /
        // 1.5, not metres / 1.
        assertEquals(metres / 0.5, GeoComputation.getVelocity(next, previous), 1e-9);
        assertEquals(metres / 1.5, GeoComputation.getVelocity(at(46.0001, 1500), previous), 1e-9);
    }
}
