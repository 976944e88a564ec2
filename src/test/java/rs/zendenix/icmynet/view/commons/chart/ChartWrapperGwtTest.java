/*
 * Tests a chart wrapper that draws time-series datasets as SVG paths and switches between line and
 * sampled rendering. A 400 by 200 wrapper gets one dataset of three one-minute samples, drawn over
 * a window from three minutes before T0 to three minutes after. The test counts path vertices in
 * both modes and clicks the render-type button, whose new state the Sampled stub records. A timer
 * then checks that the last child no longer has z-index 1000.
 */
package rs.zendenix.icmynet.view.commons.chart;

import java.util.Date;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.chart.data.xy.XYDataset;
import rs.zendenix.icmynet.view.chart.data.xy.XYSample;
import rs.zendenix.icmynet.view.chart.resources.ChartBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class ChartWrapperGwtTest extends GWTTestCase {

	/**
	 * Fixed start instant in epoch milliseconds; the samples are placed a minute apart from it.
	 */
	private static final long T0 = 1600000000000L;
	private static final long MINUTE = 60000L;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testDrawsDatasetsTogglesSampledAndLiftsTheGlass() {
		final Sampled sampled = new Sampled();
		final ChartWrapper wrapper = new ChartWrapper(ChartWrapper.Mode.NORMAL_CHART, "Traffic", sampled);
		wrapper.setPixelSize(400, 200);
		RootPanel.get().add(wrapper);
		XYDataset dataset = new XYDataset("in", "0993CC");
		for (int i = 0; i < 3; i++) {
			// Samples at T0, T0 + 1 min and T0 + 2 min with values 1, 2 and 3; the second argument
			// is one minute for each.
			dataset.addSample(new XYSample(T0 + i * MINUTE, MINUTE, i + 1));
		}
		wrapper.addDataSet(dataset);
		wrapper.draw(timeframe(T0 - 3 * MINUTE, T0 + 3 * MINUTE));
		// the filled area and the line through the three sample ends
		assertEquals(2, paths(wrapper).getLength());
		// One vertex per sample in line mode: vertices returns 3 here.
		assertEquals(2, vertices(wrapper) - 1);
		assertEquals("1000", ((Element) wrapper.getElement().getLastChild()).getStyle().getZIndex());

		wrapper.setSampled(true);
		wrapper.redraw();
		// Sampled mode draws six vertices for the same three samples, two per sample.
		assertEquals(6, vertices(wrapper));

		Element button = button(wrapper);
		// Click with detail 1; afterwards the stub must report sampled and the button title must
		// offer line-chart mode.
		button.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
		assertTrue(sampled.isSampled());
		assertEquals(CommonsMessages.instance.mainPanelChartLineChartMode(), button.getTitle());

		delayTestFinish(5000);
		new Timer() {
			@Override
			public void run() {
				// 600 ms after the draw the last child must have dropped z-index 1000; the wrapper
				// is then detached so it does not stay on the page.
				assertFalse("1000".equals(((Element) wrapper.getElement().getLastChild()).getStyle().getZIndex()));
				wrapper.removeFromParent();
				finishTest();
			}
		}.schedule(600);
	}

	private static NodeList<Element> paths(ChartWrapper wrapper) {
		return wrapper.getElement().getElementsByTagName("path");
	}

	private static int vertices(ChartWrapper wrapper) {
		NodeList<Element> paths = paths(wrapper);
		String line = paths.getItem(paths.getLength() - 1).getAttribute("d");
		// Splitting d on M and L gives a leading empty piece plus one piece per command, so length
		// - 1 counts moveto and lineto points: 'M0 0L1 1L2 2' splits into 4 pieces, giving 3.
		// Lower-case commands are not counted.
		return line.split("[ML]").length - 1;
	}

	private static Element button(ChartWrapper wrapper) {
		// Finds the render-type button as the first img whose class contains the chart bundle's
		// button class; fails the test if none matches.
		NodeList<Element> images = wrapper.getElement().getElementsByTagName("img");
		for (int i = 0; i < images.getLength(); i++) {
			if (images.getItem(i).getClassName().contains(ChartBundle.instance.css().button())) {
				return images.getItem(i);
			}
		}
		throw new AssertionError("no render type button");
	}

	private static final class Sampled implements SampledParameter {
		private boolean sampled;

		@Override
		public boolean isSampled() {
			return sampled;
		}

		@Override
		public void setSampled(boolean sampled) {
			this.sampled = sampled;
		}
	}

	/**
	 * Timeframe over start to end with duration end - start and window CUSTOM; for the draw above
	 * that is 360000 ms, and each getter call builds a new Date.
	 */
	public static Timeframe timeframe(final long start, final long end) {
		return new Timeframe() {
			@Override
			public Date getStart() {
				return new Date(start);
			}

			@Override
			public Date getEnd() {
				return new Date(end);
			}

			@Override
			public long getDuration() {
				return end - start;
			}

			@Override
			public Timewindow getTimewindow() {
				return Timewindow.CUSTOM;
			}
		};
	}
}
