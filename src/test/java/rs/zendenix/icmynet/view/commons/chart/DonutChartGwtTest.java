/*
 * Tests a D3-backed donut chart with slices worth 60, 39 and 1. With the constructor's arguments
 * the smallest slice is moved into an Others slice in the others colour. That leaves two slices
 * plus Others, each followed by a gap path, and the centre text shows the total of all slice
 * values.
 */
package rs.zendenix.icmynet.view.commons.chart;

import java.util.Arrays;

import com.github.gwtd3.js.client.resources.D3Initializer;
import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

public class DonutChartGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testDrawsSlicesGroupsSmallOnesAndShowsTheTotal() {
		// D3 is configured before the chart is built and attached, since the chart draws through
		// it.
		D3Initializer.configure();
		DonutChart chart = new DonutChart(50, 10, "Others");
		RootPanel.get().add(chart);
		ChartSlice small = new ChartSlice(1, "#00FF00", "small");
		chart.drawChartData(Arrays.asList(new ChartSlice(60, "#FF0000", "big"), new ChartSlice(39, "#0000FF", "mid"), small));
		// two slices and the others slice, each followed by a gap
		assertEquals(6, chart.getElement().getElementsByTagName("path").getLength());
		assertEquals(Arrays.asList(small), chart.getSlicesInOthers());
		assertEquals(DonutChart.OTHERS_COLOR, chart.getOthersSlice().getColor());
		Element total = chart.getElement().getElementsByTagName("text").getItem(0);
		// 60 + 39 + 1 = 100: the slice moved into Others still counts toward the total.
		assertEquals("100", total.getInnerText());
		chart.removeFromParent();
	}
}
