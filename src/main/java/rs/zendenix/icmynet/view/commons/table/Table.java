/*
 * Builds a GWT table widget: a DockLayoutPanel whose center is a CustomScrollPanel holding a
 * FlowPanel wrapper around one HTML table element, with fixed-height widgets docked north and
 * south. Drawing rows and cells into that element is left to a TableModel, which receives this
 * table's private event bus, the Table itself and the element. The constructor registers bus
 * handlers that redraw a region on update, insert and delete events, redraw everything on a data
 * change, and refresh the scroll pane on a layout update. Selection, row, cell and filter methods
 * forward to the model, so a model must be set before they are called.
 */
package rs.zendenix.icmynet.view.commons.table;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.TableElement;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;
import rs.zendenix.icmynet.view.commons.panel.RequiresActivate;
import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.css.TableTheme;
import rs.zendenix.icmynet.view.commons.table.css.defaults.DefaultTableBundle;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.event.BeforeSendEvent;
import rs.zendenix.icmynet.view.commons.table.event.CellEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataChangedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataDeletedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataEditedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataInsertedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataReceivedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataUpdatedEvent;
import rs.zendenix.icmynet.view.commons.table.event.FilterChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.GroupChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.table.event.RowEvent;
import rs.zendenix.icmynet.view.commons.table.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.table.event.SortChangeEvent;
import rs.zendenix.icmynet.view.commons.table.model.PivotTableModel;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;
import rs.zendenix.icmynet.view.commons.table.rows.Row;

public class Table extends Composite implements RequiresActivate {

	/**
	 * Default icons come from DefaultTableBundle; setTheme or the setters below replace them.
	 */
	protected ImageResource iconSortAscending = DefaultTableBundle.instance
			.ascending();
	protected ImageResource iconSortDescending = DefaultTableBundle.instance
			.descending();
	protected ImageResource iconGroup = DefaultTableBundle.instance.group();
	protected ImageResource iconNoGroup = DefaultTableBundle.instance
			.nogroup();

	/**
	 * Stays null until setTableModel is called; the forwarding methods and the bus handlers
	 * dereference it without a check.
	 */
	private TableModel<?> tableModel;

	/**
	 * Created once by createTableElement and kept for the table's lifetime; every model gets this
	 * same element, so switching models empties it instead of replacing it.
	 */
	private Element tableElement;

	/**
	 * Each table owns its bus, so handlers added here only see events from models attached to this
	 * table.
	 */
	private EventBus eventBus = new SimpleEventBus();

	private DockLayoutPanel dock;

	/**
	 * North and south edge panels are kept in insertion order; reloadPanels docks them again in
	 * that order.
	 */
	private List<EdgePanel> norths = new ArrayList<EdgePanel>();

	private CustomScrollPanel scrollPane;

	private FlowPanel tableWidget = new FlowPanel();

	private List<EdgePanel> souths = new ArrayList<EdgePanel>();

	/**
	 * The table element is created here, before any model exists, so setTableModel in the second
	 * constructor can hand the model a non-null element.
	 */
	public Table() {
		dock = new DockLayoutPanel(Style.Unit.PX);
		dock.add((scrollPane = new CustomScrollPanel()));
		scrollPane.add(tableWidget);
		tableWidget.addStyleName(CssClassConstants.TABLE_WRAPPER);
		tableWidget.getElement().appendChild(createTableElement());
		initWidget(dock);
		initEventBus();
	}

	/**
	 * A null model leaves the table without a model; render or any forwarding method would then
	 * fail.
	 */
	public Table(TableModel<?> model) {
		this();
		if (model != null) {
			setTableModel(model);
		}
	}

	public FlowPanel getWidgetNoScroll() {
		return tableWidget;
	}

	public ImageResource getIconSortAscending() {
		return iconSortAscending;
	}

	public void setIconSortAscending(ImageResource iconSortAscending) {
		this.iconSortAscending = iconSortAscending;
	}

	public ImageResource getIconSortDescending() {
		return iconSortDescending;
	}

	public void setIconSortDescending(ImageResource iconSortDescending) {
		this.iconSortDescending = iconSortDescending;
	}

	public ImageResource getIconGroup() {
		return iconGroup;
	}

