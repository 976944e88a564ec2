/*
 * Tests a bar built from one part per severity level with a non-zero count. Eight counts with two
 * non-zero give two parts in index order, each showing its count in parentheses and coloured by
 * its level. Click handlers are passed as an array indexed by level, and a click inside a part
 * reaches only that level's handler.
 */
package rs.zendenix.icmynet.view.commons.display.severity;

import java.util.Arrays;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;

import rs.zendenix.icmynet.utility.SeverityLevel;

public class GroupSeverityDisplayGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testOnePartPerLevelWithCountAndItsClickHandler() {
		// Each list index stands for a level: 2 at index 1 and 5 at index 3, the level the colour
		// check below identifies as ERROR; the second argument is 90.
		GroupSeverityDisplay display = new GroupSeverityDisplay(Arrays.asList(0, 2, 0, 5, 0, 0, 0, 0), 90);
		assertEquals(2, display.complexHolder.getWidgetCount());
		SimpleSeverityDisplay alert = (SimpleSeverityDisplay) display.complexHolder.getWidget(0);
		SimpleSeverityDisplay error = (SimpleSeverityDisplay) display.complexHolder.getWidget(1);
		assertEquals("(2)", alert.getElement().getInnerText());
		assertEquals("(5)", error.getElement().getInnerText());
		assertEquals(SeverityLevel.ERROR.color(), error.getElement().getStyle().getBackgroundColor());
		// With two parts and 90 passed in, the ERROR part's width starts with 45, half of 90.
		assertTrue(error.getElement().getStyle().getWidth().startsWith("45"));

		// Click counts per level index, filled by the handlers below.
		final int[] clicks = new int[8];
		ClickHandler[] handlers = new ClickHandler[8];
		for (int i = 0; i < 8; i++) {
			final int level = i;
			handlers[i] = new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					clicks[level]++;
				}
			};
		}
		// The handler array uses the same level indexing as the counts list.
		display.addClickHandlers(handlers);
		// The click is fired on the first widget inside the ERROR part; only clicks[3] must rise,
		// and the other part's counter stays 0.
		DomEvent.fireNativeEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false),
				error.simpleHolder.getWidget(0));
		assertEquals(1, clicks[3]);
		assertEquals(0, clicks[1]);
	}
}
