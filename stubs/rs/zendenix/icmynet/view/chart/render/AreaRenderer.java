package rs.zendenix.icmynet.view.chart.render;

import com.google.gwt.dom.client.Element;

import java.util.List;

import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.axis.ChartPlot;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;

/**
 * Stand-in for the XY chart library, which can't be had. Draws a dataset as a line and, when
 * filled, a translucent area between the line and the zero line (or the nearer plot edge).
 */
public class AreaRenderer extends XYRenderer {

	private final boolean filled;

	/**
	 * @param sampled start as a step line
	 * @param filled fill the area under the line
	 */
	public AreaRenderer(boolean sampled, boolean filled) {
		super(sampled);
		this.filled = filled;
	}

	@Override
	public Element render(Element group, XYDataset dataset, ChartPlot plot) {
		Element series = Svg.append(group, "g");
		Svg.append(series, "title").setInnerText(dataset.getName());
		List<double[]> points = points(dataset, plot);
		if (points.isEmpty()) {
			return series;
		}
		StringBuilder line = new StringBuilder();
		for (double[] point : points) {
			line.append(line.length() == 0 ? "M" : " L").append(point[0]).append(' ').append(point[1]);
		}
		String color = "#" + dataset.getColor();
		if (filled) {
			ChartAxis y = plot.getYAxis();
			double base = y.toPixel(Math.max(y.getMin(), Math.min(0, y.getMax())));
			String area = line + " L" + points.get(points.size() - 1)[0] + " " + base + " L" + points.get(0)[0] + " " + base + " Z";
			Svg.append(series, "path", "d", area, "fill", color, "fill-opacity", "0.3", "stroke", "none");
		}
		Svg.append(series, "path", "d", line.toString(), "fill", "none", "stroke", color, "stroke-width", "1.5");
		return series;
	}
}
