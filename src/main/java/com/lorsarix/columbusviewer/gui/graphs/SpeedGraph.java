/*
 * Plots one log as a single series of speed against whole seconds since its first record, and
 * replaces the inherited dataset on each call.
 */
package com.lorsarix.columbusviewer.gui.graphs;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class SpeedGraph extends LineGraph {

    public SpeedGraph() {
        super();
        chartTitle = null;
    }

    @Override
    public void setData(ColumbusV900ExtendedFile newData) {
        XYSeries speed = new XYSeries("Speed");

        int nSteps = newData.size();

        if (nSteps != 0) {

            long initialTime = newData.get(0).getDate().getTime();
            long instant;
            double s;
            for (ColumbusV900Record r : newData) {
                instant = r.getDate().getTime() - initialTime;
                s = r.getSpeed();
                // Truncating division: a record 1999 ms after the first plots at x = 1.
                speed.add(instant / 1000, s);
            }
        }
        // Replaced even for an empty log, which then leaves one empty series.
        dataset = new XYSeriesCollection(); // remove old data
        dataset.addSeries(speed);

    }
}
