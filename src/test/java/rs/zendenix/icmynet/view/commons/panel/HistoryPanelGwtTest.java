/*
 * Checks a history popup that lists timeframes in a FlexTable and reports a clicked row. The row
 * is reported both through a direct selection handler and as a HistorySelectEvent on the event
 * bus, and the clicked entry is kept as the panel's selection before the panel hides. A click that
 * lands on the table but not inside a row must select nothing and leave the panel open.
 */
package rs.zendenix.icmynet.view.commons.panel;

import java.util.ArrayList;
import java.util.Date;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.FlexTable;

import rs.zendenix.icmynet.view.commons.panel.events.HistorySelectEvent;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.commons.util.state.Timewindow;

public class HistoryPanelGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testClickedRowIsReportedAndThePanelHides() {
		ArrayList<Object> history = new ArrayList<Object>();
		history.add(timeframe(Timewindow.LAST_HOUR));
		history.add(timeframe(Timewindow.CUSTOM));
		HistoryPanel panel = new HistoryPanel();
		panel.setHistoryList(history);
		// Slot 0 holds what the direct handler received and slot 1 what the bus event carried, so
		// the two channels can be compared separately.
		final Object[] reported = new Object[2];
		panel.addHistorySelectionHandler(selected -> reported[0] = selected);
		SimpleEventBus bus = new SimpleEventBus();
		// A SimpleEventBus is enough to observe the HistorySelectEvent the panel fires once the
		// bus is set.
		bus.addHandler(HistorySelectEvent.TYPE, event -> reported[1] = event.getSelected());
		panel.setEventBus(bus);
		panel.show();

		FlexTable table = (FlexTable) panel.getWidget();
		// Table row 1 holds the second history entry, the CUSTOM one, so the clicked cell in
		// column 1 should select history.get(1).
		table.getWidget(1, 1).getElement().dispatchEvent(
				Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
		assertSame(history.get(1), reported[0]);
		assertSame(history.get(1), reported[1]);
		assertSame(history.get(1), panel.getSelected());
		assertFalse(panel.isShowing());
	}

	/**
	 * Dispatching the click on the table element itself models a click in the spacing between
	 * rows, where no cell is the target.
	 */
	public void testClickOutsideTheRowsSelectsNothing() {
		ArrayList<Object> history = new ArrayList<Object>();
		history.add(timeframe(Timewindow.LAST_HOUR));
		HistoryPanel panel = new HistoryPanel();
		panel.setHistoryList(history);
		panel.show();
		// on the table itself, as in the spacing between rows
		panel.getWidget().getElement().dispatchEvent(
				Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
		// The panel stays open because no row was selected.
		assertTrue(panel.isShowing());
		panel.hide();
	}

	/**
	 * Builds a timeframe whose times are fixed, so history entries differ only in their window.
	 */
	private static Timeframe timeframe(final Timewindow window) {
		return new Timeframe() {
			@Override
			public Date getStart() {
				return new Date(0);
			}

			@Override
			public Date getEnd() {
				return new Date(Timeframe.HOUR);
			}

			@Override
			public long getDuration() {
				return Timeframe.HOUR;
			}

			@Override
			public Timewindow getTimewindow() {
				return window;
			}
		};
	}
}
