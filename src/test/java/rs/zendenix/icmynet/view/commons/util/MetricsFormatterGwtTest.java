/*
 * Checks how MetricsFormatter scales values to metric or binary prefixes, and how it and
 * MetricsUtil handle a value a thousand times the exa scale.
 */
package rs.zendenix.icmynet.view.commons.util;

import com.google.gwt.junit.client.GWTTestCase;

public class MetricsFormatterGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testScalesMetricAndBinaryValues() {
		MetricsFormatter metric = new MetricsFormatter("B", false);
		// Metric mode divides by 1000, so 1500 is 1.5 kilo; binary mode uses 1024, so 1536 gives
		// 1.5 and 2 * 1024 * 1024 falls in mega.
		assertEquals("1.5 " + MetricUnitPrefix.KILO.getSymbol() + "B", metric.format(1500));
		assertEquals(MetricUnitPrefix.NONE, metric.getUnitPrefix(999));
		MetricsFormatter binary = new MetricsFormatter(true);
		assertEquals("1.5" + ComputerUnitPrefix.KILO.getSymbol(), binary.format(1536));
		assertEquals(ComputerUnitPrefix.MEGA, binary.getUnitPrefix(2 * 1024 * 1024));
	}

	public void testMetricModeFallsBackToTheMetricExa() {
		String exa = MetricUnitPrefix.EXA.getSymbol();
		MetricsFormatter metric = new MetricsFormatter(false);
		// 2e21 is 2000 times 1e18; the expected text keeps the exa prefix with 2000 rather than
		// moving to a larger one, for negative values as well.
		assertEquals("2000" + exa, metric.format(2e21));
		assertEquals("-2000" + exa, metric.format(-2e21));
		assertEquals(MetricUnitPrefix.EXA, metric.getUnitPrefix(2e21));
		assertEquals("2000E", MetricsUtil.format(2e21));
		assertEquals(MetricUnit.EXA, MetricsUtil.getUnit(2e21, false));
		assertEquals(ComputerUnit.EXA, MetricsUtil.getUnit(2e21, true));
	}
}
