package rs.zendenix.icmynet.view.commons.pivot.client.cells;

import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.pivot.client.ElementTemplates;

/**
 * Column showing a text value, HTML-escaped. A null value shows as empty text.
 */
public abstract class TextCell<O> extends Cell<String, O> {

	private int colspan = 1;

	public TextCell(String name, String label) {
		super(name, label);
	}

	public TextCell(String name) {
		this(name, null);
	}

	/** A column whose cells span colspan table columns. */
	public TextCell(int colspan, String name) {
		this(name, null);
		this.colspan = colspan;
	}

	@Override
	public abstract String getValue(O object);

	/** A text column shows no widget. */
	@Override
	public Widget getWidget(O object) {
		return null;
	}

	@Override
	public TableCellElement render(O object) {
		String value = getValue(object);
		TableCellElement td = ElementTemplates.td("", value == null ? "" : value);
		td.setColSpan(colspan);
		return td;
	}
}
