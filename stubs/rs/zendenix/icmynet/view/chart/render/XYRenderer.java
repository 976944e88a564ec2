package rs.zendenix.icmynet.view.chart.render;

import com.google.gwt.dom.client.Element;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.chart.axis.ChartPlot;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;

/**
 * Stand-in for the XY chart library, which can't be had. Draws a dataset on a plot's axes; sampled
 * means a step line (each sample's value held over its whole interval), otherwise a line through
 * the sample ends.
 */
public abstract class XYRenderer {

	private boolean sampled;

	protected XYRenderer(boolean sampled) {
		this.sampled = sampled;
	}

	public boolean isSampled() {
		return sampled;
	}

	public void setSampled(boolean sampled) {
		this.sampled = sampled;
	}

	/**
	 * Draws the dataset into the group and returns the element a selection highlights.
	 */
	public abstract Element render(Element group, XYDataset dataset, ChartPlot plot);

	/**
	 * The line's vertices in pixels: two a sample (interval start and end) when sampled, else one.
	 */
	protected List<double[]> points(XYDataset dataset, ChartPlot plot) {
		List<double[]> points = new ArrayList<double[]>();
		for (XYSample sample : dataset.getSamples()) {
			double y = plot.getYAxis().toPixel(sample.getValue());
			if (sampled) {
				points.add(new double[] { plot.getXAxis().toPixel(sample.getSampleEnd() - sample.getDelta()), y });
			}
			points.add(new double[] { plot.getXAxis().toPixel(sample.getSampleEnd()), y });
		}
		return points;
	}
}
