/*
 * Drives a pivot table fed by the demo's mock proxy. The main rows show persons by first and last
 * name, and the sub-rows show FooBar values. Only the first-name column is sortable, groupable and
 * filterable. A recording proxy keeps the last request, so each test can inspect the sort, group,
 * filter and range sent. Most checks run through steps(), one deferred command per step, so each
 * check runs after the table re-renders from the previous action.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.TableElement;
import com.google.gwt.dom.client.TableSectionElement;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.HasHandlers;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.pivot.client.cells.Cell;
import rs.zendenix.icmynet.view.commons.pivot.client.cells.TextCell;
import rs.zendenix.icmynet.view.commons.pivot.client.css.DefaultPivotImageSet;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataRequest;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataResponse;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.mockup.CommunicationProxyEx;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.FooBar;
import rs.zendenix.icmynet.view.commons.pivot.client.demo.object.Person;
import rs.zendenix.icmynet.view.commons.pivot.shared.DefaultFilterTypes;

/**
 * The pivot table on the demo's synchronous mock proxy (49 persons, 5 a page).
 */
public class PivotTableGwtTest extends GWTTestCase {

	/** The demo proxy, keeping the last main data request and counting the requests. */
	static class RecordingProxy extends CommunicationProxyEx {
		/**
		 * The last main data request and the number of requests, read by the tests to see what
		 * reached the proxy.
		 */
		DataRequest last;
		int asks;

		@Override
		public DataResponse<Person> get(DataRequest request, HasHandlers eventBus) {
			last = request;
			asks++;
			// Passes the request on unchanged, so recording does not alter the mock's answer.
			return super.get(request, eventBus);
		}
	}

	private PivotTable<Person, FooBar> table;
	private RecordingProxy proxy;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtSetUp() {
		RowFormatter<Person> main = new RowFormatter<Person>();
		main.addCell(new TextCell<Person>("ime", "Ime") {
			@Override
			public String getValue(Person object) {
				return object.getIme();
			}
		});
		main.addCell(new TextCell<Person>("prezime", "Prezime") {
			@Override
			public String getValue(Person object) {
				return object.getPrezime();
			}
		});
		// Only cell 0, the first name, has a header sort, a group checkbox and a filter box, so
		// the other columns cannot be used for these actions.
		main.getCell(0).setSortable(true);
		main.getCell(0).setGroupable(true);
		main.getCell(0).setFilterable(true);
		RowFormatter<FooBar> sub = new RowFormatter<FooBar>();
		sub.addCell(new TextCell<FooBar>("j") {
			@Override
			public String getValue(FooBar object) {
				return String.valueOf(object.getJ());
			}
		});

		table = new PivotTable<Person, FooBar>();
		table.setMainRowFormatter(main);
		table.setSubRowFormatter(sub);
		proxy = new RecordingProxy();
		table.setDataProxy(proxy);
		table.enableDefaultHandlers(true);
		RootPanel.get().add(table);
		// The page size is set before the first request so that page 0 holds 5 persons.
		table.setPageSize(5);
		table.requestPage(0);
	}

