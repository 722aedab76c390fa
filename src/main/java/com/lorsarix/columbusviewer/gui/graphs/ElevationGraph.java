/*
 * Plots one log as a single series of elevation against seconds elapsed since its first record,
 * and swaps that series into the inherited dataset.
 */
package com.lorsarix.columbusviewer.gui.graphs;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ElevationGraph extends LineGraph {
    public ElevationGraph() {
        super();
        chartTitle = null;
    }

    @Override
    public void setData(ColumbusV900ExtendedFile newData) {
        XYSeries elevation = new XYSeries("Elevation");

        int nSteps = newData.size();

        if (nSteps != 0) {

            long initialTime = newData.get(0).getDate().getTime();
            long instant;
            double ele;
            for (ColumbusV900Record r : newData) {
                instant = r.getDate().getTime()- initialTime;
                ele = r.getElevation();
                // Long division truncates to whole seconds, so a record 2500 ms after the first
                // plots at x = 2.
                elevation.add(instant/1000, ele);
            }
        }
        // Rebuilt even for an empty log, which leaves one empty series in place of the previous
        // one.
        dataset = new XYSeriesCollection(); // remove old data
        dataset.addSeries(elevation);
    }

}
