/*
 * Draws a grouped vertical bar chart with D3 into an SVG. Each Data entry becomes one x-axis
 * category holding two adjacent bars for its left and right values. The y axis runs from 0 to the
 * largest value and is formatted by MetricsFormatter. draw clears the plot group, stores the size,
 * rebuilds the scales and axes, sets their domains from the data, and then draws the axes and bars
 * in that order. A tooltip div on the root panel shows a bar's value on mousemove and hides on
 * mouseout. Label click handlers need the axis that draw creates.
 */
package rs.zendenix.icmynet.view.commons.chart;

import com.github.gwtd3.api.D3;
import com.github.gwtd3.api.arrays.Array;
import com.github.gwtd3.api.core.Selection;
import com.github.gwtd3.api.core.Value;
import com.github.gwtd3.api.functions.DatumFunction;
import com.github.gwtd3.api.scales.LinearScale;
import com.github.gwtd3.api.scales.OrdinalScale;
import com.github.gwtd3.api.svg.Axis;
import com.github.gwtd3.api.svg.Axis.Orientation;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Collection;

import rs.zendenix.icmynet.view.commons.util.MetricsFormatter;

public class VerticalBarChart extends SimplePanel {

	/**
	 * Margins reserve room for axis labels: the plot area is width minus 75 and height minus 70.
	 */
	private static final int MARGIN_TOP = 20;
	private static final int MARGIN_BOTTOM = 50;
	private static final int MARGIN_LEFT = 50;
	private static final int MARGIN_RIGHT = 25;
	private static final int TICKS_COUNT = 6;
	
	public interface Css extends CssResource {
		String x();
		
		String y();
		
		String axis();
		
		String leftBar();
		
		String rightBar();
		
		String tooltip();
	}
	
	public interface Bundle extends ClientBundle {
		public static final Bundle INSTANCE = GWT
				.create(Bundle.class);
		
		@Source("resources/bar-chart.css")
		public Css css();
	}
	
	private static final MetricsFormatter METRICS_FORMATTER = new MetricsFormatter(true);

	private OrdinalScale xScale;
	private LinearScale yScale;
	private Axis xAxis;
	private Axis yAxis;
	
	private Selection svg;
	private Selection mainGroup;
	private int width;
	private int height;
	private Selection xAxisSelection;
	private Selection yAxisSelection;
	private Selection tooltip;
	
	/**
	 * Injected in the constructor before any class names are used.
	 */
	private Css css = Bundle.INSTANCE.css();
	
	public VerticalBarChart() {
		css.ensureInjected();
		svg = D3.select(this).append("svg");
		// The plot group is offset by the top and left margins, so inside it (0,0) is the plot
		// area's top-left corner.
		mainGroup = svg.append("g").attr("transform", "translate(" + MARGIN_LEFT + "," + MARGIN_TOP + ")");
		// The tooltip lives on the page root rather than inside the SVG, so it is positioned with
		// the mouse's client coordinates.
		tooltip = D3.select(RootPanel.get()).append("div").attr("class", css.tooltip());
		setSize("100%", "100%");
	}
	
	/**
	 * For example, a width of 600 gives 600 - 50 - 25 = 525 pixels for the bars.
	 */
	public int getInnerWidth() {
		return this.width - MARGIN_LEFT - MARGIN_RIGHT;
	}
	
	public int getInnerHeight() {
		return this.height - MARGIN_TOP - MARGIN_BOTTOM;
	}
	
	private void prepareAxes() {
        // ----------------------------------------------------
        // define the scales for our x and y axes
        // ----------------------------------------------------
		prepareScales();
        
        // ----------------------------------------------------
        // then define our axes based on our scales
        // ----------------------------------------------------
		
		xAxis = D3.svg().axis().scale(xScale).orient(Orientation.BOTTOM);
		
		// A negative inner tick size of the full plot width stretches each y tick across the plot
		// as a grid line.
		yAxis = D3.svg().axis()
				.scale(yScale)
				.orient(Orientation.LEFT)
				.tickFormat(new DatumFunction<String>() {
					
					@Override
					public String apply(Element context, Value d, int index) {
						return METRICS_FORMATTER.format(d.asDouble());
					}
				})
				.ticks(TICKS_COUNT)
				.innerTickSize(-getInnerWidth());
	}

