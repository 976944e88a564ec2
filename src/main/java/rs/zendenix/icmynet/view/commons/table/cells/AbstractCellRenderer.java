package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;

import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * Base for renderers that build one table cell per row object. The table model must be set before
 * createWidget or event handling runs, because both use it without a null check.
 */
public abstract class AbstractCellRenderer<T> {

	/**
	 * Use HTML "td" tag
	 */
	public final static String TD_TAG = "td";
	/**
	 * Use HTML "th" tag
	 */
	public final static String TH_TAG = "th";
	/**
	 * The HTML tag to use
	 */
	protected String tag;
	/**
	 * The number of columns to span
	 */
	protected int columnSpan = 1;
	/**
	 * If true the column will be displayed collapsed
	 */
	protected boolean collapsed = false;
	/**
	 * A collection of used event handler registrations
	 */
	protected HashMap<Integer, HandlerRegistration> eventHandlers = new HashMap<Integer, HandlerRegistration>();
	/**
	 * The mask of "sinke" events
	 */
	protected int enabledEvents = 0;
	/**
	 * The id of column created
	 */
	protected String columnId;
	/**
	 * An instance of table model
	 */
	protected TableModel<?> tableModel;

	/**
	 * Create instance of cell renderer using default tag 'td'
	 */
	protected AbstractCellRenderer() {
		// The default span is one column and the default tag is td, so createElement has a tag
		// unless a caller passes null.
		this(null, TD_TAG, 1);
	}

	/**
	 * Create instance of cell renderer using given column ID and default tag 'td'
	 * 
	 * @param column_id
	 *            The cell's column ID
	 */
	protected AbstractCellRenderer(String column_id) {
		this(column_id, TD_TAG, 1);
	}

	/**
	 * Create instance of cell renderer using given column span and default tag 'td'
	 * 
	 * @param col_span
	 *            The number of columns to span
	 */
	protected AbstractCellRenderer(int col_span) {
		this(null, TD_TAG, col_span);
	}

	/**
	 * Create instance of cell renderer using given column ID, column span and default tag 'td'
	 * 
	 * @param column_id
	 *            The cell's column ID
	 * @param col_span
	 *            The number of columns to span
	 */
	protected AbstractCellRenderer(String column_id, int col_span) {
		this(column_id, TD_TAG, col_span);
	}

	/**
	 * Create instance of cell renderer using given column ID, HTML tag and column span
	 * 
	 * @param columnId
	 *            The cell's column ID
	 * @param tagName
	 *            The HTML tag to use
	 * @param col_span
	 *            The number of columns to span
	 */
	protected AbstractCellRenderer(String columnId, String tagName, int col_span) {
		// tagName is stored as given. createElement lowercases it, so "TD" and "td" produce the
		// same element.
		this.tag = tagName;
		this.columnSpan = col_span;
		this.columnId = columnId;
	}

	/**
	 * Create a cell using the given row object
	 * 
	 * @param row_obj
	 *            Any defined row object
	 * @return Cell of the row object
	 */
	public abstract Cell createCell(T row_obj);

	/**
	 * Create HTML DOM element using given tag name
	 * 
	 * @return Newly created element
	 */
	protected Element createElement() {
		// A null tag fails here with a NullPointerException.
		return Document.get().createElement(tag.toLowerCase());
	}

	/**
	 * Create GWT Widget from a given object. If object is not a Widget instance, return table model applied transformation or its string value.
	 * 
	 * @param cell_obj
	 *            Any object
	 * @return Created GWT Widget instance
	 */
	@SuppressWarnings("deprecation")
	protected Widget createWidget(Object cell_obj) {
		// A null cell value is replaced by the model's empty value, which then goes through the
		// same transformer path below.
		if (cell_obj == null) {
			cell_obj = tableModel.getEmptyValue();
		}
		Widget widget;
		if (cell_obj instanceof Widget) {
			widget = (Widget) cell_obj;
		} else {
			// The transformer result takes priority. The value's own toString() is used only when
			// the transformer returns null.
			String str = tableModel.applyTranformer(cell_obj);
			if (str == null)
				str = cell_obj.toString();
			// With SafeHtml on, HTML parses the string as markup; otherwise Label shows it as
			// plain text.
			widget = isUsingSafeHtml() ? new HTML(str) : new Label(str);
		}
		// Adding the widget to RootPanel attaches it, so GWT event handling is active on it.
		// Callers then move its element into the cell element.
		RootPanel.get().add(widget);
		widget.getElement().addClassName("cell-widget");
		return widget;
	}

	/**
	 * Check whether labels are woth SafeHtml feature
	 * 
	 * @return True if using SafeHtml
	 */
	public boolean isUsingSafeHtml() {
		// Subclasses return true to have createWidget render cell text as HTML.
		return false;
	}

	/**
	 * Return HTML tag
	 * 
	 * @return Current HTML tag value
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Get CSS class for a specified cell value
	 * 
	 * @param cellValue
	 *            Any cell value
	 * @return CSS class to use
	 */
	public String getCssClass(T cellValue) {
		// This hook and the two below return null by default, which createCell treats as "set
		// nothing".
		return null;
	}

