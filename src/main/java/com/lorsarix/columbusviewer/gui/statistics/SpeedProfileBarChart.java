/*
 * Turns per-speed-category counts into percentage shares and draws them as a vertical 3D bar chart
 * that fills the panel. setData replaces the dataset, and each paint builds a new chart from the
 * current dataset.
 */
package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.Statistics;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class SpeedProfileBarChart extends JPanel{

    CategoryDataset dataset;

    public SpeedProfileBarChart()
    {
        dataset = new DefaultCategoryDataset();
    }

    @Override
    public void paint(Graphics g) {
        // The chart is rebuilt on every paint, so a replaced dataset appears at the next repaint.
        JFreeChart chart = createChart(dataset,null);
        BufferedImage image = chart.createBufferedImage(getWidth(), getHeight());
        g.drawImage(image, 0, 0, null);
    }

    private JFreeChart createChart(CategoryDataset dataset, String title) {
            JFreeChart chart = ChartFactory.createBarChart3D(title, null,
                null, dataset, PlotOrientation.VERTICAL, true, true, false);

            Plot plot = chart.getPlot();

            plot.setForegroundAlpha(0.7f);

            return chart;
    }

    /**
     * newData is indexed by enum ordinal, so it needs at least one entry per speed category, or an
     * index error is thrown.
     */
    public void setData(long[] newData)
    {
        DefaultCategoryDataset result = new DefaultCategoryDataset();
        long total = 0;

        for (Statistics.SPEED_PROFILE sp: Statistics.SPEED_PROFILE.values())
            total += newData[sp.ordinal()];

        // A zero total leaves the dataset empty rather than dividing by zero; counts 30 and 70
        // become bars of 30.0 and 70.0.
        if (total != 0)
            for (Statistics.SPEED_PROFILE sp: Statistics.SPEED_PROFILE.values())
                result.setValue(100.0 * newData[sp.ordinal()] / total, sp.getName(), "Speed Category");

        this.dataset = result;

    }

}
