/*
 * Sets the start and end time labels of a PeriodDisplayWidget and checks that the widget's text
 * shows the start before the end.
 */
package rs.zendenix.icmynet.view.commons.time;

import com.google.gwt.junit.client.GWTTestCase;

public class PeriodDisplayWidgetGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testShowsStartAndEnd() {
		PeriodDisplayWidget widget = new PeriodDisplayWidget();
		widget.startTimeLabel().setText("10:00");
		widget.endTimeLabel().setText("11:00");
		String text = widget.getElement().getInnerText();
		// A missing end gives indexOf -1, which fails the order check too.
		assertTrue(text, text.indexOf("10:00") >= 0 && text.indexOf("10:00") < text.indexOf("11:00"));
	}
}