	private void prepareScales() {
		// The range is inverted to [innerHeight, 0] because SVG y grows downward, so 0 maps to the
		// baseline and the maximum maps to the top.
		yScale = D3.scale.linear().range(Array.fromInts(
				new int[]{getInnerHeight(), 0}));
		
		// Splits the plot width into one rounded band per label, using 0.5 padding between bands
		// and 0.2 outer padding.
		xScale = D3.scale.ordinal().rangeRoundBands(Array.fromInts(new int[]{
					0, getInnerWidth()}), 0.5d, 0.2d);
	}

	/**
	 * Order matters: setDimensions must precede prepareAxes because the scales and tick size read
	 * the inner size, and the domains must be set before drawAxes and the bars use the scales.
	 */
	public void draw(Collection<Data> chartDataCollection, int width, int height) {
		// Empties the plot group so a redraw replaces the previous axes and bars instead of
		// stacking on them.
		mainGroup.html((String) null);
		setDimensions(width, height);
		prepareAxes();
		
        // ----------------------------------------------------
        // We use the data and its max in order to define the domains (valid data ranges) of our 
        // axes.
        // ----------------------------------------------------

		String[] ordinalDomain = new String[chartDataCollection.size()];
        // Starting at 0 keeps zero in the y domain; with no data, or with every value at or below
        // 0, the domain is [0, 0].
        double maxBar = 0;
        
        int index = 0;
        for (Data data : chartDataCollection) {
        	if (data.getLeftBarValue() > maxBar) {
        		maxBar = data.getLeftBarValue();
        	}
        	
        	if (data.getRightBarValue() > maxBar) {
        		maxBar = data.getRightBarValue();
        	}
        	
        	// Labels are the ordinal keys, so two entries with the same label share one band and
        	// their bars overlap.
        	ordinalDomain[index++] = data.getLabelText();
        }
        
        xScale.domain(ordinalDomain); 
        yScale.domain(Array.fromDoubles(new double[]{0, maxBar})); 
        
        drawAxes();
        
        for (Data data : chartDataCollection) {
			appendLeftBar(data);
			appendRightBar(data);
		}
	}
	
	private void drawAxes() {
        xAxisSelection = mainGroup.append("g")
                .attr("class", css.x() + " " + css.axis())
                .attr("transform", "translate(0," + getInnerHeight() + ")")
                .call(xAxis);
        
        // Every second tick label is pushed down 1.8em, so neighboring labels alternate between
        // two rows instead of colliding.
        xAxisSelection.selectAll("g")
        	.filter(":nth-child(even)")
        	.select("text")
        	.attr("dy", "1.8em");
        
        yAxisSelection = mainGroup.append("g")
                .attr("class", css.y() + " " + css.axis())
		        .call(yAxis);
        
        yAxisSelection.selectAll("text")
        	.attr("dx", "-0.2em");
	}
	
	/**
	 * Besides resizing the SVG element, the stored values feed getInnerWidth and getInnerHeight on
	 * the next scale build.
	 */
	public void setDimensions(final int width, final int height) {
		this.width = width;
		this.height = height;
		if (svg != null) {
			svg.attr("width", width)
				.attr("height", height);
		}
	}
	
