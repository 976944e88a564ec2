/*
 * Shows a popup list of history items that lets the user pick one, and closes after the pick.
 * setHistoryList stores the list and preselects its first item. refreshHistory rebuilds a
 * two-column FlexTable (icon, label) so that row i always shows list item i, and show() runs it
 * first when auto refresh is on. A click goes through setSelectedIndex, which moves the
 * selected-row style and updates the selected item, then reports that item to the single handler
 * and on the event bus before hiding.
 */
package rs.zendenix.icmynet.view.commons.panel;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable.Cell;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;

import rs.zendenix.icmynet.utility.CommonDisplayItem;
import rs.zendenix.icmynet.view.commons.locale.TimeframePresenter;
import rs.zendenix.icmynet.view.commons.panel.events.HistorySelectEvent;
import rs.zendenix.icmynet.view.commons.panel.events.HistorySelectionHandler;
import rs.zendenix.icmynet.view.commons.util.state.Timeframe;

public class HistoryPanel extends CustomPopupPanel {

	/**
	 * Only one handler is kept, because addHistorySelectionHandler replaces any earlier one; while
	 * it is null, clicks are reported only on the event bus.
	 */
	private HistorySelectionHandler handler;

	private EventBus eventBus;

	/**
	 * Kept in step with selectedIndex: null and -1 for an empty list, otherwise the list item at
	 * selectedIndex.
	 */
	private Object selected = null;

	private int selectedIndex = -1;

	/**
	 * When false, the caller must call refreshHistory after setHistoryList, or the rows keep
	 * showing the previous list.
	 */
	private boolean autoRefresh = true;

	private FlexTable table;

	private ArrayList<Object> historyList;

	private HistoryPanelResource instance = GWT.<HistoryPanelResource> create(HistoryPanelResource.class);

