/*
 * Gives JStatistics one five-point log through update, the call the selection makes, and reads its
 * package-visible parts. These are the summary text, the speed-profile table and the bar chart's
 * dataset. The same update with two logs then clears all three. Along the meridian, the records
 * are 0.001° of latitude apart, about 111 m each, and the four gaps are 30, 30, 60 and 30 s.
 */
package com.lorsarix.columbusviewer.gui.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestSupport;

class JStatisticsTest {

    @Test
    void theInspectorShowsTheStatisticsOfTheOneSelectedLog(@TempDir Path dir) throws Exception {
        // Along a meridian, 30 s apart, speeding up from a stop; the last interval is twice as long.
        ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile();
        file.load(TestSupport.writeLog(dir.resolve("trip.csv"),
                "1,T,090521,134500,46.000000N,11.000000E,480,0,0,",
                "2,T,090521,134530,46.001000N,11.000000E,480,10,0,",
                "3,T,090521,134600,46.002000N,11.000000E,480,40,0,",
                "4,T,090521,134700,46.003000N,11.000000E,480,70,0,",
                "5,T,090521,134730,46.004000N,11.000000E,480,100,0,").toFile());
        JStatistics stats = new JStatistics();

        stats.update(null, new ArrayList<>(List.of(file)));

        String text = stats.jTextArea.getText();
        // Four steps of about 111 m come to between 440 and 449 m, which is why the last digit is
        // left open in the pattern.
        assertTrue(text.contains("Number of points:         5\n"), text);
        assertTrue(text.matches("(?s).*Distance: +0 kms and 44\\d meters\n.*"), text);
        // From 13:45:00 to 13:47:30 is 2 m 30 s, or 150 s.
        assertTrue(text.contains("Total time:               0h, 2m, 30s\n"), text);
        // The highest speed field among the records is 100.
        assertTrue(text.contains("Max speed:                100 km/h\n"), text);

        assertEquals(7, stats.jSpeedProfileTable.getRowCount());
        assertEquals("Slow", stats.jSpeedProfileTable.getValueAt(1, 0));
        assertEquals("00:00:30", stats.jSpeedProfileTable.getValueAt(1, 2));
        // 30 s out of 150 s is 20%.
        assertEquals("20.00%", stats.jSpeedProfileTable.getValueAt(1, 3));
        assertEquals("00:01:00", stats.jSpeedProfileTable.getValueAt(3, 2));
        // The 60 s gap out of 150 s is 40%.
        assertEquals("40.00%", stats.jSpeedProfileTable.getValueAt(3, 3));

        CategoryDataset bars = stats.speedProfileBarChart.dataset;
        assertEquals(7, bars.getRowCount());
        // The bars hold the same percentages as the table, as plain numbers.
        assertEquals(20.0, bars.getValue("Slow", "Speed Category"));
        assertEquals(40.0, bars.getValue("Fast", "Speed Category"));
        assertEquals(0.0, bars.getValue("Stopped", "Speed Category"));

        // The same file twice counts as two selected logs, which blanks the text, sets the
        // percentages to "N/A" and empties the chart.
        stats.update(null, new ArrayList<>(List.of(file, file)));

        assertEquals("", stats.jTextArea.getText());
        assertEquals("N/A", stats.jSpeedProfileTable.getValueAt(1, 3));
        assertEquals(0, stats.speedProfileBarChart.dataset.getRowCount());
    }
}
