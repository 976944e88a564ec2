package rs.zendenix.icmynet.view.chart.axis.format;

/**
 * Stand-in for the XY chart library, which can't be had. Turns a tick value into its label.
 */
public interface AxisFormat {

	/**
	 * @param tickStep the distance between neighbouring ticks, for choosing the precision
	 */
	String format(double value, double tickStep);
}
