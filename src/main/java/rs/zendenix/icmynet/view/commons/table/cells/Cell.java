package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

/**
 * Holds the DOM element, the display widget, the optional editor widget and the row object of one
 * rendered cell.
 */
public class Cell {

	protected Element element;
	protected Object object;
	protected String columnId;
	protected Widget internal;
	protected Widget editor;

	/**
	 * Stays -1 until setCellIndex is called when the cell is placed.
	 */
	protected int cell_index = -1;

	public Cell(Element element, Widget widget, Object object, String column_id) {
		this.element = element;
		this.internal = widget;
		this.object = object;
		this.columnId = column_id;
	}
	
	/**
	 * The editor may be null, in which case hasEditor() returns false.
	 */
	public Cell(Element element, Widget widget, Object object, String column_id, Widget editor) {
		this(element, widget, object, column_id);
		this.editor = editor;
	}

	/**
	 * Return the element related to this particular cell
	 * 
	 * @return Element of the cell
	 */
	public Element getElement() {
		return element;
	}

	/**
	 * Return the cell object i.e. the object related to the cell
	 * 
	 * @return Object of the cell
	 */
	public Object getObject() {
		return object;
	}

	/**
	 * Return the column ID of the cell
	 * 
	 * @return Column id of the cell
	 */
	public String getColumnId() {
		return columnId;
	}

	/**
	 * Return the inner widget already added to this cell
	 * 
	 * @return A widget added to this cell, its state can be changed for instance
	 */
	public Widget getWidget() {
		return internal;
	}

	/**
	 * Set cell's index
	 * 
	 * @param index
	 *            The cell's index
	 */
	public void setCellIndex(int index) {
		this.cell_index = index;
	}

	/**
	 * Get the cell's index
	 * 
	 * @return The cell's index in list of rows if placed already
	 */
	public int getCellIndex() {
		return cell_index;
	}

	/**
	 * Return the cell editor
	 * 
	 * @return The editor widget or null if the cell has none
	 */
	public Widget getEditor() {
		return editor;
	}

	/**
	 * Return true if cell has editor
	 * 
	 * @return True if the cell has editor
	 */
	public boolean hasEditor() {
		return editor != null;
	}
}