	/**
	 * The left bar fills the left half of its band, minus 1px. For a 40px band, x is the band
	 * start and the width is 19. Its top is yScale(value) and its height is the inner height minus
	 * that, so it rises from the baseline.
	 */
	private void appendLeftBar(final Data data) {
		mainGroup.append("rect")
			.attr("class", css.leftBar())
			.attr("x", xScale.apply(data.labelText).asDouble())
			.attr("width", Math.round(xScale.rangeBand() / 2) - 1)
			.attr("y", yScale.apply(data.getLeftBarValue()).asDouble())
			.attr("height", getInnerHeight() - yScale.apply(data.getLeftBarValue()).asDouble())
			.on("mousemove", createMouseOverHandler(data, true))
			.on("mouseout", new DatumFunction<Void>() {
				
				@Override
				public Void apply(Element context, Value d, int index) {
					tooltip.style("opacity", 0);
					return null;
				}
			});
	}
	
	/**
	 * The right bar starts half a band plus 1px past the band start: for a 40px band that is 21px
	 * in, with width 19, leaving a 2px gap between the pair.
	 */
	private void appendRightBar(final Data data) {
		mainGroup.append("rect")
			.attr("class", css.rightBar())
			.attr("x", xScale.apply(data.labelText).asDouble() + Math.round(xScale.rangeBand() / 2) + 1)
			.attr("width", Math.round(xScale.rangeBand() / 2) - 1)
			.attr("y", yScale.apply(data.getRightBarValue()).asDouble())
			.attr("height", getInnerHeight() - yScale.apply(data.getRightBarValue()).asDouble())
			.on("mousemove", createMouseOverHandler(data, false))
			.on("mouseout", new DatumFunction<Void>() {
				
				@Override
				public Void apply(Element context, Value d, int index) {
					tooltip.style("opacity", 0);
					return null;
				}
			});
	}
	
	/**
	 * Builds a shared mousemove body for both bars; the flag picks which value to show, and the
	 * tooltip sits 20px above and 5px right of the cursor.
	 */
	private DatumFunction<Void> createMouseOverHandler(final Data data, final boolean isLeftBar) {
		return new DatumFunction<Void>() {

			@Override
			public Void apply(Element context, Value d, int index) {
				tooltip.style("opacity", .9)
					.text(METRICS_FORMATTER.format(isLeftBar ? data.getLeftBarValue() : data.getRightBarValue()))
					.style("top", D3.event().getClientY() - 20 + "px")
					.style("left", (D3.event().getClientX()) + 5 + "px");
				return null;
			}
		};
	}
	
	/**
	 * Does nothing before the first draw. Each draw creates new axis text elements, so the handler
	 * must be attached again after every draw. The datum passed on is the tick's label text.
	 */
	public void addLabelClickHandler(final LabelClickHandler clickHandler) {
		if (xAxisSelection == null) {
			return;
		}
		
		xAxisSelection.selectAll("text")
			.on("click", new DatumFunction<Void>() {
				
				@Override
				public Void apply(Element context, Value d, int index) {
					clickHandler.onClick(d.asString());
					return null;
				}
			});
	}

	public static interface LabelClickHandler {
		public void onClick(String label);
	}
	
	/**
	 * Holds one category: the label used as the x key and the two bar heights in data units.
	 */
	public static class Data {
		
		private String labelText;
		private double leftBarValue;
		private double rightBarValue;
		
		public Data() {
			
		}
		
		public Data(String labelText, double leftBarValue, double rightBarValue) {
			this.labelText = labelText;
			this.leftBarValue = leftBarValue;
			this.rightBarValue = rightBarValue;
		}

		public String getLabelText() {
			return labelText;
		}

		public void setLabelText(String labelText) {
			this.labelText = labelText;
		}

		public double getLeftBarValue() {
			return leftBarValue;
		}

		public void setLeftBarValue(double leftBarValue) {
			this.leftBarValue = leftBarValue;
		}

		public double getRightBarValue() {
			return rightBarValue;
		}

		public void setRightBarValue(double rightBarValue) {
			this.rightBarValue = rightBarValue;
		}
		
	}
}
