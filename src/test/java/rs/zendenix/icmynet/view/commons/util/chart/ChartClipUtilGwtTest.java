/*
 * Checks the axis clip range that ChartClipUtil sets for a timeframe running from an hour ago to a
 * minute ahead. With no samples, or with a sample from half an hour ago, the clip is the whole
 * timeframe; a sample only half a minute old moves the clip end to that sample's x value.
 */
package rs.zendenix.icmynet.view.commons.util.chart;

import com.google.gwt.junit.client.GWTTestCase;

import rs.zendenix.icmynet.view.chart.XYChart;
import rs.zendenix.icmynet.view.chart.axis.ChartAxis;
import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.commons.chart.ChartWrapperGwtTest;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

public class ChartClipUtilGwtTest extends GWTTestCase {

	private static final long MINUTE = 60000L;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testClipsToTheTimeframeOrToALatestSampleNearNow() {
		long now = System.currentTimeMillis();
		// Both bounds derive from the same now, so the expected values below can be compared
		// exactly.
		Timeframe timeframe = ChartWrapperGwtTest.timeframe(now - 60 * MINUTE, now + MINUTE);
		XYChart chart = new XYChart();
		ChartAxis axis = new ChartAxis("");

		ChartClipUtil.setClipRange(chart, axis, timeframe);
		assertClip(axis, now - 60 * MINUTE, now + MINUTE);

		XYDataset dataset = new XYDataset("in", "0993CC");
		dataset.addSample(new XYSample(now - 30 * MINUTE, MINUTE, 1));
		chart.addDataset(dataset, null);
		ChartClipUtil.setClipRange(chart, axis, timeframe);
		assertClip(axis, now - 60 * MINUTE, now + MINUTE);

		// The expected end becomes now - 30000 ms, the new sample's x, instead of now + 60000 ms.
		dataset.addSample(new XYSample(now - MINUTE / 2, MINUTE, 1));
		ChartClipUtil.setClipRange(chart, axis, timeframe);
		assertClip(axis, now - 60 * MINUTE, now - MINUTE / 2);
	}

	private static void assertClip(ChartAxis axis, double start, double end) {
		assertEquals(start, axis.getClipStart());
		assertEquals(end, axis.getClipEnd());
	}
}
