package rs.zendenix.icmynet.view.chart.axis.scale;

/**
 * Stand-in for the XY chart library, which can't be had. Ticks on round time steps (seconds to
 * days, in UTC) for epoch-millisecond values.
 */
public class DateTickScale implements TickScale {

	private static final long SECOND = 1000;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;
	private static final long[] STEPS = { SECOND, 5 * SECOND, 15 * SECOND, 30 * SECOND, MINUTE, 5 * MINUTE,
			15 * MINUTE, 30 * MINUTE, HOUR, 3 * HOUR, 6 * HOUR, 12 * HOUR, DAY, 2 * DAY, 7 * DAY, 30 * DAY };

	@Override
	public double[] ticks(double min, double max, int count) {
		double raw = (max - min) / Math.max(1, count);
		double step = Math.ceil(raw / (30 * DAY)) * 30 * DAY;
		for (long candidate : STEPS) {
			if (candidate >= raw) {
				step = candidate;
				break;
			}
		}
		return DecimalTickScale.stepTicks(min, max, step);
	}
}
