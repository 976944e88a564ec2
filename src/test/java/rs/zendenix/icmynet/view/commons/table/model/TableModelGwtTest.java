/*
 * Mounts a Table for a single-column TableModel of strings, drives the model, then checks the DOM.
 * The checks cover body-row text and which rows carry the position and selection CSS classes after
 * inserts, updates, deletes, paged responses, trimming and tooltips. The rows, marks and trs
 * helpers read every tr under the model's table element, so each check sees what was actually
 * rendered.
 */
package rs.zendenix.icmynet.view.commons.table.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.table.util.Range;

public class TableModelGwtTest extends GWTTestCase {

	private TableModel<String> model;

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtSetUp() {
		RowRenderer<String> renderer = new RowRenderer<String>();
		renderer.addCellRenderer(new CellRenderer<String>("name") {
			@Override
			public Object getContent(String value) {
				return value;
			}
		});
		model = new TableModel<String>(renderer);
		// Attaching the Table to the RootPanel puts its rows into the document; gwtTearDown clears
		// the panel again so tests do not see each other's tables.
		RootPanel.get().add(new Table(model));
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	public void testSelectionInsertUpdateDeleteRerenderTheirRows() {
		model.addAll(Arrays.asList("a", "b", "c"));
		model.setSelected("b");
		assertEquals("row-selected", "-X-", marks("row-selected"));

		// Inserting at the front shifts everything: the first and last classes move to the new
		// ends, the index class row-1 now sits on "a", and the selection follows "b" from the
		// second row to the third.
		model.add(0, "x");
		assertEquals("[x, a, b, c]", rows());
		assertEquals("X---", marks("row-first"));
		assertEquals("---X", marks("row-last"));
		assertEquals("-X--", marks("row-1"));
		assertEquals("--X-", marks("row-selected"));

		model.set(1, "y");
		assertEquals("[x, y, b, c]", rows());
		// After row 0 is removed the index classes are renumbered, so "y" now carries row-0.
		model.remove(0);
		assertEquals("[y, b, c]", rows());
		assertEquals("X--", marks("row-first"));
		assertEquals("--X", marks("row-last"));
		assertEquals("X--", marks("row-0"));
	}

	public void testRangedDeleteRemovesExactlyTheRange() {
		model.addAll(Arrays.asList("r0", "r1", "r2", "r3", "r4", "r5"));
		// With automatic rendering off, the three removals at index 1 take r1, r2 and r3 out of
		// the data but leave their rows; the single ranged notification for rows 1 to 3 must then
		// delete exactly those three rows.
		model.setRenderAutomatically(false);
		for (int i = 0; i < 3; i++)
			model.remove(1);
		model.setRenderAutomatically(true);
		model.fireItemDeleted(1, 3);
		assertEquals("[r0, r4, r5]", rows());
	}

	public void testSelectingSkipsSelectedItemsWithoutRenderedRow() {
		// With single selection enforcement off, earlier selections stay in place; marks covers
		// only rendered rows, and selecting an item with no rendered row must not disturb the
		// marks of rows that have one.
		model.setSingleSelectionEnforcement(false);
		model.addAll(Arrays.asList("a", "b"));
		model.setSelected("a");
		model.putResponse(new Response<String>(new Range(2, 2), 4, Arrays.asList("c", "d")));
		model.setSelected("c");
		assertEquals("X-", marks("row-selected"));

		model.setRenderAutomatically(false);
		model.add("e");
		model.setSelected("d");
		assertEquals("XX", marks("row-selected"));
	}

	public void testTooltipForSelectedItemGoneFromDataset() {
		model.addAll(Arrays.asList("a", "b"));
		model.setSelected("a");
		// The selected item is removed before the tooltip is set, so setTooltipForSelected meets a
		// selection that is no longer in the dataset; the rows must still render as [b].
		model.remove("a");
		model.setTooltipForSelected("tip", false);
		assertEquals("[b]", rows());
	}

	public void testNoFilterValueBeforeAnyHeaderRow() {
		assertFalse(model.hasFilterValue());
	}

	public void testTrimmingDropsTheRowsOfTrimmedItems() {
		model.setDataProvider(new DataProvider<String>(2) {
			@Override
			protected void loadData(Request request) {
				putResponse(new Response<String>(request.getRange(), 2, Arrays.asList("a", "b")));
			}
		});
		model.setAutomaticDatasetTrimming(true);
		model.getDataProvider().page(1);
		// The provider answers page 1 with two items; with trimming on, inserting "x" at the front
		// leaves [x, a], so the trailing "b" and its row were dropped.
		model.add(0, "x");
		assertEquals("[x, a]", rows());
	}

	/** The text of every body row, in DOM order. */
	private String rows() {
		List<String> texts = new ArrayList<String>();
		for (Element tr : trs())
			texts.add(tr.getInnerText().trim());
		return texts.toString();
	}

	/** One character per body row: X where the row carries the class. */
	private String marks(String cssClass) {
		StringBuilder s = new StringBuilder();
		for (Element tr : trs())
			s.append(tr.hasClassName(cssClass) ? 'X' : '-');
		return s.toString();
	}

	private List<Element> trs() {
		List<Element> list = new ArrayList<Element>();
		NodeList<Element> trs = model.getTableElement().getElementsByTagName("tr");
		for (int i = 0; i < trs.getLength(); i++)
			list.add(trs.getItem(i));
		return list;
	}
}
