package rs.zendenix.icmynet.view.commons.pivot.client.providers;

import com.google.gwt.dom.client.TableSectionElement;

import java.util.List;

import rs.zendenix.icmynet.view.commons.pivot.client.PivotTable;

/**
 * Sub-rows of one main row, rendered into that row's section. Changes to getList() reach the
 * table through setSubRowData once the current event loop is done.
 */
public class SubRowDataProvider<T> extends ListProvider<T> {

	private final TableSectionElement owner;
	private PivotTable<?, T> display;

	public SubRowDataProvider(TableSectionElement owner) {
		this.owner = owner;
	}

	public void addDisplay(PivotTable<?, T> display) {
		this.display = display;
	}

	@Override
	protected void flush(List<T> list) {
		if (display != null) {
			display.setSubRowData(owner, list);
		}
	}
}
