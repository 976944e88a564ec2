/*
 * Draws a D3 SVG donut from a list of ChartSlice values, with a text label in the centre.
 * drawChartData clears the previous drawing and writes the formatted total, or nothing, in the
 * centre. It then draws either a plain full ring for an empty list or slices laid out from angle
 * zero, each followed by a white gap. With grouping on, slices under 2% of the total merge into
 * one grey others slice, available through getSlicesInOthers and getOthersSlice. Hovering a slice
 * widens its arc and shows its share in the centre, leaving restores both, and clicks go to the
 * slice's own handler.
 */
package rs.zendenix.icmynet.view.commons.chart;

import com.github.gwtd3.api.D3;
import com.github.gwtd3.api.core.Selection;
import com.github.gwtd3.api.core.Value;
import com.github.gwtd3.api.functions.DatumFunction;
import com.github.gwtd3.api.svg.Arc;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.LinkedList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.chart.resources.ChartBundle;
import rs.zendenix.icmynet.view.commons.util.MetricsFormatter;

public class DonutChart extends SimplePanel {

	public static final String OTHERS_COLOR = "#CCCCCC";
	
	private static final String EMPTY_DONUT_COLOR = "#D0E4F6";
	private static final double TWO_PI = Math.PI * 2;
	/**
	 * Pixels the normal arc sits inside the radius; hovering grows the arc outward by this amount.
	 */
	private static final int SELECTION_DELTA = 5;
	/**
	 * Width in radians, about 0.0314, of the white gap drawn after every slice.
	 */
	private static final double SLICE_GAP = 0.031415926535897934;
	
	/**
	 * Share of the total below which a slice counts as too small and, when grouping is on, joins
	 * others.
	 */
	private static final double SLICE_SIZE_THRESHOLD = 0.02;
	
	private Arc arcNormal;
	private Arc arcHover;
	private Selection chartGroup;
	private Selection txtElement;

	private int svgWidth;
	private int svgHeight;
	
	ChartBundle bundle = ChartBundle.INSTANCE;
	
	/**
	 * prepareDataWithOthers fills this list and getSlicesInOthers returns it as is, so callers see
	 * the live list.
	 */
	private List<ChartSlice> slicesInOthers = new LinkedList<ChartSlice>();
	
	private String otherCategoryInfoText;
	private ChartSlice othersSlice;
	private boolean groupOthers;
	private boolean showPercentage = true;
	private int fontSizeInPx = 20;
	private boolean forceFontSize = false;
	private boolean showTotal = true;
	private List<ChartSlice> chartData;
	private MetricsFormatter metricsFormatter = new MetricsFormatter();
	
	public DonutChart(int radius, int thickness, String otherText) {
		this(radius, thickness, otherText, true);
	}
	
	public DonutChart(int radius, int thickness, boolean groupOthers) {
		this(radius, thickness, "Others", groupOthers);
	}
	
	public DonutChart(int radius, int thickness, String otherText, boolean groupOthers) {
		otherCategoryInfoText = otherText;
		this.groupOthers = groupOthers;
		svgWidth = 2 * radius;
		svgHeight = 2 * radius;
		bundle.css().ensureInjected();
		// Both arcs share the inner radius and only the hover arc reaches the full radius. For
		// radius 50 and thickness 10: inner 35, normal outer 45, hover outer 50.
		arcNormal = createArc(radius - thickness - SELECTION_DELTA, radius - SELECTION_DELTA);
		arcHover = createArc(radius - thickness - SELECTION_DELTA, radius);

		Selection svg = D3.select(this).append("svg").attr("width", svgWidth).attr("height", svgHeight);

		// Arcs are drawn around the origin, so this group is moved to the middle of the square
		// SVG.
		chartGroup = svg.append("g").attr("transform", "translate(" + svgWidth / 2 + "," + svgHeight / 2 + ")");
		txtElement = svg.append("text");

	}

	private static Arc createArc(double innerRadius, double outerRadius) {
		return D3.svg().arc().innerRadius(innerRadius).outerRadius(outerRadius);
	}

	public void drawChartData(List<ChartSlice> data) {
		// Keeps the caller's list as given, before any grouping.
		chartData = data;
		clearChartData();
		String centerString = "";
		// The centre text is set before the slices are drawn because each slice's mouseout handler
		// saves it as the text to restore.
		if (showTotal)
			centerString = metricsFormatter.format(getTotal(data));

		setTextValue(centerString);
		if (data.isEmpty()) {
			drawEmptyChart();
		} else {
			draw(data);
		}
	}

	private void setTextValue(String text) {
		txtElement
		.text(text)
		.attr("font-family", "Tahoma")
		.attr("fill", "#445566")
		.attr("x", svgWidth/2)
		.attr("y", svgHeight/2 + 8)
		.attr("text-anchor", "middle");

		int textLength = text.length();
		txtElement.attr("font-size", calcFontSize(textLength));
	}
	
