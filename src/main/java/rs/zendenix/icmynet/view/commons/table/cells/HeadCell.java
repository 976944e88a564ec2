package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.SortToggleDirection;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.Row;

/**
 * Header cell of a column. The filter field, sort icon and group icon exist only when the matching
 * capability is on; otherwise their getters return null.
 */
public class HeadCell extends Cell {

	private boolean can_sort, can_filter, can_group;

	private TextBox filter_field;
	private Image sortIcon;
	private Image groupIcon;
	private SortDirection sort_direction = SortDirection.NONE;
	private SortToggleDirection toggleDirection = SortToggleDirection.ASCENDING_FIRST;
	private List<SortDirection> availableSortDirections;
	private boolean groupedBy = false; 

	private TableModel<?> tableModel;

	public HeadCell(Element element, Widget widget, Object object, String column_id, boolean can_sort, boolean can_filter, boolean can_group, TableModel<?> model) {
		super(element, widget, object, column_id);
		this.can_sort = can_sort;
		this.can_filter = can_filter;
		this.can_group = can_group;
		this.tableModel = model;

		if (can_filter) {
			this.filter_field = new TextBox();
		}
		if (can_sort) {
			// Sortable or groupable cells need the model's table to be present here. The sort icon
			// starts with the ascending image while the direction is NONE;
			// updateSortByDirectionState hides it for NONE.
			sortIcon = new Image(tableModel.getTable().getIconSortAscending());
		}
		
		if (can_group) {
			groupIcon = new Image(tableModel.getTable().getIconNoGroup());
		}
	}

	/**
	 * Return the filter field (if is filterable)
	 * 
	 * @return A text field as the HeadCell filter or null if the field is not filterable
	 */
	public TextBox getFilterField() {
		return filter_field;
	}

	Image getSortIcon() {
		return this.sortIcon;
	}
	
	Image getGroupIcon() {
		return this.groupIcon;
	}

	/**
	 * Return the filter value of this head cell
	 * 
	 * @return Filter value as string
	 */
	public String getFilterValue() {
		if (filter_field != null) {
			return filter_field.getText();
		}
		return null;
	}

	/**
	 * Set filter value to text filter
	 * 
	 * @param text
	 *            Text to set
	 */
	public void setFilterValue(String text) {
		if (filter_field != null) {
			filter_field.setText(text);
		}
	}
	

	/**
	 * Return toggle sorting direction 
	 * @return
	 */
	public SortToggleDirection getToggleDirection() {
		return toggleDirection;
	}
	
	/**
	 * Set up toggle direction for sorting directions 
	 * @param toggleDirection
	 */
	public void setToggleDirection(SortToggleDirection toggleDirection) {
		this.toggleDirection = toggleDirection;
	}

	/**
	 * Return current sort direction used with data grid
	 * 
	 * @return Sort direction of head cell
	 */
	public SortDirection getSortDirection() {
		// A non-sortable cell always reports NONE, whatever value is stored.
		if (!can_sort) {
			return SortDirection.NONE;
		}
		return sort_direction;
	}

	/**
	 * Set a direction of sorting to be used it the head cell
	 * 
	 * @param sort_direction
	 *            New sorting direction to set
	 */
	public void setSortDirection(SortDirection sort_direction) {
		if (!can_sort) {
			return;
		}
		updateSortByDirectionState(sort_direction);
		// With single sort enforced, every other sortable head cell is reset to NONE. Each cell in
		// the head row is cast to HeadCell, so the head row must hold only HeadCell or null
		// entries.
		if (tableModel.isEnforcingSingleSortBy() && tableModel.getHeadRow() != null) {
			List<Cell> cells = tableModel.getHeadRow().getCells();
			for (Cell cell : cells) {
				HeadCell hc = (HeadCell) cell;
				if (hc != null && cell != this && hc.isSortable()) {
					((HeadCell) cell).updateSortByDirectionState(SortDirection.NONE);
				}
			}
		}
	}

	/**
	 * Return list of available sort directions which can be selected so they are used with sort direction toggling
	 * @return
	 */
	public List<SortDirection> getAvailableSortDirections() {
		return availableSortDirections;
	}

	/**
	 * Set available sort directions which can be toggled
	 * @param availableSortDirections
	 */
	public void setAvailableSortDirections(List<SortDirection> availableSortDirections) {
		this.availableSortDirections = availableSortDirections;
	}

	/**
	 * Toggle sort direction to another direction available for sorting
	 */
	public void toggleSortDirection() {
		if (!can_sort) {
			return;
		}
		// availableSortDirections must be set and non-empty. If the current direction is not in
		// the list, indexOf returns -1, and ascending toggling lands on index 0.
		int index = availableSortDirections.indexOf(sort_direction);
		if (toggleDirection == SortToggleDirection.ASCENDING_FIRST) {
			index++;
			index %= availableSortDirections.size();
		} else {
			index--;
			// Example with 3 directions at index 0: 0 - 1 = -1, then (-1 + 3) % 3 = 2, which is
			// the last entry.
			index = (index + availableSortDirections.size()) % availableSortDirections.size(); // Cyclical shifting of indicies in case of negatives
		}
		setSortDirection(availableSortDirections.get(index));
	}
	
