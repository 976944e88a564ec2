/*
 * Checks how disabling class-level handlers changes the event masks of a RowRenderer and a
 * HeadRowRenderer built with extra events, and of the cell renderers added to them.
 */
package rs.zendenix.icmynet.view.commons.table.rows;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.google.gwt.user.client.Event;

import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCellRenderer;

public class RendererEventMaskTest {

	/**
	 * Two events outside the click and mouse over/out bits that get disabled, so the expected
	 * masks show that unrelated bits survive.
	 */
	private static final int HIGH = Event.ONCONTEXTMENU | Event.ONMOUSEWHEEL;

	@Test
	public void disablingClearsOnlyTheGivenBits() {
		RowRenderer<String> rows = new RowRenderer<String>(HIGH);
		CellRenderer<String> cells = new CellRenderer<String>("name") {
			@Override
			public Object getContent(String value) {
				return value;
			}
		};
		rows.addCellRenderer(cells);
		rows.disableClassHandlersForEvents(Event.ONCLICK);
		assertEquals(Event.ONMOUSEOVER | Event.ONMOUSEOUT | HIGH, rows.enabledEvents);
		// The cell renderer was added before the call, yet its mask matches the row's: disabling
		// also reaches cells already attached.
		assertEquals(Event.ONMOUSEOVER | Event.ONMOUSEOUT | HIGH, cells.getEnabledEvents());

		HeadRowRenderer head = new HeadRowRenderer(HIGH);
		HeadCellRenderer headCell = new HeadCellRenderer(cells, "Name");
		head.addRenderer(headCell);
		head.disableClassHandlersForEvents(Event.ONMOUSEOVER);
		assertEquals(Event.ONCLICK | Event.ONMOUSEOUT | HIGH, head.enabledEvents);
		assertEquals(Event.ONCLICK | Event.ONMOUSEOUT | HIGH, headCell.getEnabledEvents());
	}
}
