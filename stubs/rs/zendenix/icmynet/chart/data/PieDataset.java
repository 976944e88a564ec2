package rs.zendenix.icmynet.chart.data;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.chart.PieChart;
import rs.zendenix.icmynet.chart.renderer.PieRenderer;

/**
 * Stand-in for the pie chart library: the ordered datapoints and the renderer that draws them.
 * Datapoint i is styled by the renderer's graphical data i.
 */
public class PieDataset {
	private final PieRenderer renderer;
	private final List<PieDatapoint> datapoints = new ArrayList<PieDatapoint>();
	private PieChart chart;

	public PieDataset(PieRenderer renderer) {
		this.renderer = renderer;
	}

	public PieRenderer getRenderer() {
		return renderer;
	}

	public List<PieDatapoint> getDatapoints() {
		return datapoints;
	}

	public void addDatapoint(PieDatapoint datapoint) {
		datapoints.add(datapoint);
	}

	public void clear() {
		datapoints.clear();
	}

	/**
	 * Redraws the chart this dataset is set on, if any.
	 */
	public void render() {
		if (chart != null) {
			chart.render();
		}
	}

	/**
	 * Called by {@link PieChart#setDataset(PieDataset)}.
	 */
	public void setChart(PieChart chart) {
		this.chart = chart;
	}
}
