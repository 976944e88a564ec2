/*
 * Tests where a horizontal bar puts its label. When the bar is wide enough the label sits inside
 * with the inverted style; otherwise it sits outside with the plain style and a negative right
 * margin. The assertions run in a deferred command after both bars are attached, with
 * delayTestFinish keeping the test open for up to 5000 ms.
 */
package rs.zendenix.icmynet.view.commons.chart;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style.TextAlign;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

public class HorizontalBarGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testPutsTheLabelInsideWhenItFitsElseOutside() {
		// Only the second argument differs in scale, 300 against 2, making one bar large enough
		// for '12 %' and the other too small.
		final HorizontalBar wide = new HorizontalBar("12 %", 300, "#0993CC", TextAlign.LEFT);
		final HorizontalBar narrow = new HorizontalBar("12 %", 2, "#0993CC", TextAlign.RIGHT);
		RootPanel.get().add(wide);
		RootPanel.get().add(narrow);
		delayTestFinish(5000);
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				Element inside = wide.bar.getElement().getFirstChildElement();
				assertEquals(wide.style.barLabelInverted(), inside.getClassName());
				// Inside a left-aligned bar the label gets a 3px left margin.
				assertEquals("3px", inside.getStyle().getMarginLeft());
				Element outside = narrow.bar.getElement().getFirstChildElement();
				assertEquals(narrow.style.barLabel(), outside.getClassName());
				assertTrue(outside.getStyle().getMarginRight().startsWith("-"));
				finishTest();
			}
		});
	}
}
