package rs.zendenix.icmynet.view.chart.axis;

import rs.zendenix.icmynet.view.chart.axis.format.AxisFormat;
import rs.zendenix.icmynet.view.chart.axis.format.DecimalFormat;
import rs.zendenix.icmynet.view.chart.axis.scale.DecimalTickScale;
import rs.zendenix.icmynet.view.chart.axis.scale.TickScale;
import rs.zendenix.icmynet.view.chart.render.RenderProperties;

/**
 * Stand-in for the XY chart library, which can't be had. An axis: its settings, and the value range
 * and pixel range the chart gives it when it draws.
 */
public class ChartAxis {

	private String name;
	private int numberOfTicks = 5;
	private boolean showGuides = true;
	private boolean showTickLabels = true;
	private boolean showOnlyMinAndMax;
	private AxisFormat format = new DecimalFormat();
	private TickScale scale = new DecimalTickScale();
	private RenderProperties properties = new RenderProperties();
	private double lowerPadding;
	private double upperPadding;
	private double clipStart = Double.NaN;
	private double clipEnd = Double.NaN;

	private double min;
	private double max = 1;
	private double pixelFrom;
	private double pixelTo = 1;

	public ChartAxis(String name) {
		this.name = name;
	}

	/**
	 * Sets the value range from the data: the clip range when one is set, else the data range
	 * widened by the padding factors.
	 */
	public void fitRange(double dataMin, double dataMax) {
		if (!Double.isNaN(clipStart) && !Double.isNaN(clipEnd)) {
			min = clipStart;
			max = clipEnd;
			return;
		}
		double span = dataMax - dataMin;
		if (span == 0) {
			span = dataMax == 0 ? 1 : Math.abs(dataMax);
		}
		min = dataMin - lowerPadding * span;
		max = dataMax + upperPadding * span;
	}

	public void setPixelRange(double from, double to) {
		pixelFrom = from;
		pixelTo = to;
	}

	public double toPixel(double value) {
		return pixelFrom + (value - min) / (max - min) * (pixelTo - pixelFrom);
	}

	public double fromPixel(double pixel) {
		return min + (pixel - pixelFrom) / (pixelTo - pixelFrom) * (max - min);
	}

	public double[] ticks() {
		return showOnlyMinAndMax ? new double[] { min, max } : scale.ticks(min, max, numberOfTicks);
	}

	public String formatTick(double value, double tickStep) {
		return format.format(value, tickStep);
	}

	/**
	 * Shows only [start, end] of the data; NaN for both shows all of it.
	 */
	public void setClipRange(double start, double end) {
		clipStart = start;
		clipEnd = end;
	}

	public double getClipStart() {
		return clipStart;
	}

	public double getClipEnd() {
		return clipEnd;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumberOfTicks(int numberOfTicks) {
		this.numberOfTicks = numberOfTicks;
	}

	public boolean isShowGuides() {
		return showGuides;
	}

	public void setShowGuides(boolean showGuides) {
		this.showGuides = showGuides;
	}

	public boolean isShowTickLabels() {
		return showTickLabels;
	}

	public void setShowTickLabels(boolean showTickLabels) {
		this.showTickLabels = showTickLabels;
	}

	public void setShowOnlyMinAndMax(boolean showOnlyMinAndMax) {
		this.showOnlyMinAndMax = showOnlyMinAndMax;
	}

	public void setFormat(AxisFormat format) {
		this.format = format;
	}

	public void setScale(TickScale scale) {
		this.scale = scale;
	}

	public RenderProperties getProperties() {
		return properties;
	}

	public void setProperties(RenderProperties properties) {
		this.properties = properties;
	}

	/**
	 * The fraction of the data range added below and above it.
	 */
	public void setPadding(double padding) {
		lowerPadding = padding;
		upperPadding = padding;
	}

	public void setLowerPadding(double lowerPadding) {
		this.lowerPadding = lowerPadding;
	}
}