	/**
	 * Runs each step in its own deferred command, after the table has rendered. The last step
	 * calls finishTest.
	 */
	private void steps(final Runnable... steps) {
		// A single long timeout covers the whole chain of steps.
		delayTestFinish(60000);
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			int next = 0;

			@Override
			public void execute() {
				// Runs the next step, then requeues this command until every step has run, giving
				// each step its own pass of the event loop.
				steps[next++].run();
				if (next < steps.length) {
					Scheduler.get().scheduleDeferred(this);
				}
			}
		});
	}

	private Cell<?, Person> ime() {
		return table.getMainRowFormatter().getCell(0);
	}

	private InputElement groupBox() {
		return ime().getDOMCell().getElementsByTagName("input").getItem(0).cast();
	}

	private String cellText(int row, int cell) {
		// DOM row 0 is the heading, so data row 0 is DOM row 1.
		return table.getDOMRow(row + 1).getCells().getItem(cell).getInnerText();
	}

	private TableElement tableElement() {
		// The table element is the widget's first child element.
		return table.getElement().getFirstChildElement().cast();
	}

	public void testRendersPageFromProxy() {
		steps(() -> {
			assertEquals(5, table.getMainRowsData().size());
			// the heading section and one section a row
			assertEquals(6, tableElement().getTBodies().getItem(1).getChildCount());
			assertEquals("Rebecca", cellText(0, 0));
			assertEquals("Burns", cellText(0, 1));
			assertEquals("Rosa", cellText(2, 0));
			// 49 persons at 5 a page give 10 pages, the last holding 4.
			assertEquals(10, table.getCurrentRange().getPageCount());
			finishTest();
		});
	}

	public void testHeaderClickSorts() {
		steps(() -> click(ime().getDOMCell()), () -> {
			// The first header click sorts by "ime" in direction 1.
			assertEquals("ime", proxy.last.getSortBy());
			assertEquals(1, proxy.last.getSortDir());
			click(ime().getDOMCell());
		}, () -> {
			// A second click on the same header turns the direction to -1.
			assertEquals(-1, proxy.last.getSortDir());
			finishTest();
		});
	}

	public void testGroupBoxGroups() {
		steps(() -> groupBox().click(), () -> {
			// Ticking the group box sets the grouping both on the table and in the request.
			assertSame(ime(), table.getGroupedBy());
			assertEquals("ime", proxy.last.getGroupBy());
			// the box's click does not reach the header
			assertNull(proxy.last.getSortBy());
			finishTest();
		});
	}

	/** The header rebuilt by the reload showed the box unticked, so it grouped again. */
	public void testGroupBoxUngroups() {
		steps(() -> groupBox().click(), () -> {
			// The box is still ticked after the reload rebuilt the header, so the next click
			// really ungroups.
			assertTrue(groupBox().isChecked());
			groupBox().click();
		}, () -> {
			assertNull(table.getGroupedBy());
			assertNull(proxy.last.getGroupBy());
			finishTest();
		});
	}

	/** Page 10 of 10 pages (zero-based) reached the proxy. */
	public void testPagePastLastIsRefused() {
		try {
			// With 10 pages the valid indices are 0 to 9, so 10 throws IndexOutOfBoundsException.
			table.requestPage(10);
			fail();
		} catch (IndexOutOfBoundsException expected) {
		}
		// The refused request never reached the proxy, so the last range still starts at 0.
		assertEquals(0, proxy.last.getRange().getStart());
	}

	public void testEnterInFilterBoxSendsFilter() {
		steps(() -> {
			ime().getFilterTextBox().setValue("Ro");
			// Enter is sent as a key-down on the filter box, and that is what sends the filter.
			ime().getFilterTextBox().getElement().dispatchEvent(
					Document.get().createKeyDownEvent(false, false, false, false, KeyCodes.KEY_ENTER));
		}, () -> {
			RequestFilter filter = proxy.last.getFilterBy().get(0);
			assertEquals("ime", filter.getColumnName());
			assertEquals("Ro", filter.getValue());
			// Text from the filter box is sent as a STARTS_WITH filter on the column.
			assertEquals(DefaultFilterTypes.STARTS_WITH, filter.getType());
			// Only one person's first name starts with "Ro" in the mock data, and that person is
			// Rosa.
			assertEquals(1, table.getMainRowsData().size());
			assertEquals("Rosa", cellText(0, 0));
			finishTest();
		});
	}

	/** A synchronous empty answer showed the no-data footer, which requestPage then hid. */
	public void testEmptyPageShowsNoDataFooter() {
		steps(() -> {
			ime().getFilterTextBox().setValue("Zz");
			// No first name starts with "Zz", so the page comes back empty.
			table.requestPage(0);
		}, () -> {
			assertEquals(0, table.getMainRowsData().size());
			// An empty inline display means the no-data footer is visible.
			assertEquals("", tableElement().getTFoot().getStyle().getDisplay());
			assertEquals(CommonsMessages.instance.mainPanelTableNoDataAvailable(), tableElement().getTFoot().getInnerText().trim());
			finishTest();
		});
	}

	public void testSubRowsLoadAndFold() {
		// Showing sub-rows for the first person loads its FooBar rows into that person's section.
		steps(() -> table.showSubRows(table.getMainRowsData().get(0)), () -> {
			TableSectionElement section = tableElement().getTBodies().getItem(1).getChild(1).cast();
			int count = table.getSubRowsData(0).size();
			assertTrue(count >= 3);
			// The section holds the main row followed by one "sub-row" row for each loaded
			// sub-row.
			assertEquals(1 + count, section.getChildCount());
			assertTrue(section.getChild(1).<Element> cast().hasClassName("sub-row"));
			// Each sub-row object maps back to the main row that loaded it.
			assertSame(table.getMainRowsData().get(0), table.getObjectParent(table.getSubRowsData(0).get(0)));
			assertTrue(section.hasClassName("section-unfolded"));
			// Calling showSubRows again on the same row folds it back.
			table.showSubRows(table.getMainRowsData().get(0));
		}, () -> {
			final TableSectionElement section = tableElement().getTBodies().getItem(1).getChild(1).cast();
			// The unfolded class is removed at once, but the rows are hidden only later.
			assertFalse(section.hasClassName("section-unfolded"));
			// the sub-rows are hidden when the fold animation ends
			new Timer() {
				@Override
				public void run() {
					// One second after the fold, the first sub-row is set to display none.
					assertEquals("none", section.getChild(1).<Element> cast().getStyle().getDisplay());
					finishTest();
				}
			}.schedule(1000);
		});
	}

	/** Setting the page list after a load asked for the page a second time. */
	public void testPageBrowserMovesBetweenPages() {
		// The page browser is bound to the table and attached, so its buttons and totals follow
		// the table's pages.
		final PivotPageBrowser browser = new PivotPageBrowser();
		browser.setTable(table);
		RootPanel.get().add(browser);
		steps(() -> {
			// The total info reads first-last / count using 1-based positions, and prev is
			// disabled on the first page.
			assertEquals("1-5 / 49", browser.totalInfo.getText());
			assertFalse(browser.prev.isEnabled());
			// The counter is reset so that exactly one request can be checked for the next click.
			proxy.asks = 0;
			browser.next.click();
		}, () -> {
			assertEquals(1, proxy.asks);
			// Next asks once for the range starting at 5, i.e. page index 1.
			assertEquals(5, proxy.last.getRange().getStart());
			assertEquals("6-10 / 49", browser.totalInfo.getText());
			assertEquals(1, browser.getSelectedIndex());
			browser.last.click();
		}, () -> {
			// The last page, index 9, holds persons 46 to 49, and next is disabled on it.
			assertEquals("46-49 / 49", browser.totalInfo.getText());
			assertEquals(9, browser.getSelectedIndex());
			assertFalse(browser.next.isEnabled());
			browser.first.click();
		}, () -> {
			assertEquals("1-5 / 49", browser.totalInfo.getText());
			finishTest();
		});
	}

	/** Attaching the widget replaced the click listener bound on its element. */
	public void testPagerWidgetInPanelReportsClicks() {
		final int[] clicks = {0};
		// Builds a pager widget with the ascending image from the default pivot image set, enables
		// it and attaches it to the root panel.
		PagerWidget pager = new PagerWidget(new DefaultPivotImageSet().ascending());
		pager.addClickHandler(event -> clicks[0]++);
		pager.setEnabled(true);
		RootPanel.get().add(pager);
		// After the pager is attached, a native click still reaches the added click handler,
		// exactly once.
		click(pager.getElement());
		assertEquals(1, clicks[0]);
	}

	private static void click(Element element) {
		element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
	}
}
