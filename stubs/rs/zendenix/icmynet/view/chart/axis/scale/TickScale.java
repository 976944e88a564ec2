package rs.zendenix.icmynet.view.chart.axis.scale;

/**
 * Stand-in for the XY chart library, which can't be had. Places the ticks of an axis.
 */
public interface TickScale {

	/**
	 * @return about count tick values on round steps between min and max, in ascending order
	 */
	double[] ticks(double min, double max, int count);
}
