package rs.zendenix.icmynet.view.chart.axis;

/**
 * Stand-in for the XY chart library, which can't be had. An x and a y axis the datasets of the plot
 * are drawn on, with a title above them.
 */
public class ChartPlot {

	private final ChartAxis xAxis;
	private final ChartAxis yAxis;
	private String title = "";

	public ChartPlot(ChartAxis xAxis, ChartAxis yAxis) {
		this.xAxis = xAxis;
		this.yAxis = yAxis;
	}

	public ChartAxis getXAxis() {
		return xAxis;
	}

	public ChartAxis getYAxis() {
		return yAxis;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