	public void setIconGroup(ImageResource iconGroup) {
		this.iconGroup = iconGroup;
	}

	public ImageResource getIconNoGroup() {
		return iconNoGroup;
	}

	public void setIconNoGroup(ImageResource iconNoGroup) {
		this.iconNoGroup = iconNoGroup;
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	/**
	 * The type parameter is picked by the caller and never checked against the model's real item
	 * type.
	 */
	@SuppressWarnings("unchecked")
	public <ModelType> TableModel<ModelType> getTableModel() {
		return (TableModel<ModelType>) this.tableModel;
	}

	/**
	 * Does not draw anything; call render afterwards. A null argument throws at setEventBus, after
	 * any old rows were already cleared.
	 */
	public void setTableModel(TableModel<?> tableModel) {
		if (this.tableModel != null) {
			// Old model's rows are removed from the shared element so they do not stay mixed with
			// the new model's output.
			clearDomElements();
		}
		this.tableModel = tableModel;
		this.tableModel.setEventBus(eventBus);
		this.tableModel.setTable(this);
		this.tableModel.setTableElement(tableElement);
	}

	/**
	 * A model that is not a PivotTableModel makes this cast throw ClassCastException; a null model
	 * returns null.
	 */
	@SuppressWarnings("unchecked")
	public <ModelType, ModelSubType> PivotTableModel<ModelType, ModelSubType> getComplexTableModel() {
		return (PivotTableModel<ModelType, ModelSubType>) tableModel;
	}

	/**
	 * The cast holds because the element always comes from Document.createTableElement.
	 */
	public TableElement getTableElement() {
		return ((TableElement) tableElement);
	}

	public boolean hasSelected() {
		return tableModel.hasSelected();
	}

	public Object getSelected() {
		return tableModel.getSelected();
	}

	public void setSelected(Object object) {
		tableModel.setSelected(object);
	}

	public int getSelectedIndex() {
		return tableModel.getSelectedIndex();
	}

	public void setAutoHideScrollBars(boolean autoHide) {
		if (scrollPane != null) {
			scrollPane.setAutoHideScrollBars(autoHide);
		}
	}

	/**
	 * CSS is injected before its theme class name is set as primary style, then all four icons are
	 * taken from the theme.
	 */
	public void setTheme(TableTheme theme) {
		theme.css().ensureInjected();
		setStylePrimaryName(theme.css().themeStyleName());
		iconGroup = theme.group();
		iconNoGroup = theme.nogroup();
		iconSortAscending = theme.ascending();
		iconSortDescending = theme.descending();
	}

	public HandlerRegistration addFilterChangeEventHandler(
			FilterChangeEvent.Handler handler) {
		return eventBus.addHandler(FilterChangeEvent.TYPE, handler);
	}

	public HandlerRegistration addGroupChangeEventHandler(
			GroupChangeEvent.Handler handler) {
		return eventBus.addHandler(GroupChangeEvent.TYPE, handler);
	}

	public HandlerRegistration addSortChangeEventHandler(
			SortChangeEvent.Handler handler) {
		return eventBus.addHandler(SortChangeEvent.TYPE, handler);
	}

	public HandlerRegistration addCellEventHandler(CellEvent.Handler handler) {
		return eventBus.addHandler(CellEvent.TYPE, handler);
	}

	public HandlerRegistration addRowEventHandler(RowEvent.Handler handler) {
		return eventBus.addHandler(RowEvent.TYPE, handler);
	}

	public HandlerRegistration addBeforeSendEventHandler(
			BeforeSendEvent.Handler handler) {
		return eventBus.addHandler(BeforeSendEvent.TYPE, handler);
	}

	public HandlerRegistration addDataReceivedEventHandler(
			DataReceivedEvent.Handler handler) {
		return eventBus.addHandler(DataReceivedEvent.TYPE, handler);
	}

	public HandlerRegistration addLayoutUpdateEventHandler(
			LayoutUpdateEvent.Handler handler) {
		return eventBus.addHandler(LayoutUpdateEvent.TYPE, handler);
	}

	public HandlerRegistration addSelectionEventHandler(
			SelectionEvent.Handler handler) {
		return eventBus.addHandler(SelectionEvent.TYPE, handler);
	}

	public HandlerRegistration addDataEditedHandler(
			DataEditedEvent.Handler handler) {
		return eventBus.addHandler(DataEditedEvent.TYPE, handler);
	}

	public Row getRow(int index) {
		return tableModel.getRow(index);
	}

	public Cell getCell(int rowIndex, int cellIndex) {
		return tableModel.getCell(rowIndex, cellIndex);
	}

	public Row getHeadRow() {
		return tableModel.getHeadRow();
	}

	public HeadCell getHeadCell(int cellIndex) {
		return tableModel.getHeadCell(cellIndex);
	}

	public boolean clearFilterValues() {
		return tableModel.clearFilterValues();
	}

	/**
	 * createTableElement only returns the element built in the constructor; renderAll then draws
	 * the whole table into it.
	 */
	public void render() {
		assert tableModel != null : "Table model must be defined.";
		createTableElement();
		tableModel.renderAll();
	}

	/**
	 * Adds fixed sized widget at the bottom of the table.
	 */
	public Table addWidgetToSouth(Widget widget, int height) {
		// DockLayoutPanel takes edge widgets only before its center widget, so the dock is emptied
		// and rebuilt each time a panel is added.
		souths.add(createEdgePanelForWidget(widget, height));
		reloadPanels();
		return this;
	}

	public Table setScrollerFooterWidget(Widget widget, int height) {
		if (scrollPane != null) {
			scrollPane.setFooterWidget(widget, height);
			// Refresh lets the scroll pane recompute its layout with the new footer height.
			refreshScrollPane();
		}
		return this;
	}

	/**
	 * Adds fixed sized widget to the north.
	 */
	public Table addWidgetToNorth(Widget widget, int height) {
		norths.add(createEdgePanelForWidget(widget, height));
		reloadPanels();
		return this;
	}

	/**
	 * Request next page from data provider.
	 */
	public void nextPage() {
		// Like lastPage, previousPage and firstPage, this does nothing when there is no model or
		// no data provider, unlike page(int).
		if (tableModel != null) {
			DataProvider<?> dataProvider = tableModel.getDataProvider();
			if (dataProvider != null) {
				dataProvider.nextPage();
			}
		}
	}

	/**
	 * Last page on data provider.
	 */
	public void lastPage() {
		if (tableModel != null) {
			DataProvider<?> dataProvider = tableModel.getDataProvider();
			if (dataProvider != null) {
				dataProvider.lastPage();
			}
		}
	}

	/**
	 * Request previous page from data provider.
	 */
	public void previousPage() {
		if (tableModel != null) {
			DataProvider<?> dataProvider = tableModel.getDataProvider();
			if (dataProvider != null) {
				dataProvider.previousPage();
			}
		}
	}

	/**
	 * First page on data provider.
	 */
	public void firstPage() {
		if (tableModel != null) {
			DataProvider<?> dataProvider = tableModel.getDataProvider();
			if (dataProvider != null) {
				dataProvider.firstPage();
			}
		}
	}

	/**
	 * Request desired page from data provider.
	 */
	public void page(int page) {
		// A missing model throws here; a missing provider fails the assertion when assertions are
		// on, otherwise it throws on the next line.
		DataProvider<?> dataProvider = tableModel.getDataProvider();
		assert dataProvider != null : "Data provider is not set.";
		dataProvider.page(page);
	}

	/**
	 * Sets table size. Size must be defined in pixels, percentage or em.
	 */
	@Override
	public void setWidth(String width) {
		assert tableElement != null : "Table element is not set";
		// Only amounts with px, % or em match, case-insensitively. "250px" gives 250 PX
		// and "80%" gives 80 PCT on the scroll pane, while the table element is always 100% of it.
		// A string with no match, such as "auto", leaves match null and throws.
		RegExp p = RegExp.compile("(\\d*\\.?\\d+)(%|px|em)", "i");
		MatchResult match = p.exec(width);
		String sUnit = match.getGroup(2).toLowerCase();
		Style.Unit u = sUnit.equals("px") ? Style.Unit.PX
				: (sUnit.equals("%") ? Style.Unit.PCT : Style.Unit.EM);
		// Group 1 accepts an optional decimal part, so ".5em" gives 0.5 EM; exec takes the first
		// match anywhere in the string, so "w 10px" gives 10 PX.
		double w = Double.parseDouble(match.getGroup(1));
		tableElement.getStyle().setWidth(100, Style.Unit.PCT);
		if (scrollPane != null) {
			scrollPane.getElement().getStyle().setWidth(w, u);
		}
		// South panels get the raw width string rather than the parsed value; north panels are not
		// resized.
		for (EdgePanel edge : souths) {
			edge.panel.setWidth(width);
		}
	}

	/**
	 * The caller's widget is wrapped in its own FlowPanel so the edge style name goes on the
	 * wrapper, not on the widget.
	 */
	private EdgePanel createEdgePanelForWidget(Widget widget, int size) {
		FlowPanel panel = new FlowPanel();
		panel.add(widget);
		return new EdgePanel(panel, size);
	}

	/**
	 * Norths, then souths, then the scroll pane as center last; adding a style name a panel
	 * already has leaves it unchanged, so repeated reloads are harmless.
	 */
	private void reloadPanels() {
		dock.clear();
		for (EdgePanel edge : norths) {
			dock.addNorth(edge.panel, edge.size);
			// The literal matches CssClassConstants.PANEL_NORTH, as "panel-south" matches
			// PANEL_SOUTH.
			edge.panel.addStyleName("panel-north");
		}
		for (EdgePanel edge : souths) {
			dock.addSouth(edge.panel, edge.size);
			edge.panel.addStyleName("panel-south");
		}
		dock.add(scrollPane);
	}

	/**
	 * Each handler reads the tableModel field when its event fires, so after setTableModel swaps
	 * models the new model is the one that redraws.
	 */
	private void initEventBus() {
		eventBus.addHandler(DataUpdatedEvent.TYPE,
				new DataUpdatedEvent.Handler() {

					@Override
					public void onUpdate(DataUpdatedEvent event) {
						// Update, insert and delete all redraw only the region the event names; a
						// full DataChangedEvent redraws everything.
						tableModel.renderRegion(event);
					}
				});
		eventBus.addHandler(DataInsertedEvent.TYPE,
				new DataInsertedEvent.Handler() {

					@Override
					public void onInsert(DataInsertedEvent event) {
						tableModel.renderRegion(event);
					}
				});
		eventBus.addHandler(DataDeletedEvent.TYPE,
				new DataDeletedEvent.Handler() {

					@Override
					public void onDelete(DataDeletedEvent event) {
						tableModel.renderRegion(event);
					}
				});
		eventBus.addHandler(DataChangedEvent.TYPE,
				new DataChangedEvent.Handler() {

					@Override
					public void onChange(DataChangedEvent event) {
						tableModel.renderAll();
					}
				});
		eventBus.addHandler(LayoutUpdateEvent.TYPE,
				new LayoutUpdateEvent.Handler() {

					@Override
					public void onChange() {
						refreshScrollPane();
					}
				});

	}

	/**
	 * Lazily creates the element once; later calls return the same instance.
	 */
	private Element createTableElement() {
		if (tableElement == null) {
			tableElement = Document.get().createTableElement();
		}
		return tableElement;
	}

	/**
	 * Returns scroller height, or 0 if there is no scroll pane.
	 */
	public int getScrollerHeight() {
		return scrollPane != null ? scrollPane.getScrollerHeight() : 0;
	}

	@Override
	public void activate() {
		refreshScrollPane();
	}

	private void refreshScrollPane() {
		if (scrollPane != null) {
			scrollPane.refresh();
		}
	}

	/**
	 * Removes children one at a time from the front until none remain; the model's own state is
	 * untouched, so it must render again to refill the element.
	 */
	public void clearDomElements() {
		while (tableElement.getChildCount() > 0) {
			tableElement.removeChild(tableElement.getChild(0));
		}
	}

	/**
	 * Pairs an edge wrapper with its fixed size, which the dock reads as pixels because it was
	 * built with Style.Unit.PX.
	 */
	private class EdgePanel {

		private Panel panel;
		private int size;

		public EdgePanel(Panel panel, int size) {
			this.panel = panel;
			this.size = size;
		}
	}
}