	/**
	 * Shrinks longer text unless the size is forced. With the default 20px, up to four characters
	 * stay at 20, five give 17, and six or more give 16.
	 */
	private int calcFontSize(int textLength) {
		if (forceFontSize) {
			return fontSizeInPx;
		}
		if (textLength > 5) {
			return  fontSizeInPx - 4;
		} else if (5 == textLength) {
			return fontSizeInPx - 3;
		} else {
			return fontSizeInPx;
		}
	}

	private double getTotal(List<ChartSlice> data) {
		double total = 0;
		for (ChartSlice slice : data) {
			total += slice.getValue();
		}
		return total;
	}

	private void draw(List<ChartSlice> data) {
		double startAngle = 0;

		// Grouping builds a new list, so the total below includes any enlarged others value and
		// the hover percentages are relative to it.
		if (groupOthers) {
			data = prepareDataWithOthers(data);
		}

		double total = getTotal(data);
		double totalSliceGap = calcTotalSliceGap(data);

		// Example: four equal slices reserve 4 × 0.0314 ≈ 0.126 rad, so each slice spans 0.25 ×
		// (6.283 − 0.126) ≈ 1.539 rad, and the slices plus their gaps end at 2π.
		for (ChartSlice slice : data) {
			startAngle = appendSliceToChart(startAngle, slice, total,
					totalSliceGap);
			startAngle = appendGapToChart(startAngle);
		}
	}

	/**
	 * Reserves room for one gap per slice, matching the gap drawn after each one. A single slice
	 * reserves none and fills the ring, and its trailing gap is clamped to zero width at 2π.
	 */
	private double calcTotalSliceGap(List<ChartSlice> data) {
		if (data.size() < 2) {
			return 0.0;
		} else {
			return data.size() * SLICE_GAP;
		}
	}

	private List<ChartSlice> prepareDataWithOthers(List<ChartSlice> data) {
		List<ChartSlice> newData = new LinkedList<ChartSlice>();
		double total = getTotal(data);
		double othersSumValue = 0;
		// Reset at the start of each grouped draw.
		slicesInOthers.clear();
		othersSlice = null;
		for (ChartSlice slice : data) {
			if (sliceTooSmall(slice.getValue(), total)) {
				othersSumValue += slice.getValue();
				slicesInOthers.add(slice); // Mark this slice as 'others'
			} else {
				newData.add(slice);
			}
		}
		if (othersSumValue > 0) {
			// An others sum still under 2% is raised to exactly 2% of the original total so the
			// slice stays visible. Example: total 1000 with small slices 5 and 8 gives 13, raised
			// to 20, so draw then works with a total of 1007.
			if (sliceTooSmall(othersSumValue, total)) { // if 'others' occupy
														// less than 2%
				othersSumValue = SLICE_SIZE_THRESHOLD * total; // increase their
																// total value
				othersSlice = new ChartSlice(othersSumValue, OTHERS_COLOR, otherCategoryInfoText);
				newData.add(othersSlice);
			} else {
				othersSlice = new ChartSlice(othersSumValue, OTHERS_COLOR, otherCategoryInfoText);
				newData.add(othersSlice);
			}
		}
		return newData;
	}

	private boolean sliceTooSmall(double value, double total) {
		// With a total of zero the ratio 0/0 is NaN and compares false, so no slice counts as too
		// small.
		return (value / total) < SLICE_SIZE_THRESHOLD;
	}

	private double appendSliceToChart(double startAngle, final ChartSlice slice, double total, double totalSliceGap) {
		double angleSum = startAngle + pieLayout(slice.getValue(), total, totalSliceGap);
		// The clamp stops rounding from pushing the last slice past a full turn.
		final double endAngle = angleSum > TWO_PI ? TWO_PI : angleSum;
		final Selection path = chartGroup.append("path");
		
		drawPath(path, startAngle, slice.getColor(), endAngle, arcNormal);
		
		path.append("title").text(slice.getInfo());
		
		// Read before any hover, so this is the centre text from drawChartData, which mouseout
		// puts back.
		final String oldTextValue = txtElement.text();
		String hoverText = getHoverText(slice, total);
		path.on("mouseover", new SliceHoverHandler(path, endAngle, startAngle, slice, hoverText, arcHover));
		path.on("mouseout", new SliceHoverHandler(path, endAngle, startAngle, slice, oldTextValue, arcNormal));
		path.on("click", new DatumFunction<Void>() {
			@Override
			public Void apply(Element context, Value d, int index) {
				if(slice.hasClickHandler()){
					// The handler gets null instead of a click event, so it must not read the
					// event.
					slice.getHandler().onClick(null);
				}
				return null;
			}
		});
		
		return endAngle;
	}
	
