/*
 * Mounts a Table over a TableModel of strings. It checks how header clicks, filter fields and
 * group icons turn into Request fields, and how a thrown EventCancelledException is handled. It
 * also covers header cells for untitled and hidden columns, cell editing and theme switching. The
 * show helper gives the model an in-memory provider that records every Request and answers with
 * the given strings, then pages to page 1. Each test therefore starts with one loaded page, and
 * lastRequest reflects the most recent reload. The tear-down clears the root panel between tests.
 */
package rs.zendenix.icmynet.view.commons.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.editors.TextCellEditor;
import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.defaults.DefaultTableBundle;
import rs.zendenix.icmynet.view.commons.table.css.material.MaterialTableBundle;
import rs.zendenix.icmynet.view.commons.table.css.media.MediaTableBundle;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.DataEditedEvent;
import rs.zendenix.icmynet.view.commons.table.event.EventCancelledException;
import rs.zendenix.icmynet.view.commons.table.event.SortChangeEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

public class TableGwtTest extends GWTTestCase {

	/**
	 * Every request the provider received, in order; comparing its size counts reloads.
	 */
	private final List<Request> requests = new ArrayList<Request>();
	private TableModel<String> model;
	private Table table;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	public void testHeaderClickSortsByColumnId() {
		show(new RowRenderer<String>().addCellRenderer(column("name").setSortable(true)), "b", "a");
		// Header cells carry a class built from the column id, here cell-name.
		Element th = model.getHeadCell(0).getElement();
		assertTrue(th.hasClassName("cell-name"));
		click(th);
		// One click on an unsorted sortable header orders by that column id ascending, and the
		// column's body cells get the cell-sorted class.
		assertEquals(SortDirection.ASCENDING, lastRequest().getOrderBy("name"));
		assertTrue(model.getCell(0, 0).getElement().hasClassName("cell-sorted"));
	}

	public void testFilterAndGroupChangesReachTheRequest() {
		show(new RowRenderer<String>().addCellRenderer(column("name").setFilterable(true))
				.addCellRenderer(column("kind").setGroupable(true)), "a");
		TextBox filter = model.getHeadCell(0).getFilterField();
		filter.setText("x");
		// Enter in the header's filter field puts the typed text into the request's filter for
		// that column id.
		filter.getElement().dispatchEvent(
				Document.get().createKeyDownEvent(false, false, false, false, KeyCodes.KEY_ENTER));
		assertEquals("x", lastRequest().getFilterBy("name"));

		// The first img in the groupable header acts as the group toggle.
		click(model.getHeadCell(1).getElement().getElementsByTagName("img").getItem(0));
		assertTrue(lastRequest().getGroupByMap().contains("kind"));
	}

	public void testThrownCancellationIsCaughtAndCancelFlagDecidesReload() {
		// The handler always throws; the table must catch it, and only a prior cancel() stops the
		// reload: without it one new request is sent, with it none.
		show(new RowRenderer<String>().addCellRenderer(column("name").setSortable(true)), "a");
		final boolean[] cancel = { false };
		table.addSortChangeEventHandler(new SortChangeEvent.Handler() {
			@Override
			public void onSortEvent(SortChangeEvent event) {
				if (cancel[0])
					event.cancel();
				throw new EventCancelledException(event);
			}
		});
		int sent = requests.size();
		click(model.getHeadCell(0).getElement());
		assertEquals(sent + 1, requests.size());
		cancel[0] = true;
		click(model.getHeadCell(0).getElement());
		assertEquals(sent + 1, requests.size());
	}

	public void testColumnWithoutHeaderGetsBlankHeaderCell() {
		// The untitled column still gets a th, so head and body both have two cells, and the sort,
		// group and filter calls on it must not throw.
		show(new RowRenderer<String>().addCellRenderer(column("name").setHeaderTitle("Name"))
				.addCellRenderer(column("plain")), "a");
		assertEquals(2, model.getHeadRow().getElement().getElementsByTagName("th").getLength());
		assertEquals(2, model.getRow(0).getElement().getElementsByTagName("td").getLength());
		model.setSortedBy("plain");
		model.clearSortedBy();
		model.setGroupedBy("plain");
		model.clearGroupedBy();
		assertFalse(model.hasFilterValue());
		assertFalse(model.clearFilterValues());
	}

