/*
 * Edits a cell through a plain text box created with GWT.create, leaving value conversion to
 * subclasses.
 */
package rs.zendenix.icmynet.view.commons.table.cells.editors;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public abstract class TextCellEditor<T> extends CellEditor<T> {

	@Override
	public Widget getWidgetInstance() {
		return GWT.create(TextBox.class);
	}
}