	/**
	 * Get inline CSS for a specified cell value
	 * 
	 * @param cellValue
	 *            Any cell value
	 * @return Inline CSS to use
	 */
	public String getInlineCss(T cellValue) {
		return null;
	}

	/**
	 * Get tool tip text for a specified cell value
	 * 
	 * @param cellValue
	 *            Any cell value
	 * @return Tool tip text to use
	 */
	public String getToolTip(T cellValue) {
		return null;
	}

	/**
	 * Return the flag mask of enabled events for this cell renderer
	 * 
	 * @return Flag bit mask of enabled events
	 */
	public int getEnabledEvents() {
		return enabledEvents;
	}

	/**
	 * Return true if cell is collapses
	 * 
	 * @return True if this cell is collapsed
	 */
	public boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * Enable event handlers for given event
	 * 
	 * @param event_codes
	 */
	public void enableClassHandlersForEvents(int event_codes) {
		// Bits are only added, so repeated calls with the same flags leave the mask unchanged.
		enabledEvents |= event_codes;
	}

	/**
	 * Disable event handlers for given event
	 * 
	 * @param event_codes
	 */
	public void disableClassHandlersForEvents(int event_codes) {
		// Only the given bits are cleared. Example: with 0x10001 enabled, disabling 0x1 gives
		// 0x10000.
		enabledEvents &= ~event_codes; // set zeros
	}

	/**
	 * Return the ID of a corresponding column
	 * 
	 * @return Column id
	 */
	public String getColumnId() {
		return columnId;
	}

	/**
	 * Return the span of number of columns to use
	 * 
	 * @param custom_val
	 *            Any custom value
	 * @return Number of columns to span
	 */
	public int getColumnSpan(T custom_val) {
		// The row value is ignored here. Subclasses may override this to vary the span per row.
		return columnSpan;
	}

	/**
	 * Return a table model
	 * 
	 * @return Table model instance
	 */
	public TableModel<?> getTableModel() {
		return tableModel;
	}

	/**
	 * Set column id of this cell renderer
	 * 
	 * @param id
	 */
	public void setColumnId(String id) {
		this.columnId = id;
	}

	/**
	 * Set column span of this cell renderer
	 * 
	 * @param col_span
	 */
	public void setColumnSpan(int col_span) {
		this.columnSpan = col_span;
	}

	/**
	 * Set whether the column should be collapsed
	 * 
	 * @param collapsed
	 */
	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	/**
	 * Set table model of this cell renderer
	 * 
	 * @param tableModel
	 */
	public void setTableModel(TableModel<?> tableModel) {
		this.tableModel = tableModel;
	}

	/**
	 * Handle event triggered by cell renderer
	 * 
	 * @param event
	 *            The event that occurred
	 * @param cell_obj
	 *            The custom cell value
	 * @param target_elem
	 *            Target element
	 */
	protected void handleEventInternally(Event event, T cell_obj, Element target_elem) {
		// One TableEvent is built per browser event and passed to the hook that matches its type.
		// Types not listed are ignored.
		TableEvent<T> table_event = new TableEvent<T>(event, tableModel, cell_obj, target_elem);
		switch (event.getTypeInt()) {
		case Event.ONCLICK:
			onClick(table_event);
			break;
		case Event.ONDBLCLICK:
			onDoubleClick(table_event);
			break;
		case Event.ONMOUSEDOWN:
			onMouseDown(table_event);
			break;
		case Event.ONMOUSEUP:
			onMouseUp(table_event);
			break;
		case Event.ONMOUSEOVER:
			onMouseOver(table_event);
			break;
		case Event.ONMOUSEOUT:
			onMouseOut(table_event);
			break;
		case Event.ONMOUSEMOVE:
			onMouseMove(table_event);
			break;
		case Event.ONFOCUS:
			onFocus(table_event);
			break;
		case Event.ONBLUR:
			onBlur(table_event);
			break;
		case Event.ONSCROLL:
			onScroll(table_event);
		default:
		}
	}

	/**
	 * Handle onclick event
	 * 
	 * @param table_event
	 */
	protected void onClick(TableEvent<T> table_event) {
	}

	/**
	 * Handle double click event
	 * 
	 * @param table_event
	 */
	protected void onDoubleClick(TableEvent<T> table_event) {
	}

	/**
	 * Handle focus event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onFocus(TableEvent<T> table_event) {
	}

	/**
	 * Hanlde blur event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onBlur(TableEvent<T> table_event) {
	}

	/**
	 * Handle mouse down event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onMouseDown(TableEvent<T> table_event) {
	}

	/**
	 * Handle mouse up event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onMouseUp(TableEvent<T> table_event) {
	}

	/**
	 * Handle mouse move event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onMouseMove(TableEvent<T> table_event) {
	}

	/**
	 * Handle mouse over event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onMouseOver(TableEvent<T> table_event) {
	}

	/**
	 * Handle mouse out event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onMouseOut(TableEvent<T> table_event) {
	}

	/**
	 * Handle scroll event on particular cell
	 * 
	 * @param table_event
	 */
	protected void onScroll(TableEvent<T> table_event) {
	}
}
