package rs.zendenix.icmynet.view.chart.axis.scale;

/**
 * Stand-in for the XY chart library, which can't be had. Ticks on steps of 1, 2 or 5 times a power
 * of ten.
 */
public class DecimalTickScale implements TickScale {

	@Override
	public double[] ticks(double min, double max, int count) {
		double raw = (max - min) / Math.max(1, count);
		double magnitude = Math.pow(10, Math.floor(Math.log(raw) / Math.log(10)));
		double norm = raw / magnitude;
		double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
		return stepTicks(min, max, step);
	}

	/**
	 * The multiples of step from min to max.
	 */
	static double[] stepTicks(double min, double max, double step) {
		if (!(step > 0) || Double.isInfinite(step)) {
			return new double[0];
		}
		double first = Math.ceil(min / step) * step;
		int n = (int) Math.floor((max - first) / step + 1e-9) + 1;
		double[] ticks = new double[Math.max(0, n)];
		for (int i = 0; i < ticks.length; i++) {
			ticks[i] = first + i * step;
		}
		return ticks;
	}
}
