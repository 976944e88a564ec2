package rs.zendenix.icmynet.view.chart.axis.format;

import com.google.gwt.i18n.client.NumberFormat;

/**
 * Stand-in for the XY chart library, which can't be had. Labels numbers with up to two decimals,
 * scaled by 1000s with k, M, G, T, P or E.
 */
public class DecimalFormat implements AxisFormat {

	private static final String[] PREFIXES = { "", "k", "M", "G", "T", "P", "E" };

	@Override
	public String format(double value, double tickStep) {
		int prefix = 0;
		while (Math.abs(value) >= 1000 && prefix < PREFIXES.length - 1) {
			value /= 1000;
			prefix++;
		}
		return NumberFormat.getFormat("#.##").format(value) + PREFIXES[prefix];
	}
}