	private String getHoverText(ChartSlice slice, double total) {
		if (showPercentage) {
			// Whole percent of the drawn total, rounded; for example 1 of 3 gives 33%.
			return ( ((int)Math.round(slice.getValue() / total * 100)) + "%" );
		} else {
			return metricsFormatter.format(slice.getValue());
		}
	}
	
	public void setComputerUnit(boolean computerUnit) {
		metricsFormatter.setComputerUnit(computerUnit);
	}
	
	public void setUnitSymbol(String symbol) {
		metricsFormatter.setUnitSymbol(symbol);
	}

	private double appendGapToChart(double startAngle) {
		double angleSum = startAngle + SLICE_GAP;
		double endAngle = angleSum > TWO_PI ? TWO_PI : angleSum;
		drawPath(chartGroup.append("path"), startAngle, "#FFFFFF", endAngle, arcNormal);
		return endAngle;
	}

	private void drawPath(Selection selection, double startAngle, String sliceColor, double endAngle, Arc arc) {
		// Binds fixed start and end angles as the datum and animates the path over 300 ms to the
		// shape of the given arc. Switching between arcNormal and arcHover therefore animates the
		// change in outer radius.
		selection
			.datum(Arc.constantArc().startAngle(startAngle).endAngle(endAngle))
			.style("fill", sliceColor)
			.style("stroke", "transparent")
			.transition().duration(300).attr("d", arc);
	}

	private double pieLayout(double value, double total, double totalSliceGap) {
		return (value / total) * (TWO_PI - totalSliceGap);
	}

	private void clearChartData() {
		// Empties the centre text and removes every drawn path.
		txtElement.html((String) null);
		chartGroup.html((String) null);
	}

	public List<ChartSlice> getSlicesInOthers() {
		return slicesInOthers;
	}

	public ChartSlice getOthersSlice() {
		return othersSlice;
	}

	private void drawEmptyChart() {
		final Selection path = chartGroup.append("path");
		// The empty ring has no click action, so it keeps the normal cursor, but hovering still
		// widens it like a slice.
		chartGroup.attr("cursor", "normal");	
		drawPath(path, 0, EMPTY_DONUT_COLOR, TWO_PI, arcNormal);

		path.on("mouseover", new DatumFunction<Void>() {
			@Override
			public Void apply(Element context, Value d, int index) {
				drawPath(path, 0, EMPTY_DONUT_COLOR, TWO_PI, arcHover);
				return null;
			}
		});
		
		path.on("mouseout", new DatumFunction<Void>() {
			@Override
			public Void apply(Element context, Value d, int index) {
				drawPath(path, 0, EMPTY_DONUT_COLOR, TWO_PI, arcNormal);
				return null;
			}
		});
	}

	public void setGroupOthers(boolean groupOthers) {
		this.groupOthers = groupOthers;
	}
	
	public void setShowPercentage(boolean showPercentage) {
		this.showPercentage = showPercentage;
	}

	public void setFontSize(int fontSizeInPx, boolean forceFontSize) {
		// Sizes of 4 or less are accepted only when forced, because calcFontSize subtracts up to 4
		// for long text and would reach zero or below.
		if (fontSizeInPx <= 0) {
			throw new IllegalArgumentException("Font size must be positive.");
		}
		if (fontSizeInPx <= 4 && !forceFontSize) {
			throw new IllegalArgumentException("Font size is too small.");
		}
		this.fontSizeInPx = fontSizeInPx;
		this.forceFontSize = forceFontSize;
	}
	
	public void setShowTotal(boolean shouldShowTotal) {
		this.showTotal = shouldShowTotal;
	}
	
	/**
	 * The list last passed to drawChartData, not the grouped one, or null before the first draw.
	 */
	public List<ChartSlice> getChartData() {
		return chartData;
	}
	
	/**
	 * Each slice gets two instances: the mouseover one pairs arcHover with the slice's share, and
	 * the mouseout one pairs arcNormal with the saved centre text.
	 */
	private final class SliceHoverHandler implements DatumFunction<Void> {
		
		private final Selection path;
		private final double endAngle;
		private final double startAngle;
		private final ChartSlice slice;
		private final String textToSet;
		private final Arc arcToDraw;

		
		private SliceHoverHandler(Selection path, double endAngle, double startAngle, ChartSlice slice, String textToSet, Arc arcToDraw) {
			this.path = path;
			this.endAngle = endAngle;
			this.startAngle = startAngle;
			this.slice = slice;
			this.textToSet = textToSet;
			this.arcToDraw=arcToDraw;
		}

		@Override
		public Void apply(Element context, Value d, int index) {
			drawPath(path, startAngle, slice.getColor(), endAngle, arcToDraw);
			setSliceCursor();
			setTextValue(textToSet);
			return null;
		}
		
		private void setSliceCursor() {
			// The pointer cursor is set only for slices that have a click handler.
			if (slice.hasClickHandler()) {
				path.attr("cursor", "pointer");
			}
		}
	}
}
