/*
 * Exercises the Geonames client for reverse lookup, search and failure, after
 * TestSupport.useStubServer. It also runs the geonames example Main in a child JVM and checks what
 * it prints for both services. The failure test routes HTTP through a proxy on a port that was
 * just closed, then calls useStubServer again.
 */
package com.lorsarix.geonames.geonamesws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import testsupport.TestSupport;
import testsupport.TestSupport.Run;

class GeonamesTest {

    @Test
    void reverseGeocodeGivesTheNearestPlace() throws Exception {
        TestSupport.useStubServer();

        Place place = new Geonames().reverseGeocode(new LatLon(46.064956, 11.150185));

        // A place prints as its name followed by its country in brackets.
        assertEquals("Povo (Italy)", place.toString());
    }

    @Test
    void theExamplePrintsWhatBothServicesReturn() throws Exception {
        // The example runs with "." as its working folder and takes no arguments.
        Run run = TestSupport.runMain(Path.of("."), com.lorsarix.geonames.example.Main.class);

        assertEquals(0, run.exitCode, run.output);
        assertTrue(run.output.contains("Using TinyGeocoder...\nPovo, Trentino-Alto Adige, IT (Italy)\n"), run.output);
        assertTrue(run.output.contains("Using Geonames...\nPovo (Italy)\n"), run.output);
    }

    @Test
    void aSearchWithSeveralMatchesGivesEachWithItsCoordinates() throws Exception {
        TestSupport.useStubServer();

        ArrayList<GeolocatedPlace> places = new Geonames().geocode("valsugana");

        // Search results keep their order, and each carries its coordinates in latlon.
        assertEquals(2, places.size());
        assertEquals("Pergine Valsugana (Italy)", places.get(0).toString());
        assertEquals(46.0613, places.get(0).latlon.getLat());
        assertEquals(11.238, places.get(0).latlon.getLon());
        assertEquals("Borgo Valsugana (Italy)", places.get(1).toString());
        // A search with no match gives an empty list, not null.
        assertTrue(new Geonames().geocode("Atlantis").isEmpty());
    }

    @Test
    void aLookupThatFailsGivesAnEmptyPlaceAndNoMatches() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; the socket closes when the try block ends, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // http.proxyHost and http.proxyPort are JVM-wide settings that Java's HTTP client uses for
        // plain http URLs. Every lookup below therefore fails to connect.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            // A failed reverse lookup gives a Place with an empty name instead of throwing, and a
            // failed search gives an empty list.
            assertEquals("", new Geonames().reverseGeocode(new LatLon(46.06, 11.15)).getName());
            assertTrue(new Geonames().geocode("Trento").isEmpty());
        } finally {
            // This runs even when an assertion fails, because the proxy settings above stay in
            // force for every later test in this JVM.
            TestSupport.useStubServer();
        }
    }
}
