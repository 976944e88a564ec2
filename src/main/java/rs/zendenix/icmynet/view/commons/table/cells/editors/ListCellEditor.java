/*
 * Edits a cell through a drop-down list whose options map a stored key to the text shown.
 */
package rs.zendenix.icmynet.view.commons.table.cells.editors;

import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ListCellEditor<T> extends CellEditor<T> {

	protected Map<String, String> options = new HashMap<>();

	public ListCellEditor(Object... options) {
		this(Arrays.asList(options));
	}

	public ListCellEditor(List<Object> options) {
		// This is called from the constructor, so an override runs before the subclass's own
		// fields are set. With numbered keys, options "a" and "b" become 0 to a and 1 to b;
		// otherwise they become a to a and b to b, and duplicate texts collapse into one entry.
		final boolean usesNumberAsKey = usesNumberAsKey();
		if (options != null) {
			int size = options.size();
			for (int i = 0; i < size; i++) {
				String o = options.get(i).toString();
				this.options.put(usesNumberAsKey ? Integer.toString(i) : o, o);
			}
		}
	}

	public ListCellEditor(int eventActivate, int eventDeactivate,
			Map<Object, Object> options) {
		super(eventActivate, eventDeactivate);
		Set<Object> keys = options.keySet();
		for (Object o : keys) {
			this.options.put(o.toString(), options.get(o).toString());
		}
	}

	@Override
	public final Widget getWidgetInstance() {
		ListBox box = new ListBox(supportsMultipleSelection());
		Set<String> values = options.keySet();
		// HashMap order is unspecified, so list items may not appear in the order the options were
		// given.
		for (String v : values) {
			box.addItem(options.get(v), v);
		}
		return box;
	}

	public Map<String, String> getOptions() {
		return options;
	}

	public boolean supportsMultipleSelection() {
		return false;
	}

	/**
	 * whether keys should be generated automatically
	 */
	public boolean usesNumberAsKey() {
		return false;
	}

}