	/**
	 * Reverse current state of group by representation of this head cell
	 */
	public void toggleGroup() {
		if (!can_group) {
			return;
		}
		// This goes through setGroupedBy so that the single-group rule is applied.
		setGroupedBy(!groupedBy);
	}
	
	/**
	 * Return true if this head cell is already grouped by
	 * @return
	 */
	public boolean isGroupedBy() {
		// A non-groupable cell reports false even if the flag was set.
		return can_group && groupedBy;
	}
	
	/**
	 * Set group by status of this head cell
	 * @param groupedBy If true grouped by is set, else not in case of enforcing single group
	 * at the time 
	 */
	public void setGroupedBy(boolean groupedBy) {
		if (!can_group) {
			return;
		}
		updateGroupByState(groupedBy);
		// With single group enforced, other groupable head cells are ungrouped. The same HeadCell
		// cast rule applies as in setSortDirection.
		if (tableModel.isEnforcingSingleGroupBy() && tableModel.getHeadRow() != null) {
			List<Cell> cells = tableModel.getHeadRow().getCells();
			for (Cell cell : cells) {
				HeadCell hc = (HeadCell) cell;
				if (hc != null && cell != this && hc.isGroupable()) {
					((HeadCell) cell).updateGroupByState(false);
				}
			}
		}
	}
	

	/**
	 * Check whether current HeadCell is sortable
	 * 
	 * @return True if sortable, otherwise false
	 */
	public boolean isSortable() {
		return can_sort;
	}

	/**
	 * Check whether current HeadCell is filterable
	 * 
	 * @return True if filterable, otherwise false
	 */
	public boolean isFilterable() {
		return can_filter;
	}

	/**
	 * Check whether current HeadCEll is groupable
	 * 
	 * @return True if groupable, otherwise false
	 */
	public boolean isGroupable() {
		return can_group;
	}

	private void updateSortByDirectionState(SortDirection sort_dir) {
		if (!can_sort && sort_direction == sort_dir) {
			return;
		}

		// All three classes are removed first, so exactly one sort class remains after the switch.
		this.element.removeClassName("sort-ascending");
		this.element.removeClassName("sort-descending");
		this.element.removeClassName("sort-none");

		this.sort_direction = sort_dir;
		switch (sort_direction) {
		case ASCENDING:
			this.element.addClassName("sort-ascending");
			this.sortIcon.setResource(tableModel.getTable().getIconSortAscending());
			this.sortIcon.getElement().getStyle().setVisibility(Style.Visibility.VISIBLE);
			break;
		case DESCENDING:
			this.element.addClassName("sort-descending");
			this.sortIcon.setResource(tableModel.getTable().getIconSortDescending());
			this.sortIcon.getElement().getStyle().setVisibility(Style.Visibility.VISIBLE);
			break;
		case NONE:
			this.element.addClassName("sort-none");
			this.sortIcon.getElement().getStyle().setVisibility(Style.Visibility.HIDDEN);
			break;
		default:
		}

		// Mark the cells of this column as sorted without re-rendering the grid
		String headCellId = getColumnId();
		// Body cells of this column are matched by column id and gain or lose "cell-sorted". Rows
		// whose lookup throws IndexOutOfBoundsException are skipped.
		for (int u = 0; u < tableModel.getRowCount(); u++) {
			try {
				Row row = tableModel.getRow(u);
				for (Cell cell : row.getCells()) {
					if (cell != null && cell.getColumnId() != null && cell.getColumnId().equals(headCellId)) {
						if (this.sort_direction != SortDirection.NONE) {
							cell.getElement().addClassName("cell-sorted");
						} else {
							cell.getElement().removeClassName("cell-sorted");
						}
					}
				}
			} catch (IndexOutOfBoundsException exc) {
				// Skip ...
			}
		}
	}
	
	/**
	 * Swaps the group classes and the icon so that exactly one of "group-icon" and "no-group-icon"
	 * is present.
	 */
	private void updateGroupByState(boolean grouped) {
		if (!can_group) {
			return;
		}
		this.groupedBy = grouped;
		if (grouped) {
			element.removeClassName("no-group-icon");
			element.addClassName("group-icon");
			groupIcon.setResource(tableModel.getTable().getIconGroup());
		} else {
			element.removeClassName("group-icon");
			element.addClassName("no-group-icon");
			groupIcon.setResource(tableModel.getTable().getIconNoGroup());
		}
	}

}
