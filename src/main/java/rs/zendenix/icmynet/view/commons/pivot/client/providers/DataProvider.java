package rs.zendenix.icmynet.view.commons.pivot.client.providers;

import java.util.List;

import rs.zendenix.icmynet.view.commons.pivot.client.PivotTable;

/**
 * Main rows of a PivotTable. Changes to getList() reach the table through setRowData once the
 * current event loop is done.
 */
public class DataProvider<T> extends ListProvider<T> {

	private PivotTable<T, ?> display;

	public void addDisplay(PivotTable<T, ?> display) {
		this.display = display;
	}

	@Override
	protected void flush(List<T> list) {
		if (display != null) {
			display.setRowData(list);
		}
	}
}
