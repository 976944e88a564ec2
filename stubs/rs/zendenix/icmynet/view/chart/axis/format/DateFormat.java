package rs.zendenix.icmynet.view.chart.axis.format;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * Stand-in for the XY chart library, which can't be had. Labels epoch-millisecond values with the
 * time of day, or with the date when ticks are a day or more apart.
 */
public class DateFormat implements AxisFormat {

	private static final double DAY = 24 * 3600 * 1000d;

	@Override
	public String format(double value, double tickStep) {
		String pattern = tickStep >= DAY ? "MMM d" : "HH:mm";
		return DateTimeFormat.getFormat(pattern).format(new Date((long) value));
	}
}
