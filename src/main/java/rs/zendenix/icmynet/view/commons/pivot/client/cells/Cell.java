package rs.zendenix.icmynet.view.commons.pivot.client.cells;

import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.user.client.ui.TextBox;

import rs.zendenix.icmynet.view.commons.pivot.client.HasValue;
import rs.zendenix.icmynet.view.commons.pivot.shared.DefaultFilterTypes;
import rs.zendenix.icmynet.view.commons.pivot.shared.FilterType;

/**
 * One column of a PivotTable: its name (the column key sent with data requests), header label and
 * group header, the sort, group and filter flags, the filter box, and the rendering of its value
 * for one row object. Cells are compared by identity.
 *
 * @param <V>
 *            type of the value shown in the column
 * @param <O>
 *            type of the row object
 */
public abstract class Cell<V, O> implements HasValue<V, O> {

	private String name;
	private String label;

	private String headerCellGroupLabel;
	private int headerCellGroupSpan = 1;

	private boolean sortable = false;
	private boolean groupable = false;
	private boolean filterable = false;

	// Created by the table when it first builds the header of a filterable column.
	private TextBox filterTextBox;
	private FilterType filterType = DefaultFilterTypes.STARTS_WITH;

	// The header cell of the last header the table built.
	private TableCellElement domCell;

	public Cell(String name, String label) {
		this.name = name;
		this.label = label;
	}

	/**
	 * Renders the value of this column for one row object as a td whose content sits in a div.
	 */
	public abstract TableCellElement render(O object);

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	/** Inline style of the header cell; empty unless overridden. */
	public String getHeaderCss() {
		return "";
	}

	public String getHeaderCellGroupLabel() {
		return headerCellGroupLabel;
	}

	public int getHeaderCellGroupSpan() {
		return headerCellGroupSpan;
	}

	/**
	 * Puts a group header with the label above this column and the next span - 1 columns.
	 */
	public void setHeaderCellGroup(String label, int span) {
		this.headerCellGroupLabel = label;
		this.headerCellGroupSpan = span;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isGroupable() {
		return groupable;
	}

	public void setGroupable(boolean groupable) {
		this.groupable = groupable;
	}

	public boolean isFilterable() {
		return filterable;
	}

	public void setFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	/**
	 * When true, the table leaves the width of this column's filter box alone. False unless
	 * overridden.
	 */
	public boolean isAutoScaleFilterBox() {
		return false;
	}

	public TextBox getFilterTextBox() {
		return filterTextBox;
	}

	/** Creates the filter box and keeps it, so getFilterTextBox returns it from now on. */
	public TextBox createFilterTextBox() {
		filterTextBox = new TextBox();
		return filterTextBox;
	}

	/** What the user typed in the filter box, or null while the column has no box. */
	public String getFilterValue() {
		return filterTextBox == null ? null : filterTextBox.getValue();
	}

	public FilterType getFilterType() {
		return filterType;
	}

	public void setFilterType(FilterType filterType) {
		this.filterType = filterType;
	}

	public TableCellElement getDOMCell() {
		return domCell;
	}

	public void setDOMCell(TableCellElement domCell) {
		this.domCell = domCell;
	}

	/**
	 * Called for a click on this column's cell when the table's cell click class handler is
	 * enabled. Does nothing unless overridden.
	 */
	public void onClick(Object rowObject, int cellIndex) {
	}

	/**
	 * Called for a double click on this column's cell when the table's cell double click class
	 * handler is enabled. Does nothing unless overridden.
	 */
	public void onDoubleClick(Object rowObject, int cellIndex) {
	}
}
