/*
 * Runs the command-line converter Main in a child JVM through TestSupport.runMain, with the
 * temporary folder as its working folder. The tests then read the files it writes. Each test
 * writes one or more logs with TestSupport.writeLog, calls Main with a set of options, and checks
 * the exit code before the output. The GPX and KML content, the -merge output, thinning by -meters
 * or -seconds, names from -geolocate, the usage on bad arguments and the abort on an unknown
 * -output format are all checked through files or printed text alone.
 */
package com.lorsarix.columbus.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestSupport;
import testsupport.TestSupport.Run;

class MainTest {

    /**
     * JUnit gives each test method a fresh folder, so files written by one test never show up in
     * another.
     */
    @TempDir
    Path dir;

    /** Four points: two in Povo, then Pergine Valsugana. */
    private Path trentoLog(Path file) throws Exception {
        // The first row, 46.064956N 11.150185E at 480, and the last, 46.061300N 11.238000E at 490,
        // are the ones the GPX and KML checks look for.
        return TestSupport.writeLog(file,
                "1,T,090521,134502,46.064956N,11.150185E,480,35,90,",
                "2,T,090521,134507,46.065000N,11.151000E,482,40,90,",
                "3,T,090521,134512,46.065100N,11.152000E,485,45,90,",
                "4,T,090521,134520,46.061300N,11.238000E,490,50,90,");
    }

    /**
     * Counts the literal occurrences of what. Pattern.quote stops characters such as '<' or '.'
     * from acting as regex syntax, and the -1 limit keeps trailing empty pieces. For example,
     * "a<b<" split on "<" gives ["a", "b", ""], which is 3 pieces and so 2 occurrences.
     */
    private static int count(String text, String what) {
        return text.split(Pattern.quote(what), -1).length - 1;
    }

    /**
     * Gives the lat attribute of each trkpt in document order, joined by single spaces, so a
     * thinning test can compare the kept points as one string.
     */
    private static String latitudes(String gpx) {
        StringBuilder sb = new StringBuilder();
        Matcher m = Pattern.compile("<trkpt lat=\"([^\"]+)\"").matcher(gpx);
        while (m.find())
            sb.append(m.group(1)).append(' ');
        return sb.toString().trim();
    }

    @Test
    void gpxIsWrittenBesideTheLogEvenInAFolderWithADot() throws Exception {
        // The folder name "run.1" has a dot, so the output must be named from the file's own
        // extension and land beside the log as run.1/log.gpx.
        Path log = trentoLog(dir.resolve("run.1/log.csv"));
        // "LOG" has no extension, so ".gpx" is appended and gives LOG.gpx.
        Path bare = trentoLog(dir.resolve("run.1/LOG"));

        Run run = TestSupport.runMain(dir, Main.class, "-output", "gpx", log.toString(), bare.toString());

        assertEquals(0, run.exitCode, run.output);
        String gpx = Files.readString(dir.resolve("run.1/log.gpx"));
        assertTrue(gpx.startsWith("<gpx version=\"1.1\""));
        assertEquals(4, count(gpx, "<trkpt "));
        assertTrue(gpx.contains("<trkpt lat=\"46.064956\" lon=\"11.150185\">"));
        // Date 090521 and time 134502 from the first row become this UTC timestamp.
        assertTrue(gpx.contains("<time>2009-05-21T13:45:02Z</time>"));
        // No run.gpx at the top level shows the name was not cut at the folder's dot.
        assertFalse(Files.exists(dir.resolve("run.gpx")));
        assertTrue(Files.exists(dir.resolve("run.1/LOG.gpx")));
    }

    @Test
    void kmlHasOneLineStringOfLonLatElevation() throws Exception {
        Path log = trentoLog(dir.resolve("log.csv"));

        Run run = TestSupport.runMain(dir, Main.class, "-output", "kml", log.toString());

        assertEquals(0, run.exitCode, run.output);
        String kml = Files.readString(dir.resolve("log.kml"));
        assertEquals(1, count(kml, "<Placemark>"));
        // The single placemark is named after the log path exactly as it was passed on the command
        // line.
        assertTrue(kml.contains("<name>" + log + "</name>"));
        // KML coordinates go longitude, latitude, elevation. 11.238000 coming out as 11.238 shows
        // the values are printed as doubles, not copied from the log text.
        assertTrue(kml.contains("11.150185,46.064956,480.0\n"));
        assertTrue(kml.contains("11.238,46.0613,490.0\n"));
    }

    @Test
    void mergeWritesAllLogsIntoOneFileInTheWorkingFolder() throws Exception {
        Path first = trentoLog(dir.resolve("logs/a.csv"));
        Path second = trentoLog(dir.resolve("logs/b.csv"));

        Run gpx = TestSupport.runMain(dir, Main.class, "-merge", "-output", "gpx", first.toString(), second.toString());
        // The option order is the reverse of the gpx run, so either order must be accepted.
        Run kml = TestSupport.runMain(dir, Main.class, "-output", "kml", "-merge", first.toString(), second.toString());

        assertEquals(0, gpx.exitCode, gpx.output);
        assertEquals(0, kml.exitCode, kml.output);
        String merged = Files.readString(dir.resolve("Merged.gpx"));
        assertEquals(1, count(merged, "<gpx "));
        // The merged GPX has one root element with one trk for each log.
        assertEquals(2, count(merged, "<trk>"));
        assertEquals(2, count(Files.readString(dir.resolve("Merged.kml")), "<Placemark>"));
        // With -merge, no file is written beside any of the logs.
        assertFalse(Files.exists(dir.resolve("logs/a.gpx")));
    }