	public void testHiddenColumnIsSkippedByHeaderCalls() {
		// The invisible column stays in the renderer, so name is head cell 1 and the header calls
		// must reach it past the hidden one.
		CellRenderer<String> hidden = column("hidden").setSortable(true);
		hidden.setVisible(false);
		show(new RowRenderer<String>().addCellRenderer(hidden)
				.addCellRenderer(column("name").setSortable(true).setGroupable(true)), "a");
		model.setSortedBy("name", SortDirection.ASCENDING);
		assertEquals(SortDirection.ASCENDING, model.getHeadCell(1).getSortDirection());
		model.setSortedBy("name");
		model.clearSortedBy();
		model.setGroupedBy("name");
		assertTrue(model.getHeadCell(1).isGroupedBy());
		model.clearGroupedBy();
		assertFalse(model.hasFilterValue());
		assertFalse(model.clearFilterValues());
	}

	public void testCellEditorEndsOnceWithDataEditedEvent() {
		final Element[] focused = { null };
		// getContent runs on every render; when focused holds the editor it first dispatches a
		// blur to it, so both Enter and that blur reach the editor and still only one
		// DataEditedEvent may come out.
		CellRenderer<String> name = new CellRenderer<String>("name") {
			@Override
			public Object getContent(String value) {
				// the blur Chrome fires when the re-render removes the focused editor
				Element editor = focused[0];
				// Cleared before dispatching, so a nested render does not blur the same element
				// again.
				focused[0] = null;
				if (editor != null)
					editor.dispatchEvent(Document.get().createBlurEvent());
				return value;
			}
		};
		name.setEditor(new TextCellEditor<String>() {
			@Override
			public void onEditBegin(String value, Widget editor) {
				((TextBox) editor).setText(value);
			}

			@Override
			public DataEditedEvent onEditEnd(String value, Widget editor) {
				return new DataEditedEvent(value, ((TextBox) editor).getText());
			}
		});
		show(new RowRenderer<String>().addCellRenderer(name), "a");
		final List<DataEditedEvent> edits = new ArrayList<DataEditedEvent>();
		table.addDataEditedHandler(new DataEditedEvent.Handler() {
			@Override
			public void onEdit(DataEditedEvent event) {
				edits.add(event);
			}
		});
		Cell cell = model.getCell(0, 0);
		// A double click opens the editor, and onEditBegin fills it with the cell value a.
		cell.getElement().dispatchEvent(Document.get().createDblClickEvent(0, 0, 0, 0, 0, false, false, false, false));
		assertTrue(cell.getEditor().isVisible());
		assertEquals("a", ((TextBox) cell.getEditor()).getText());
		((TextBox) cell.getEditor()).setText("z");
		// Arms the blur for the re-render that follows Enter.
		focused[0] = cell.getEditor().getElement();
		cell.getEditor().getElement().dispatchEvent(
				Document.get().createKeyDownEvent(false, false, false, false, KeyCodes.KEY_ENTER));
		assertEquals(1, edits.size());
		assertEquals("a", edits.get(0).getOldValue());
		assertEquals("z", edits.get(0).getNewValue());
		assertFalse(cell.getEditor().isVisible());
	}

	public void testEachThemeApplies() {
		show(new RowRenderer<String>().addCellRenderer(column("name").setSortable(true)), "a");
		// For each theme, the table must take the theme's style name, find the stylesheet already
		// injected (ensureInjected returns false) and use the theme's own icon instances.
		for (TableTheme theme : new TableTheme[] { DefaultTableBundle.instance, MaterialTableBundle.instance,
				MediaTableBundle.instance }) {
			table.setTheme(theme);
			assertEquals(theme.css().themeStyleName(), table.getStylePrimaryName());
			assertFalse("injected by setTheme", theme.css().ensureInjected());
			assertSame(theme.descending(), table.getIconSortDescending());
			assertSame(theme.group(), table.getIconGroup());
		}
	}

	private void show(RowRenderer<String> renderer, final String... data) {
		model = new TableModel<String>(renderer);
		// Page size 10; each load answers with all the data and its length as the total, whatever
		// range was requested.
		model.setDataProvider(new DataProvider<String>(10) {
			@Override
			protected void loadData(Request request) {
				requests.add(request);
				putResponse(new Response<String>(request.getRange(), data.length, Arrays.asList(data)));
			}
		});
		table = new Table(model);
		RootPanel.get().add(table);
		// Sends the first request, so lastRequest is safe to call once show has run.
		table.page(1);
	}

	private Request lastRequest() {
		return requests.get(requests.size() - 1);
	}

	/**
	 * A column whose content is the row string itself; the id becomes the header class and the key
	 * in requests.
	 */
	private static CellRenderer<String> column(String id) {
		return new CellRenderer<String>(id) {
			@Override
			public Object getContent(String value) {
				return value;
			}
		};
	}

	private static void click(Element element) {
		element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
	}
}
