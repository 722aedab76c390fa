/*
 * Loads a two-row V-900 log through ColumbusV900File and checks three things: that NUL padding
 * inside fields is ignored, that S and W coordinates become negative degrees, and how a record
 * prints as clean CSV.
 */
package com.pelsalia.bit.columbus.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestSupport;

class ColumbusV900FileTest {

    @Test
    void readsNulPaddedFieldsAndSouthernAndWesternHemispheres(@TempDir Path dir) throws Exception {
        // The first row pads its index, height and speed with NULs; the second pads its last field
        // with nothing but NULs.
        Path log = TestSupport.writeLog(dir.resolve("log.csv"),
                "1\0\0,T,090521,134502,33.868800S,151.209300E,25\0\0\0,12\0,90,",
                "2,C,090521,134507,34.603700S,58.381600W,30,0,180,\0\0\0\0");
        ColumbusV900File file = new ColumbusV900File();

        file.load(log.toFile());

        assertEquals(2, file.size());
        ColumbusV900Record first = file.get(0);
        assertEquals(1, first.getIndex());
        assertEquals(-33.8688, first.getLatitude());
        assertEquals(151.2093, first.getLongitude());
        assertEquals(25.0, first.getElevation());
        assertEquals(12, first.getSpeed());
        ColumbusV900Record second = file.get(1);
        assertEquals('C', second.getTag());
        assertEquals(-34.6037, second.getLatitude());
        assertEquals(-58.3816, second.getLongitude());
        // The clean form drops the NULs and the trailing zeros of the coordinates, and a field of
        // only NULs prints as 0.
        assertEquals("2,C,090521,134507,34.6037S,58.3816W,30,0,180,0", second.toCleanCSVString());
    }
}
