package rs.zendenix.icmynet.chart.renderer;

import com.google.gwt.dom.client.Element;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.chart.data.PieDatapoint;
import rs.zendenix.icmynet.chart.util.IntPoint;

/**
 * Stand-in for the pie chart library: draws the datapoints as plain SVG slices around a center,
 * clockwise from the top. A selected slice is pushed out along its bisector by the selected piece
 * distance. Each slice element carries its datapoint index in the attribute {@link #SLICE_INDEX}.
 */
public class PieRenderer {

	public static final String SLICE_INDEX = "data-slice";

	/**
	 * Fill and stroke colour of one slice.
	 */
	public static class GraphicalData {
		private String fillColor = "gray";
		private String strokeColor = "black";

		public void setFillColor(String fillColor) {
			this.fillColor = fillColor;
		}

		public void setStrokeColor(String strokeColor) {
			this.strokeColor = strokeColor;
		}
	}

	private final IntPoint center;
	private final int radius;
	private boolean legend = true;
	private int selectedPieceDistance = 0;
	private final List<GraphicalData> graphicalData = new ArrayList<GraphicalData>();

	public PieRenderer(IntPoint center, int radius) {
		this.center = center;
		this.radius = radius;
	}

	public void setLegend(boolean legend) {
		this.legend = legend;
	}

	public void setSelectedPieceDistance(int selectedPieceDistance) {
		this.selectedPieceDistance = selectedPieceDistance;
	}

	/**
	 * The style of slice index, created on first use.
	 */
	public GraphicalData getGraphicalData(int index) {
		while (graphicalData.size() <= index) {
			graphicalData.add(new GraphicalData());
		}
		return graphicalData.get(index);
	}

	/**
	 * Replaces the content of the svg element with one slice per datapoint of positive value, and
	 * with the slice names when the legend is on.
	 */
	public void render(Element svg, List<PieDatapoint> datapoints) {
		svg.removeAllChildren();
		double total = 0;
		for (PieDatapoint dp : datapoints) {
			total += Math.max(dp.getValue(), 0);
		}
		double start = -Math.PI / 2;
		for (int i = 0; i < datapoints.size() && total > 0; i++) {
			PieDatapoint dp = datapoints.get(i);
			if (dp.getValue() <= 0) {
				continue;
			}
			double end = start + 2 * Math.PI * dp.getValue() / total;
			double middle = (start + end) / 2;
			int shift = dp.isSelected() ? selectedPieceDistance : 0;
			double cx = center.getX() + shift * Math.cos(middle);
			double cy = center.getY() + shift * Math.sin(middle);
			Element slice;
			if (dp.getValue() >= total) {
				slice = createSvgElement("circle");
				slice.setAttribute("cx", String.valueOf(cx));
				slice.setAttribute("cy", String.valueOf(cy));
				slice.setAttribute("r", String.valueOf(radius));
			} else {
				slice = createSvgElement("path");
				slice.setAttribute("d", "M" + cx + " " + cy
						+ " L" + (cx + radius * Math.cos(start)) + " " + (cy + radius * Math.sin(start))
						+ " A" + radius + " " + radius + " 0 " + (end - start > Math.PI ? 1 : 0) + " 1 "
						+ (cx + radius * Math.cos(end)) + " " + (cy + radius * Math.sin(end)) + " Z");
			}
			GraphicalData style = getGraphicalData(i);
			slice.setAttribute("fill", style.fillColor);
			slice.setAttribute("stroke", style.strokeColor);
			slice.setAttribute(SLICE_INDEX, String.valueOf(i));
			svg.appendChild(slice);
			if (legend) {
				Element text = createSvgElement("text");
				text.setAttribute("x", String.valueOf(cx + 0.6 * radius * Math.cos(middle)));
				text.setAttribute("y", String.valueOf(cy + 0.6 * radius * Math.sin(middle)));
				text.setAttribute("text-anchor", "middle");
				text.setAttribute(SLICE_INDEX, String.valueOf(i));
				text.setInnerText(dp.getName());
				svg.appendChild(text);
			}
			start = end;
		}
	}

	public static native Element createSvgElement(String tag) /*-{
		return $doc.createElementNS("http://www.w3.org/2000/svg", tag);
	}-*/;
}
