/*
 * Exercises an AdvancedFlexTable of strings in a live browser document. Each test starts from a
 * table with three columns: an auto number, a sortable and filterable name, and an upper-cased
 * label widget. The table is fed "beta", "gamma" and "alpha" by a data provider, attached to the
 * root panel and rendered. Tests dispatch synthetic click, double-click and key events on grid
 * cells, then read the rows back through grid() and rows(). Render, selection and double-click
 * handlers append to the shared events list so their order can be asserted, and teardown empties
 * the root panel.
 */
package rs.zendenix.icmynet.view.commons.flex;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.TableElement;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.flex.event.ColumnHeadClickEvent;
import rs.zendenix.icmynet.view.commons.flex.event.RenderCompleteEvent;
import rs.zendenix.icmynet.view.commons.flex.event.RowDblClickFlexEvent;
import rs.zendenix.icmynet.view.commons.flex.event.SelectionChangeFlexEvent;

public class AdvancedFlexTableGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/**
	 * Shared log filled by the handlers registered in setup; tests clear it or index into it to
	 * check which events fired and in what order.
	 */
	private final List<String> events = new ArrayList<String>();
	private AdvancedFlexTable<String> table;
	private FlexHtmlColumn<String> name;

	@Override
	protected void gwtSetUp() {
		table = new AdvancedFlexTable<String>("300px", "200px");
		name = new FlexHtmlColumn<String>("name-cell") {
			@Override
			protected String getValue(String resource) {
				return resource;
			}

			@Override
			protected boolean isSortable() {
				return true;
			}

			@Override
			protected boolean isFilterable() {
				return true;
			}
		};
		// This column order fixes the cell indexes used everywhere below: 0 is the row number, 1
		// the name and 2 the upper-case label, with row 0 as the header.
		table.addColumn(new FlexAutoNumberColumn<String>(), "#");
		table.addColumn(name, new FlexHtmlHeader("Name", "name-head"));
		table.addColumn(new FlexWidgetColumn<String>() {
			@Override
			protected Widget getValue(String resource) {
				return new Label(resource.toUpperCase());
			}
		}, new Label("Upper"));
		FlexDataProvider<String> provider = new FlexDataProvider<String>();
		provider.getList().add("beta");
		provider.getList().add("gamma");
		provider.getList().add("alpha");
		provider.addDisplay(table);
		// Registered before updateDisplays, so the first render is logged as "rendered" at index
		// 0.
		table.addRenderCompleteHandler((RenderCompleteEvent e) -> events.add("rendered"));
		table.addSelectionHandler((SelectionChangeFlexEvent e) -> events.add("selected " + e.getObject()));
		table.addDoubleClickHandler((RowDblClickFlexEvent e) -> events.add("double " + e.getObject()));
		RootPanel.get().add(table);
		provider.updateDisplays();
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private TableElement grid() {
		// Assumes the grid table is the first child of the table's root element; every helper and
		// assertion goes through this lookup.
		return table.getElement().getFirstChildElement().cast();
	}

	private String rows() {
		StringBuilder sb = new StringBuilder();
		// Starts at 1 to skip the header row; each data row becomes number, name and upper text
		// glued together, e.g. "1betaBETA", and rows are joined by single spaces with the trailing
		// one trimmed.
		for (int i = 1; i < grid().getRows().getLength(); i++) {
			TableRowElement row = grid().getRows().getItem(i);
			sb.append(row.getCells().getItem(0).getInnerText()).append(row.getCells().getItem(1).getInnerText())
					.append(row.getCells().getItem(2).getInnerText()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * ctrl sets the control modifier on clicks only, and any type other than "click" sends a
	 * double-click.
	 */
	private void click(int row, int column, boolean ctrl, String type) {
		Element cell = grid().getRows().getItem(row).getCells().getItem(column);
		cell.dispatchEvent(type.equals("click")
				? Document.get().createClickEvent(1, 0, 0, 0, 0, ctrl, false, false, false)
				: Document.get().createDblClickEvent(1, 0, 0, 0, 0, false, false, false, false));
	}

	public void testRendersSortsAndReportsHeadClicks() {
		// Before any sort, rows keep the provider's insertion order.
		assertEquals("1betaBETA 2gammaGAMMA 3alphaALPHA", rows());
		Element head = grid().getRows().getItem(0).getCells().getItem(1);
		assertTrue(head.getClassName().contains("name-head"));
		assertTrue(head.getInnerText().startsWith("Name"));
		assertEquals("rendered", events.get(0));

		final List<FlexColumn<?, ?>> clicked = new ArrayList<FlexColumn<?, ?>>();
		table.addColumnHeadClickHandler((ColumnHeadClickEvent e) -> clicked.add(e.getColumn()));
		// The first click on the name head sorts ascending and the second flips to descending, and
		// both clicks reach the head-click handler.
		click(0, 1, false, "click");
		assertEquals("1alphaALPHA 2betaBETA 3gammaGAMMA", rows());
		click(0, 1, false, "click");
		assertEquals("1gammaGAMMA 2betaBETA 3alphaALPHA", rows());
		assertSame(name, table.getSortColumn());
		assertEquals(AdvancedFlexTable.SortDirection.DESCENDING, table.getSortDirection());
		assertEquals(2, clicked.size());
		assertSame(name, clicked.get(0));
	}

	public void testSelectsAndDoubleClicks() {
		events.clear();
		click(2, 1, false, "click");
		assertEquals("gamma", table.getSelected());
		// Row 2 is the second data row, "gamma", because row 0 is the header.
		assertTrue(grid().getRows().getItem(2).getClassName().contains(AdvancedFlexTable.ROW_SELECTED));
		click(2, 1, false, "dblclick");
		// The log was cleared at the start of this test, so only the selection from the click and
		// the double-click event appear, in that order.
		assertEquals("[selected gamma, double gamma]", events.toString());

		table.clearSelected();
		assertNull(table.getSelected());
		assertFalse(grid().getRows().getItem(2).getClassName().contains(AdvancedFlexTable.ROW_SELECTED));
		// clearSelected fires one more selection event, which still reports "gamma" as its object.
		assertEquals("selected gamma", events.get(2));
	}

	public void testUnfinishedExpressionFiltersAsPlainText() {
		table.getDataProvider().getList().add("delta (new)");
		// The boolean passed to render is false after a list change and true once a filter value
		// has been set.
		table.render(false);
		InputElement filter = grid().getRows().getItem(0).getCells().getItem(1).getElementsByTagName("input")
				.getItem(0).cast();
		// "(new" is an unclosed group; the assertion expects it matched as plain text, so only
		// "delta (new)" remains.
		filter.setValue("(new");
		table.render(true);
		assertEquals("1delta (new)DELTA (NEW)", rows());
	}

	public void testFilterableColumnWithWidgetHeaderRendersAndFilters() {
		// The same name column is added again with a widget header, at cell index 3.
		table.addColumn(name, new Label("Again"));
		table.render(false);
		// A ctrl-click on a filterable head shows its filter input.
		click(0, 3, true, "click");
		InputElement filter = grid().getRows().getItem(0).getCells().getItem(3).getElementsByTagName("input")
				.getItem(0).cast();
		assertFalse("none".equals(filter.getStyle().getDisplay()));
		// "^b" leaves only beta.
		filter.setValue("^b");
		table.render(true);
		assertEquals("1betaBETA", rows());
	}

	public void testIndexOfByKeyMatchesEqualKeys() {
		table.setKeyProvider(new FlexKeyProvider<String>() {
			@Override
			public Object getKey(String object) {
				// Keys are hash codes of the strings, so indexOf in key mode finds "gamma" at
				// position 1 by equal key and returns -1 for a string that is not in the list.
				return Integer.valueOf(object.hashCode());
			}

			@Override
			public boolean isNewObject(String object) {
				return false;
			}
		});
		assertEquals(1, table.indexOf("gamma", true));
		assertEquals(-1, table.indexOf("delta", true));
	}

	public void testFiltersAfterTyping() {
		click(0, 1, true, "click");
		final InputElement filter = grid().getRows().getItem(0).getCells().getItem(1).getElementsByTagName("input")
				.getItem(0).cast();
		assertFalse("none".equals(filter.getStyle().getDisplay()));
		// The ctrl-click has not reordered the rows.
		assertEquals("1betaBETA 2gammaGAMMA 3alphaALPHA", rows());

		// "^[ag]" keeps gamma and alpha in list order.
		filter.setValue("^[ag]");
		filter.dispatchEvent(Document.get().createKeyDownEvent(false, false, false, false, 'G'));
		// Filtering after the key-down is checked 800 ms later on a timer; delayTestFinish keeps
		// the test open for up to 5 seconds.
		delayTestFinish(5000);
		new Timer() {
			@Override
			public void run() {
				assertEquals("1gammaGAMMA 2alphaALPHA", rows());
				finishTest();
			}
		}.schedule(800);
	}
}