    @Test
    void metersKeepTheFirstPointThenEachPointFarEnoughFromTheLastKept() throws Exception {
        // Along a meridian: 0, 60, 120 and 170 m from the first point.
        Path log = TestSupport.writeLog(dir.resolve("log.csv"),
                "1,T,090521,134502,46.000000N,11.000000E,480,35,0,",
                "2,T,090521,134507,46.000540N,11.000000E,480,35,0,",
                "3,T,090521,134512,46.001080N,11.000000E,480,35,0,",
                "4,T,090521,134517,46.001530N,11.000000E,480,35,0,");

        Run run = TestSupport.runMain(dir, Main.class, "-meters", "100", "-output", "gpx", log.toString());

        assertEquals(0, run.exitCode, run.output);
        // With -meters 100, the point at 0 m is kept and the one at 60 m is dropped. The one at
        // 120 m is kept and becomes the new reference, and the one at 170 m is only 50 m beyond
        // it, so it is dropped.
        assertEquals("46.0 46.00108", latitudes(Files.readString(dir.resolve("log.gpx"))));
    }

    @Test
    void secondsKeepTheFirstPointThenEachPointLateEnoughAfterTheLastKept() throws Exception {
        // 0, 5, 10, 12 and 25 s after the first point.
        Path log = TestSupport.writeLog(dir.resolve("log.csv"),
                "1,T,090521,134500,46.000000N,11.000000E,480,35,0,",
                "2,T,090521,134505,46.000100N,11.000000E,480,35,0,",
                "3,T,090521,134510,46.000200N,11.000000E,480,35,0,",
                "4,T,090521,134512,46.000300N,11.000000E,480,35,0,",
                "5,T,090521,134525,46.000400N,11.000000E,480,35,0,");

        Run run = TestSupport.runMain(dir, Main.class, "-output", "gpx", "-seconds", "10", log.toString());

        assertEquals(0, run.exitCode, run.output);
        // With -seconds 10, the points at 0 s and 10 s are kept, so a gap of exactly 10 s is
        // enough. The point at 12 s is 2 s after the last kept and is dropped, and the one at 25 s
        // is 15 s after and is kept.
        assertEquals("46.0 46.0002 46.0004", latitudes(Files.readString(dir.resolve("log.gpx"))));
    }

    @Test
    void geolocateNamesTheOutputAfterTheFirstAndLastPlaces() throws Exception {
        Path log = trentoLog(dir.resolve("log.csv"));

        Run geonames = TestSupport.runMain(dir, Main.class, "-geolocate", "geonames", "-output", "gpx", log.toString());
        // geonames gives bare place names, while tinygeocoder gives "name, region, country code".
        // Either way the file is named "<log base name> <first place> - <last place>" beside the
        // log.
        Run tiny = TestSupport.runMain(dir, Main.class, "-geolocate", "tinygeocoder", "-output", "kml", log.toString());

        assertEquals(0, geonames.exitCode, geonames.output);
        assertEquals(0, tiny.exitCode, tiny.output);
        assertTrue(Files.exists(dir.resolve("log Povo - Pergine Valsugana.gpx")));
        assertTrue(Files.exists(dir.resolve(
                "log Povo, Trentino-Alto Adige, IT - Pergine Valsugana, Trentino-Alto Adige, IT.kml")));
    }

    @Test
    void versionAndUnmatchedArgumentsPrintTheUsageAndExitWithOne() throws Exception {
        Path log = trentoLog(dir.resolve("log.csv"));

        // The five sets are: version alone, no log, both -meters and -seconds, an unknown option,
        // and version with a log. Each must print the version line and the usage and exit with 1.
        for (String[] args : new String[][] {
                {"-version"},
                {"-output", "gpx"},                                            // no log
                {"-output", "gpx", "-meters", "10", "-seconds", "5", log.toString()},
                {"-output", "gpx", "-colour", "red", log.toString()},
                {"-version", log.toString()}}) {
            Run run = TestSupport.runMain(dir, Main.class, args);
            assertEquals(1, run.exitCode, String.join(" ", args));
            assertTrue(run.output.contains("This is version 0.9.3"), run.output);
            assertTrue(run.output.contains("Usages:"), run.output);
        }
    }

    @Test
    void anUnknownOutputFormatAborts() throws Exception {
        Path log = trentoLog(dir.resolve("log.csv"));

        Run single = TestSupport.runMain(dir, Main.class, "-output", "pdf", log.toString());
        // Both the single-file path and the -merge path must reject the format before writing
        // anything.
        Run merged = TestSupport.runMain(dir, Main.class, "-merge", "-output", "pdf", log.toString());

        for (Run run : new Run[] {single, merged}) {
            assertEquals(1, run.exitCode, run.output);
            assertTrue(run.output.contains("Output format not understood"), run.output);
        }
    }
}
