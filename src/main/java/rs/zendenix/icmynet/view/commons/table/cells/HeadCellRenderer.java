/*
 * Builds the header cells of a table column: a th element holding the column title widget and,
 * depending on the column's flags, a filter text box, a group toggle icon and a sort icon. Clicks
 * on the group icon or on a sortable header flip the state kept in the HeadCell. They then publish
 * a GroupChangeEvent or SortChangeEvent on the table model's event bus and reload the data unless
 * a handler cancelled or loading is blocked. createGroupCell builds a plain upper-row cell that
 * spans several columns for grouped headers.
 */
package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.event.shared.UmbrellaException;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.SortToggleDirection;
import rs.zendenix.icmynet.view.commons.table.event.CellEvent;
import rs.zendenix.icmynet.view.commons.table.event.EventCancelledException;
import rs.zendenix.icmynet.view.commons.table.event.GroupChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.SortChangeEvent;

public class HeadCellRenderer extends AbstractCellRenderer<Object> {
	private String groupTitle;
	/**
	 * Number of columns the group header cell covers; it defaults to 1 so a column without a group
	 * still spans itself.
	 */
	private int groupSpan = 1;
	private String columnTitle;
	private boolean can_sort, can_filter, can_group;
	/**
	 * Stays null until setSortDirection is called; createCell never reads it.
	 */
	private SortDirection sort_direction;
	private List<SortDirection> availableSortDirections;
	private CellRenderer<?> cellRenderer;
	/**
	 * Each sortable HeadCell gets this value when it is created, so changing it later affects only
	 * cells built afterwards.
	 */
	private SortToggleDirection toggleDirection = SortToggleDirection.ASCENDING_FIRST;

	public HeadCellRenderer(CellRenderer<?> cellRenderer, String columnTitle) {
		// A null column id means built cells get no cell-<id> class.
		this(cellRenderer, columnTitle, null, false, false, false);
	}

	public HeadCellRenderer(CellRenderer<?> cellRenderer, String columnTitle,
			boolean canSort, boolean canFilter, boolean canGroup) {
		this(cellRenderer, columnTitle, null, canSort, canFilter, canGroup);
	}

	public HeadCellRenderer(CellRenderer<?> cellRenderer, String columnTitle,
			String columnId, boolean canSort, boolean canFilter, boolean canGroup) {
		super(columnId, TH_TAG, 1);
		this.cellRenderer = cellRenderer;
		can_sort = canSort;
		can_filter = canFilter;
		can_group = canGroup;
		this.columnTitle = columnTitle;
		// The default directions are none, ascending and descending, in that order; every sortable
		// cell this renderer creates is handed this same list object.
		availableSortDirections = new ArrayList<>();
		availableSortDirections.add(SortDirection.NONE);
		availableSortDirections.add(SortDirection.ASCENDING);
		availableSortDirections.add(SortDirection.DESCENDING);
	}

	public SortToggleDirection getSortToggleDirection() {
		return toggleDirection;
	}

	public void setSortToggleDirection(SortToggleDirection toggleDirection) {
		this.toggleDirection = toggleDirection;
	}

