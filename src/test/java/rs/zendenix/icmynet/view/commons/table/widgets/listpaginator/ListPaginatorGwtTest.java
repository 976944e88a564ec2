/*
 * Builds a Table over a TableModel whose DataProvider serves pages of two items from a five-item
 * list, and adds the model's ListPaginator below it. The test then checks the shown rows, the page
 * list, the range text, and moving to the next page with the next button.
 */
package rs.zendenix.icmynet.view.commons.table.widgets.listpaginator;

import java.util.Arrays;
import java.util.List;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;

public class ListPaginatorGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	public void testTableShowsAPageAndThePaginatorMovesToTheNext() {
		final List<String> data = Arrays.asList("a", "b", "c", "d", "e");
		RowRenderer<String> renderer = new RowRenderer<String>();
		renderer.addCellRenderer(new CellRenderer<String>("name") {
			@Override
			public Object getContent(String value) {
				return value;
			}
		});
		TableModel<String> model = new TableModel<String>(renderer);
		model.setDataProvider(new DataProvider<String>(2) {
			@Override
			protected void loadData(Request request) {
				int start = request.getRange().getStartIndex();
				// getEndIndex is used as inclusive, hence the +1 for subList's exclusive end; the
				// min clamps the last page: a range from 4 to 5 gives min(6, 5) = 5 and subList(4,
				// 5) = [e].
				int end = Math.min(request.getRange().getEndIndex() + 1, data.size());
				putResponse(new Response<String>(request.getRange(), data.size(), data.subList(start, end)));
			}
		});
		Table table = new Table(model);
		// The cast reaches ListPaginator's own fields, which the test reads directly from the same
		// package.
		ListPaginator paginator = (ListPaginator) model.createPaginatorWidget();
		table.addWidgetToSouth(paginator, 30);
		RootPanel.get().add(table);

		table.page(1);
		assertEquals("a", table.getRow(0).getData());
		assertEquals(2, model.size());
		// Five items at two per page make three pages; the text gives the 1-based first and last
		// item shown, over the total.
		assertEquals(3, paginator.pageList.getItemCount());
		assertEquals("1-2 / 5", paginator.totalInfo.getText());

		paginator.next.click();
		assertEquals("c", table.getRow(0).getData());
		assertEquals("d", table.getRow(1).getData());
		// The selected index is zero-based, so 1 is the second page.
		assertEquals(1, paginator.getSelectedIndex());
		assertEquals("3-4 / 5", paginator.totalInfo.getText());
		assertTrue(paginator.prev.isEnabled());
	}
}
