/*
 * Plots elevation and speed from one log against a shared time axis in seconds. Elevation goes in
 * the inherited primary dataset, and speed goes in a second dataset with its own range axis.
 * setData fills both datasets and records the top speed. createChart reads dataset2 and maxValue
 * as they stand, so it shows the latest data only when it runs after setData.
 */
package com.lorsarix.columbusviewer.gui.graphs;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Color;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class SpeedAndElevationGraph extends LineGraph {

    protected XYSeriesCollection dataset2 = new XYSeriesCollection();
    /**
     * Highest speed from the last setData call, used as the speed axis's default range; it is 0
     * until then or for an empty log.
     */
    protected double maxValue = 0;

    public SpeedAndElevationGraph() {
        super();
        chartTitle = null;
    }

    @Override
    protected JFreeChart createChart(XYSeriesCollection dataset, String title) {

        /* Configure first dataset */
        JFreeChart chart = super.createChart(dataset, title);

        /* Create and configure a new axis for the second series of data */
        NumberAxis axis2 = new NumberAxis("Speed");
        axis2.setAutoRangeIncludesZero(false);
        // With speeds 3.0, 7.5 and 5.0 this becomes 0 to 7.5; the axis falls back to this range
        // when it has no data to auto-range on.
        axis2.setDefaultAutoRange(new Range(0, maxValue));
        XYPlot plot = chart.getXYPlot();
        plot.setRangeAxis(1, axis2);

        /* Add the serie */
        plot.setDataset(1, dataset2);
        // Binds the speed dataset to the speed axis, so its values are scaled independently of
        // elevation.
        plot.mapDatasetToRangeAxis(1, 1);

        /* Configure the speed renderer */
        StandardXYItemRenderer renderer2 = new StandardXYItemRenderer();
        renderer2.setSeriesPaint(0, Color.black);
        plot.setRenderer(1, renderer2);

        return chart;
    }

    @Override
    public void setData(ColumbusV900ExtendedFile newData) {
        XYSeries elevation = new XYSeries("Elevation");
        XYSeries speed = new XYSeries("Speed");

        int nSteps = newData.size();
        double s;
        // Reset so a slower log does not keep a previous log's maximum.
        maxValue = 0;
        if (nSteps != 0) {

            long initialTime = newData.get(0).getDate().getTime();
            long instant;
            double ele;
            for (ColumbusV900Record r : newData) {
                instant = (r.getDate().getTime() - initialTime) / 1000;
                ele = r.getElevation();
                elevation.add(instant, ele);
                s = r.getSpeed();
                speed.add(instant, s);
                if (s > maxValue) {
                    maxValue = s;
                }
            }
        }
        dataset = new XYSeriesCollection(); // remove old data
        dataset.addSeries(elevation);

        dataset2 = new XYSeriesCollection(); // remove old data
        dataset2.addSeries(speed);
    }

}