	/**
	 * this is just the HeadCellRenderer's local content, not its association
	 * column
	 */
	public final String getContent() {
		return columnTitle;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public int getGroupSpan() {
		return groupSpan;
	}

	public void setGroupSpan(int groupSpan) {
		this.groupSpan = groupSpan;
	}

	public CellRenderer<?> getCellRenderer() {
		return cellRenderer;
	}

	/**
	 * if you want to create complex headers (with grouping, for example)
	 */
	public HeadCellRenderer setColumnGroup(String groupTitle, int groupSpan) {
		this.groupTitle = groupTitle;
		this.groupSpan = groupSpan;
		// Returns this so the call can be chained right after the constructor.
		return this;
	}

	@Override
	public Cell createCell(Object obj) {
		// The row object is ignored; a header cell depends only on this renderer's settings.
		return createCell();
	}

	/**
	 * main difference from other cells is that column id is not affected by
	 * cellRenderer's column id
	 */
	public Cell createCell() {
		final Element element = createElement();
		element.addClassName("cell");
		// Every new header starts unsorted, which matches the sort icon being hidden below.
		element.addClassName("sort-none");

		final TableCellElement tce = element.cast();
		tce.setColSpan(getColumnSpan(null));

		Widget widget = createWidget(getContent());
		element.appendChild(widget.getElement());

		if (columnId != null && !columnId.isEmpty()) {
			element.addClassName("cell-" + columnId);
		}

		final HeadCell c = new HeadCell(element, widget, null, columnId,
				isSortable(), isFilterable(), isGroupable(), tableModel);

		if (isFilterable()) {
			final TextBox filter_field = c.getFilterField();
			// Adding the box to RootPanel attaches it so its widget events work; its element is
			// then moved into the header cell.
			RootPanel.get().add(filter_field);
			element.appendChild(filter_field.getElement());
		}
		if (isGroupable()) {
			element.addClassName("cell-groupable");
			final Image group_icon = c.getGroupIcon();
			RootPanel.get().add(group_icon);
			final Element groupIconElement = (Element) group_icon.getElement();
			groupIconElement.addClassName("group-icon");
			final Element widget_element = c.getWidget().getElement();
			widget_element.appendChild(group_icon.getElement());
			groupIconElement.getStyle().setPosition(Style.Position.RELATIVE);

			// Only clicks are sunk on the icon. The listener stops propagation so the same click
			// does not bubble to the header cell's listener and also toggle sorting.
			DOM.sinkEvents((com.google.gwt.user.client.Element) groupIconElement, Event.ONCLICK);
			DOM.setEventListener((com.google.gwt.user.client.Element) groupIconElement, new EventListener() {
				@Override
				public void onBrowserEvent(Event event) {
					event.stopPropagation();
					if (event.getTypeInt() == Event.ONCLICK) {
						c.toggleGroup();
						// fire event
						GroupChangeEvent groupChangeEvent = new GroupChangeEvent(
								c);
						// A handler may cancel by throwing; the outcome is read from isCancelled()
						// below. The bus hands the exception on wrapped in an UmbrellaException.
						try {
							tableModel.getEventBus().fireEvent(groupChangeEvent);
						} catch (UmbrellaException ue) {
							// The exception is rethrown if any handler failed for another reason;
							// it is swallowed only when every cause is a cancellation.
							for (Throwable t : ue.getCauses())
								if (!(t instanceof EventCancelledException))
									throw ue;
						}
						// A cancelling handler or a blocked table model skips the reload but
						// leaves the group state already toggled.
						if (!groupChangeEvent.isCancelled()
								&& !tableModel.isBlocedkLoad()) {
							// reload the data
							tableModel
									.getDataProvider()
									.sendRequest(
											tableModel
													.createDataRequest(1));
						}
					}
				}
			});

		}
		if (isSortable()) {
			c.setToggleDirection(toggleDirection);
			c.setAvailableSortDirections(availableSortDirections);
			element.addClassName("cell-sortable");
			final Image sort_icon = c.getSortIcon();
			RootPanel.get().add(sort_icon);
			final Element sortIconElement = (Element) sort_icon.getElement();
			sortIconElement.addClassName("sort-icon");
			// Hidden at creation, matching the sort-none class set above.
			sortIconElement.getStyle().setVisibility(Style.Visibility.HIDDEN);

			final Element widget_element = c.getWidget().getElement();
			widget_element.addClassName("sort-label");
			widget_element.appendChild(sort_icon.getElement());
			sortIconElement.getStyle().setPosition(Style.Position.RELATIVE);
		}

		// enabledEvents decides which browser events reach the listener below; clicks must be
		// among them for sorting to work.
		DOM.sinkEvents((com.google.gwt.user.client.Element) element, enabledEvents);
		DOM.setEventListener((com.google.gwt.user.client.Element) element, new CellEventListener(c) {
			@SuppressWarnings("unchecked")
			@Override
			public void onBrowserEvent(Event event) {
				HeadCell c = (HeadCell) getCell();
				// Only a click on a sortable header changes sorting; other events go straight to
				// the generic handling below.
				if (event.getTypeInt() == Event.ONCLICK && c.isSortable()) {
					c.toggleSortDirection();
					// fire event
					SortChangeEvent sortEvent = new SortChangeEvent(c);
					try {
						tableModel.getEventBus().fireEvent(sortEvent);
					} catch (UmbrellaException ue) {
						// a cancelling handler's exception arrives wrapped; it is ignored
						for (Throwable t : ue.getCauses())
							if (!(t instanceof EventCancelledException))
								throw ue;
					}
					// As with grouping, cancellation or a blocked load keeps the toggled direction
					// but does not reload.
					if (!sortEvent.isCancelled() && !tableModel.isBlocedkLoad()) {
						// reload the data
						tableModel
								.getDataProvider()
								.sendRequest(
										tableModel
												.createDataRequest(1));
					}
				}
				// Runs for every sunk event, after any sort change, and is followed by
				// republishing the raw event as a CellEvent.
				handleEventInternally(event, null, getCell().getElement());
				// raise event further
				tableModel.getEventBus().fireEvent(
						new CellEvent(getCell(), event));
			}
		});

		return c;
	}

	/**
	 * creates a cell for the group header row
	 */
	public HeadCell createGroupCell() {
		Widget widget = createWidget(getGroupTitle());
		// If no widget is built for the group title, there is no group cell, so callers must
		// handle null.
		if (widget == null)
			return null;
		final Element element = createElement();
		element.addClassName("cell");
		final TableCellElement tce = element.cast();
		// Spans groupSpan columns; for example, setColumnGroup("Address", 3) gives colspan 3.
		tce.setColSpan(getGroupSpan());
		element.appendChild(widget.getElement());
		if (columnId != null && !columnId.isEmpty()) {
			element.addClassName("group-cell-" + columnId);
		}
		// Group cells get no filter, sort or group controls and no event listener.
		return new HeadCell(element, widget, null, columnId, false,
				false, false, tableModel);
	}

	public boolean isSortable() {
		return can_sort;
	}

	void setSortable(boolean can_sort) {
		this.can_sort = can_sort;
	}

	public boolean isFilterable() {
		return can_filter;
	}

	void setFilterable(boolean can_filter) {
		this.can_filter = can_filter;
	}

	public boolean isGroupable() {
		return can_group;
	}

	void setGroupable(boolean can_group) {
		this.can_group = can_group;
	}

	public boolean isVisible() {
		// A header without a data renderer counts as hidden.
		return cellRenderer != null && cellRenderer.isVisible();
	}

	public boolean hasGroupAttr() {
		// An empty title is treated the same as no group.
		return groupTitle != null && !groupTitle.isEmpty();
	}

	public SortDirection getSortDirection() {
		return sort_direction;
	}

	void setSortDirection(SortDirection direction) {
		this.sort_direction = direction;
	}

	public List<SortDirection> getAvailableSortDirections() {
		return availableSortDirections;
	}

	public void setAvailableSortDirections(
			List<SortDirection> availableSortDirections) {
		// The list is kept by reference, not copied.
		this.availableSortDirections = availableSortDirections;
	}

	void setColumnTitle(String title) {
		this.columnTitle = title;
	}

}