	public HistoryPanel() {
		// Injects the bundle's stylesheet so the style names used below as plain strings take
		// effect; NotStrict lets that stylesheet hold classes with no accessor method.
		this.instance.historyPanel().ensureInjected();

		this.selected = null;
		setSize("auto", "auto");

		setAnimationType(CustomPopupPanel.AnimationType.ROLL_DOWN);
		setAnimationEnabled(true);
		// Auto hide closes the popup on a click outside it, while the glass covers the rest of the
		// page.
		setAutoHideEnabled(true);
		setGlassEnabled(true);
		setGlassStyleName("historyPanelGlass");

		this.table = new FlexTable();
		this.table.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The clicked row index is used as the list index, which works because
				// refreshHistory builds row i from list item i. A click outside every cell, e.g.
				// between rows, selects nothing.
				Cell cell = HistoryPanel.this.table.getCellForEvent(event);
				if (cell == null) {
					return;
				}
				// Runs before the listeners are told, so selected already holds the clicked item
				// when they read it.
				setSelectedIndex(cell.getRowIndex());
				if (HistoryPanel.this.handler != null) {
					HistoryPanel.this.handler.onHistorySelection(HistoryPanel.this.selected);
				}
				if (HistoryPanel.this.eventBus != null) {
					HistoryPanel.this.eventBus.fireEventFromSource(new HistorySelectEvent(HistoryPanel.this.selected),
							HistoryPanel.this);
				}
				hide();
			}
		});
		this.table.setStylePrimaryName("historyTable");

		addStyleName("historyPanel");
		add(this.table);
	}

	/**
	 * The list must not be null. A non-empty list preselects index 0, and an empty one clears the
	 * selection.
	 */
	public void setHistoryList(ArrayList<Object> list) {
		this.historyList = list;
		if (this.historyList.isEmpty()) {
			this.selected = null;
			this.selectedIndex = -1;
		} else {
			this.selected = this.historyList.get(0);
			this.selectedIndex = 0;
		}
		if (this.autoRefresh) {
			refreshHistory();
		}
	}

	public void setSelected(Object item) {
		setSelectedIndex(this.historyList.indexOf(item));
	}

	public void setSelectedIndex(int index) {
		// The old row loses its style only if it still exists, since the table may have been
		// rebuilt with fewer rows.
		if (this.selectedIndex >= 0 && this.selectedIndex < this.table.getRowCount()) {
			this.table.getCellFormatter().removeStyleName(this.selectedIndex, 0, "historyTableSelectedRow");
			this.table.getCellFormatter().removeStyleName(this.selectedIndex, 1, "historyTableSelectedRow");
		}
		this.selectedIndex = index;
		this.selected = this.historyList.get(this.selectedIndex);
		this.table.getCellFormatter().addStyleName(this.selectedIndex, 0, "historyTableSelectedRow");
		this.table.getCellFormatter().addStyleName(this.selectedIndex, 1, "historyTableSelectedRow");
	}

	public Object getSelected() {
		return this.selected;
	}

	@Override
	public void show() {
		if (this.autoRefresh) {
			refreshHistory();
		}
		super.show();
	}

	public void refreshHistory() {
		// Starting from an empty table keeps rows of a longer previous list from lingering.
		this.table.removeAllRows();
		for (int i = 0; i < this.historyList.size(); i++) {
			Object item = this.historyList.get(i);
			Image icon = null;
			// Only a CommonDisplayItem that supplies an icon URI gets an image; any other item
			// leaves a null widget in column 0.
			if ((item instanceof CommonDisplayItem) && ((CommonDisplayItem) item).getDisplayIconSafeUri() != null) {
				icon = new Image(((CommonDisplayItem) item).getDisplayIconSafeUri());
			}
			this.table.setWidget(i, 0, icon);

			TimeframePresenter tfp = new TimeframePresenter();
			// An empty presenter text falls back to the item's toString.
			Label label = new Label(tfp.getLocalizedFixedDurationTimeframe((Timeframe) item));
			if (label.getText().equals("")) {
				label = new Label(item.toString());
			}
			this.table.setWidget(i, 1, label);

			// Row 0 counts as even, so rows 0, 2, 4 get the even style and rows 1, 3 the odd one.
			if (i % 2 == 0) {
				this.table.getCellFormatter().addStyleName(i, 0, "historyTableEvenRow");
				this.table.getCellFormatter().addStyleName(i, 1, "historyTableEvenRow");
			} else {
				this.table.getCellFormatter().addStyleName(i, 0, "historyTableOddRow");
				this.table.getCellFormatter().addStyleName(i, 1, "historyTableOddRow");
			}

			// removeAllRows dropped the selection style, so it is put back on the current
			// selectedIndex.
			if (i == this.selectedIndex) {
				this.table.getCellFormatter().addStyleName(i, 0, "historyTableSelectedRow");
				this.table.getCellFormatter().addStyleName(i, 1, "historyTableSelectedRow");
			}
			final int index = i;
			// The hover handlers sit on the widgets, not the cells, and style both cells of row
			// index, so the whole row highlights when the pointer is over either widget.
			if (icon != null) {
				icon.addDomHandler(new MouseOverHandler() {
					@Override
					public void onMouseOver(MouseOverEvent event) {
						HistoryPanel.this.table.getCellFormatter().addStyleName(index, 0, "historyTableHoverRow");
						HistoryPanel.this.table.getCellFormatter().addStyleName(index, 1, "historyTableHoverRow");
					}
				}, MouseOverEvent.getType());
				icon.addDomHandler(new MouseOutHandler() {
					@Override
					public void onMouseOut(MouseOutEvent event) {
						HistoryPanel.this.table.getCellFormatter().removeStyleName(index, 0, "historyTableHoverRow");
						HistoryPanel.this.table.getCellFormatter().removeStyleName(index, 1, "historyTableHoverRow");
					}
				}, MouseOutEvent.getType());
			}
			label.addDomHandler(new MouseOverHandler() {
				@Override
				public void onMouseOver(MouseOverEvent event) {
					HistoryPanel.this.table.getCellFormatter().addStyleName(index, 0, "historyTableHoverRow");
					HistoryPanel.this.table.getCellFormatter().addStyleName(index, 1, "historyTableHoverRow");
				}
			}, MouseOverEvent.getType());
			label.addDomHandler(new MouseOutHandler() {
				@Override
				public void onMouseOut(MouseOutEvent event) {
					HistoryPanel.this.table.getCellFormatter().removeStyleName(index, 0, "historyTableHoverRow");
					HistoryPanel.this.table.getCellFormatter().removeStyleName(index, 1, "historyTableHoverRow");
				}
			}, MouseOutEvent.getType());
		}
	}

	public void addHistorySelectionHandler(HistorySelectionHandler handler) {
		this.handler = handler;
	}

	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public interface HistoryPanelResource extends ClientBundle {

		@Source("rs/zendenix/icmynet/view/commons/panel/resource/historyPanel.css")
		@CssResource.NotStrict
		CssResource historyPanel();
	}
}
