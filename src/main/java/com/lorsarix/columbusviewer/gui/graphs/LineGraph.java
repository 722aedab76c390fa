package com.lorsarix.columbusviewer.gui.graphs;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Abstract class for graphs
 */
public abstract class LineGraph extends JPanel {

	protected String chartTitle = "";
	protected String xAxisLabel = "";
	protected String yAxisLabel = "";
	XYSeriesCollection dataset = new XYSeriesCollection();

	// Override the paint method to render the chart as an image
	@Override
	public void paint(Graphics g) {
		// The chart is rebuilt on every paint, so changes to the dataset or labels show on the
		// next repaint.
		JFreeChart chart = createChart(dataset, chartTitle);
		// The image matches the panel's current size, so resizing redraws the chart at the new
		// size.
		BufferedImage image = chart.createBufferedImage(this.getWidth(),
				this.getHeight());
		g.drawImage(image, 0, 0, null);
	}

	// Creates the chart from a dataset and a title
	// Uses some defaults for labels, etc...
	protected JFreeChart createChart(final XYSeriesCollection dataset,
			String title) {
		// Legend and tooltips are on and URLs off; the title may be null, which the graph
		// subclasses use to show no title.
		return ChartFactory.createXYLineChart(title, // chart title
				xAxisLabel, // x axis label
				yAxisLabel, // y axis label
				dataset, // data
				PlotOrientation.VERTICAL, true, // include legend
				true, // tooltips
				false // urls
				);
	}

	/**
	 * Override this method in subclasses to make sure dataset is set correctly
	 */
	public abstract void setData(ColumbusV900ExtendedFile newData);
}
