/*
 * Renders a two-level pivot table in the browser with GWT and GwtQuery: each main row of type RT
 * sits in its own tbody section, and its sub-rows of type SRT are appended into that section
 * beneath it, collapsed or expanded with a slide animation. setRowData rebuilds the whole body,
 * including the header with its sort, group and filter controls, from a main-row formatter and a
 * list of row objects. User actions are turned into events on one private SimpleEventBus. Optional
 * built-in handlers turn sort, group and filter events into requestPage(0), which builds a
 * DataRequest for the PivotDataProxy. Loaded data returns as a DataLoadedEvent, which refills the
 * provider-backed main list or one sub-row cache. Sub-rows for a main row are fetched once and
 * cached until the cache is cleared or the body is rebuilt.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.LabelElement;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.SpanElement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.dom.client.TableColElement;
import com.google.gwt.dom.client.TableElement;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.dom.client.TableSectionElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.query.client.Function;
import com.google.gwt.query.client.GQuery;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;
import rs.zendenix.icmynet.view.commons.panel.events.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.cells.Cell;
import rs.zendenix.icmynet.view.commons.pivot.client.css.DefaultPivotImageSet;
import rs.zendenix.icmynet.view.commons.pivot.client.css.PivotImageSet;
import rs.zendenix.icmynet.view.commons.pivot.client.css.PivotResources;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataRequest;
import rs.zendenix.icmynet.view.commons.pivot.client.data.DataResponse;
import rs.zendenix.icmynet.view.commons.pivot.client.data.MainDataResponse;
import rs.zendenix.icmynet.view.commons.pivot.client.data.SubrowDataResponse;
import rs.zendenix.icmynet.view.commons.pivot.client.events.CellClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.CellClickHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.CellDoubleClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.ColumnHeadClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.ColumnHeadClickHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.DataLoadedEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.DataLoadedHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.FilterEnterEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.GroupEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.GroupHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.LoadCompleteEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.LoadCompleteHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PageRequestEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PageRequestHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PagerClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.PagerClickHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowClickHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowDoubleClickEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOutEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOutHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOverEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.RowMouseOverHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.events.SortEvent;
import rs.zendenix.icmynet.view.commons.pivot.client.events.SortHandler;
import rs.zendenix.icmynet.view.commons.pivot.client.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.pivot.client.providers.SubRowDataProvider;
import rs.zendenix.icmynet.view.commons.pivot.client.proxy.PivotDataProxy;

/**
 * RT is the main-row object type and SRT the sub-row object type; both formatters and the data
 * proxy are typed on them.
 */
public class PivotTable<RT, SRT> extends Widget {

	// Default ImageSet.
	private final static PivotImageSet DEFAULT_IMAGE_SET = new DefaultPivotImageSet();

	// CSS constants.
	private final static String COLUMN_GROUP_CELL = "column-group-cell";
	private final static String SECTION_UNFOLDED = "section-unfolded";
	private final static String TABLE_HEAD = "table-head";
	private final static String MAINROW = "main-row";
	private final static String MAINROW_ODD = "main-row-odd";
	private final static String MAINROW_EVEN = "main-row-even";
	private final static String MAINROW_HOVER = "main-row-hover";
	private final static String MAINROW_CELL = "main-row-cell";
	private final static String SUBROW = "sub-row";
	private final static String SUBROW_HOVER = "sub-row-hover";
	private final static String SUBROW_CELL = "sub-row-cell";
	private final static String SUBROW_CELL_BLANK = "sub-row-blank-cell";
	private final static String FOOTER_MESSAGE = "footer-message";
	private final static String FILTER_LABEL = "filter-label";
	private final static String FILTER_FIELD = "filter-field";
	private final static String SORT_LABEL = "sort-label";
	private final static String SORT_ICON = "sort-icon";

	// HTML Containers
	private final DivElement tableWrapper;
	/**
	 * Child order after construction is colgroup, thead, tbody_heading, tbody, tfoot, so
	 * table.getTBodies() yields tbody_heading at 0 and tbody at 1, which showSubRows relies on.
	 */
	private final TableElement table;
	private final TableSectionElement tbody_heading;
	/**
	 * Its first child is the header section built by setRowData; main row i lives in child i + 1,
	 * each child being a tbody whose first row is the main row and whose later rows are its
	 * sub-rows.
	 */
	private final TableSectionElement tbody;
	private final TableSectionElement tfoot;
	private final TableColElement colgroup;
	/**
	 * Shared by the no-data message and the custom footer message, so whichever was set last is
	 * what the footer shows.
	 */
	private final DivElement footerMessageElement;

	/**
	 * These deprecated class strings are appended to the built-in class names on the matching
	 * elements when non-null and, for most of them, non-empty; they do not replace the built-in
	 * classes.
	 */
	@Deprecated
	private String tableCssClasses = null;
	@Deprecated
	private String headerCssClasses = null;
	@Deprecated
	private String mainRowCssClasses = null;
	@Deprecated
	private String mainRowOddCssClasses = null;
	@Deprecated
	private String mainRowEvenCssClasses = null;
	@Deprecated
	private String mainRowHoverCssClasses = null;
	@Deprecated
	private String subRowCssClasses = null;
	@Deprecated
	private String subRowHoverCssClasses = null;

	/**
	 * Every table event goes through this bus, including the DataLoadedEvent that feeds
	 * loadHandler, because fireEvent below is routed here.
	 */
	private SimpleEventBus eventBus = new SimpleEventBus();
	private RowFormatter<RT> mainRowFormatter;
	private RowFormatter<SRT> subRowFormatter;

	// Main row objects and the sub-row cache for each main row index.
	public List<RT> mainRowsList;
	/**
	 * Keyed by the main row's index on the current page, not by the row object; setRowData clears
	 * it and adds one entry per row, so an index lookup only works after the body has been built.
	 */
	public HashMap<Integer, SubRowCache> subRowLists = new HashMap<>();

	// Custom range for Pager elements.
	private PagerRange currentRange;

	// Grouped by column.
	private Cell<?, RT> groupedBy;
	/**
	 * Null means unsorted; setSortedBy keeps this and the header icon in step.
	 */
	private Cell<?, RT> sortedBy;
	/**
	 * 1 means ascending, -1 descending; when sorting is cleared this field is left unchanged and
	 * only sortedBy becomes null.
	 */
	private int sortDirection;
	/**
	 * A single image shared by all headers: it is moved into the header label of the sorted column
	 * and hidden or detached otherwise.
	 */
	private Image sortIconImage;
	/**
	 * Also overwritten from the range's page number whenever setCurrentRange is called, including
	 * on each main data response.
	 */
	private int currentPage = 0;
	private PivotDataProxy<RT, SRT> dataProxy;
	/**
	 * Filled by setSubRowData so that getObjectParent can map a rendered sub-row object back to
	 * its main row; lookups use SRT's equals and hashCode.
	 */
	private HashMap<SRT, RT> parentRelations = new HashMap<>();

	// Locale
	private String noDataMessage = CommonsMessages.instance.mainPanelTableNoDataAvailable();

	// Message shown in the table footer.
	// By default is NULL (not displayed).
	private String footerMessage = null;

	// This parameter define minimal width for filter filed.
	private int minimalFilterFieldWidth = 20;

	/**
	 * Non-null while the matching built-in handler is registered; used to avoid registering twice
	 * and to unregister on disable.
	 */
	private HandlerRegistration builtInSortHandler;
	private HandlerRegistration builtInGroupHandler;
	private HandlerRegistration builtInFilterHandler;
	private HandlerRegistration cellClickClassHandler;
	private HandlerRegistration cellDoubleClickClassHandler;

	// This is inner class that keep reference for handler.
	private BuiltInEventHandler builtInHandlerClass;

	// Image for sort icon.
	private PivotImageSet imageSet;

	/**
	 * Receives DataLoadedEvent from the bus and copies the response into the lists the table
	 * renders from; it does not touch the DOM rows itself.
	 */
	private DataLoadedHandler loadHandler = new DataLoadedHandler() {

		@Override
		public void onComplete(DataLoadedEvent event) {
			DataResponse<?> resp = event.getResponse();

			// A response without data leaves every list and the footer unchanged.
			if (resp == null) {
				return;
			}

			// The response type is picked by isMain, which decides the cast below; a non-main
			// response is read as a sub-row response.
			if (resp.isMain()) {
				MainDataResponse<RT> mainResp = (MainDataResponse<RT>) event.getResponse();
				// The list is cleared and refilled rather than replaced, so it stays the same list
				// object that mainRowsList and the data provider share.
				mainRowsList.clear();
				mainRowsList.addAll(mainResp.getDataSet());
				setCurrentRange(mainResp.getRange());

				// The footer is hidden for every main response and shown again only for an empty
				// page, showing noDataMessage, which also overwrites any custom footer message.
				tfoot.getStyle().setDisplay(Style.Display.NONE);
				if (mainRowsList.size() == 0) {
					footerMessageElement.setInnerHTML(noDataMessage);
					tfoot.getStyle().clearDisplay();
				}
			} else {
				SubrowDataResponse<SRT> subResp = (SubrowDataResponse<SRT>) event.getResponse();
				// The response's row index selects the cache created by setRowData for that main
				// row; the cache list is emptied first so that an empty response leaves it empty.
				List<SRT> list = subRowLists.get(subResp.getRowIndex()).getList();
				list.clear();
				if (subResp.getDataSet().size() > 0) {
					list.addAll(subResp.getDataSet());
				}
			}
		}
	};

	/** Default contsructor. */
	public PivotTable() {
		// Uses the shared default icon set for the sort ascending and descending images.
		this(DEFAULT_IMAGE_SET);
	}

	/**
	 * Constructor with a custom image set.
	 *
	 * @param imageSet
	 *            - ImageSet with custom icons for sort elements.
	 */
	public PivotTable(PivotImageSet imageSet) {
		this.imageSet = imageSet;

		// Injects the pivot stylesheet before any element below is given its class names.
		PivotResources.INSTANCE.css().ensureInjected();

		tableWrapper = Document.get().createDivElement();
		table = Document.get().createTableElement();
		tbody_heading = Document.get().createTBodyElement();
		tbody = Document.get().createTBodyElement();
		Document.get().createTBodyElement();
		colgroup = Document.get().createColGroupElement();

		// The sort icon starts hidden and attached to the root panel; its element is later moved
		// into a header label when a column is sorted.
		sortIconImage = new Image(imageSet.ascending());
		sortIconImage.getElement().addClassName(SORT_ICON);
		showSortIcon(false);
		RootPanel.get().add(sortIconImage);

		table.appendChild(colgroup);
		table.createTHead();
		tfoot = table.createTFoot();
		table.appendChild(tbody_heading);
		table.appendChild(tbody);
		// Appending the footer after both bodies places it last in the table.
		table.appendChild(tfoot);

		table.setCellSpacing(0);
		table.setCellPadding(2);
		table.setClassName(PivotResources.INSTANCE.css().pivotTable());
		tableWrapper.appendChild(table);

		footerMessageElement = Document.get().createDivElement();
		// The footer starts with the no-data text but stays hidden until a load returns no rows or
		// a footer message is set.
		footerMessageElement.setInnerHTML(noDataMessage);
		footerMessageElement.addClassName(FOOTER_MESSAGE);

		// On start, set display NONE, on no data display message only in tfoot.
		tfoot.getStyle().setDisplay(Style.Display.NONE);

		// The footer has a single row with a single cell holding the message div; setRowData
		// widens that cell's colspan to the column count.
		TableCellElement footercell = ElementTemplates.td("", "");
		footercell.appendChild(footerMessageElement);
		tfoot.appendChild(ElementTemplates.tr("", footercell));

		// The wrapper div, not the table, is the widget's root element.
		setElement(tableWrapper);

		currentRange = new PagerRange();

		// Main row list is backed by a data provider attached to this table.
		table.appendChild(tfoot);
		// mainRowsList is the provider's own list, so loadHandler's clear-and-add changes what
		// that provider holds; the table is registered as the provider's display.
		DataProvider<RT> provider = new DataProvider<>();
		provider.addDisplay(this);
		mainRowsList = provider.getList();

		// Registered last so no response is handled before the DOM containers and the list exist.
		eventBus.addHandler(DataLoadedEvent.TYPE, loadHandler);
	}

	/**
	 * One handler object serves all five built-in registrations, so enabling several of them
	 * shares a single instance.
	 */
	private BuiltInEventHandler getBuiltInEventHandler() {
		if (builtInHandlerClass == null) {
			builtInHandlerClass = new BuiltInEventHandler();
		}
		return builtInHandlerClass;
	}

	/**
	 * Covers sort, filter and group only; the cell click and double-click handlers are enabled
	 * separately.
	 */
	public void enableDefaultHandlers(boolean enable) {
		enableDefaultSortHandler(enable);
		enableDefaultFilterHandler(enable);
		enableDefaultGroupHandler(enable);
	}

	/** If enabled, sorting event will request main data set from data proxy. */
	public void enableDefaultSortHandler(boolean enable) {
		// Enabling twice registers only once, and disabling when nothing is registered does
		// nothing; the other enable methods follow the same pattern.
		if (enable && builtInSortHandler == null) {
			builtInHandlerClass = getBuiltInEventHandler();
			builtInSortHandler = eventBus.addHandler(SortEvent.TYPE, builtInHandlerClass);
		} else if (!enable && builtInSortHandler != null) {
			builtInSortHandler.removeHandler();
			builtInSortHandler = null;
		}
	}

	/**
	 * If enabled, filtering event will request main data set from data proxy.
	 */
	public void enableDefaultFilterHandler(boolean enable) {
		if (enable && builtInFilterHandler == null) {
			builtInHandlerClass = getBuiltInEventHandler();
			builtInFilterHandler = eventBus.addHandler(FilterEnterEvent.TYPE, builtInHandlerClass);
		} else if (!enable && builtInFilterHandler != null) {
			builtInFilterHandler.removeHandler();
			builtInFilterHandler = null;
		}
	}

	/**
	 * If enabled, grouping event will request main data set from data proxy.
	 */
	public void enableDefaultGroupHandler(boolean enable) {
		if (enable && builtInGroupHandler == null) {
			builtInHandlerClass = getBuiltInEventHandler();
			builtInGroupHandler = eventBus.addHandler(GroupEvent.TYPE, builtInHandlerClass);
		} else if (!enable && builtInGroupHandler != null) {
			builtInGroupHandler.removeHandler();
			builtInGroupHandler = null;
		}
	}

	/**
	 * If enabled, when some cell is clicked, onClick() method of this cell will
	 * be called.
	 */
	public void enableCellClickClassHandler(boolean enable) {
		if (enable && cellClickClassHandler == null) {
			builtInHandlerClass = getBuiltInEventHandler();
			cellClickClassHandler = eventBus.addHandler(CellClickEvent.TYPE, builtInHandlerClass);
		} else if (!enable && cellClickClassHandler != null) {
			cellClickClassHandler.removeHandler();
			cellClickClassHandler = null;
		}
	}

	/**
	 * If enabled, when some cell is double clicked, onDoubleClick() method of
	 * this cell will be called.
	 */
	public void enableCellDoubleClickClassHandler(boolean enable) {
		if (enable && cellDoubleClickClassHandler == null) {
			builtInHandlerClass = getBuiltInEventHandler();
			cellDoubleClickClassHandler = eventBus.addHandler(CellDoubleClickEvent.TYPE, builtInHandlerClass);
		} else if (!enable && cellDoubleClickClassHandler != null) {
			cellDoubleClickClassHandler.removeHandler();
			cellDoubleClickClassHandler = null;
		}
	}

	public String getFooterMessage() {
		return footerMessage;
	}

	@Deprecated
	public String getTableCssClasses() {
		return tableCssClasses;
	}

	@Deprecated
	public String getHeaderCssClasses() {
		return headerCssClasses;
	}

	@Deprecated
	public String getMainRowCssClasses() {
		return mainRowCssClasses;
	}

	@Deprecated
	public String getMainRowOddCssClasses() {
		return mainRowOddCssClasses;
	}

	@Deprecated
	public String getMainRowEvenCssClasses() {
		return mainRowEvenCssClasses;
	}

	@Deprecated
	public String getMainRowHoverCssClasses() {
		return mainRowHoverCssClasses;
	}

	@Deprecated
	public String getSubRowCssClasses() {
		return subRowCssClasses;
	}

	@Deprecated
	public String getSubRowHoverCssClasses() {
		return subRowHoverCssClasses;
	}

	public PivotDataProxy<RT, SRT> getDataProxy() {
		return dataProxy;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Returns number of elements loaded on a paged page. */
	public int getPageSize() {
		// Delegates to the current range, so after setCurrentRange the size comes from the new
		// range object.
		return currentRange.getPageSize();
	}

	/**
	 * Returns PagerRange object that defines range from which data sets are
	 * loaded.
	 **/
	public PagerRange getCurrentRange() {
		return currentRange;
	}

	/** For a passed sub-row object, returns its parent main row object. */
	public Object getObjectParent(Object object) {
		// Returns null for objects that were never rendered as sub-rows, or whose links were
		// removed when their section was re-rendered.
		return parentRelations.get(object);
	}

	public RowFormatter<RT> getMainRowFormatter() {
		return mainRowFormatter;
	}

	public RowFormatter<SRT> getSubRowFormatter() {
		return subRowFormatter;
	}

	public void setDataProxy(PivotDataProxy<RT, SRT> dataProxy) {
		this.dataProxy = dataProxy;
	}

	/** Sets message displayed when data set is empty. */
	public void setNoDataMessage(String noDataMessage) {
		this.noDataMessage = noDataMessage;
	}

	/**
	 * Message that is displayed in the table footer.
	 * Null or empty string means no message.
	 */
	public void setFooterMessage(String footerMessage) {
		// The stored value is kept even when it is null or empty, but only a non-empty message
		// replaces the footer text and makes the footer visible.
		this.footerMessage = footerMessage;

		tfoot.getStyle().setDisplay(Style.Display.NONE);
		if (footerMessage != null && !footerMessage.isEmpty()) {
			footerMessageElement.setInnerHTML(footerMessage);
			tfoot.getStyle().clearDisplay();
		}
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/** Set number of elements loaded on a paged page. */
	public void setPageSize(int pageSize) {
		currentRange.setPageSize(pageSize);
	}

	/** Set PagerRange that defines range from which data sets are loaded. */
	public void setCurrentRange(PagerRange range) {
		this.currentRange = range;
		// Keeps the page number in step with the range, so first, previous, next and last step
		// from the range's own page.
		this.currentPage = range.getPageNo();
	}

	@Deprecated
	public void setTableCssClasses(String tableCssClasses) {
		this.tableCssClasses = tableCssClasses;
	}

	@Deprecated
	public void setHeaderCssClasses(String headerCssClasses) {
		this.headerCssClasses = headerCssClasses;
	}

	@Deprecated
	public void setMainRowCssClasses(String mainRowCssClasses) {
		this.mainRowCssClasses = mainRowCssClasses;
	}

	@Deprecated
	public void setMainRowOddCssClasses(String mainRowOddCssClasses) {
		this.mainRowOddCssClasses = mainRowOddCssClasses;
	}

	@Deprecated
	public void setMainRowEvenCssClasses(String mainRowEvenCssClasses) {
		this.mainRowEvenCssClasses = mainRowEvenCssClasses;
	}

	@Deprecated
	public void setMainRowHoverCssClasses(String mainRowHoverCssClasses) {
		this.mainRowHoverCssClasses = mainRowHoverCssClasses;
	}

	@Deprecated
	public void setSubRowCssClasses(String subRowCssClasses) {
		this.subRowCssClasses = subRowCssClasses;
	}

	@Deprecated
	public void setSubRowHoverCssClasses(String subRowHoverCssClasses) {
		this.subRowHoverCssClasses = subRowHoverCssClasses;
	}

	public void setMainRowFormatter(RowFormatter<RT> mainRowFormatter) {
		this.mainRowFormatter = mainRowFormatter;
	}

	public void setSubRowFormatter(RowFormatter<SRT> subRowFormatter) {
		this.subRowFormatter = subRowFormatter;
	}

	/**
	 * Replaces the sub-rows inside one main-row section: requires a sub-row formatter, keeps only
	 * the main row, links each value to its parent object, renders hidden rows with click,
	 * double-click and hover events, then expands the section.
	 */
	public void setSubRowData(final TableSectionElement owner, final List<SRT> values) {
		if (subRowFormatter == null) {
			throw new IllegalStateException("sub-row formatter is null");
		} // end if

		// Everything after the first element, the main row, is removed; each pass removes the
		// element right after the first until only the main row is left.
		if (owner.getChildCount() > 1) {
			Element child;
			Element first;
			first = child = owner.getFirstChildElement();

			child = child.getNextSiblingElement();

			while (owner.getChildCount() > 1) {
				owner.removeChild(child);
				child = first.getNextSiblingElement();
			}
		} // end if

		// Counts preceding siblings starting from -1 because the first child of tbody is the
		// header section; for a section at child position 3 the loop counts 3 siblings and
		// row_index becomes 2.
		int row_index = -1;
		Node child = owner;
		while ((child = child.getPreviousSibling()) != null) {
			row_index++;
		} // end while

		// An empty result is not marked as cached, so a later showSubRows on that row requests the
		// data again instead of toggling.
		subRowLists.get(row_index).setCached(values.size() > 0);

		// Links of the objects currently in this row's cache are removed before the new values are
		// linked, so getObjectParent does not keep entries for rows no longer shown.
		List<SRT> oldChildren = subRowLists.get(row_index).getList();
		if (oldChildren != null && oldChildren.size() > 0) {
			for (SRT oldChild : oldChildren) {
				parentRelations.remove(oldChild);
			} // end for
		} // end if

		// If row_index is outside mainRowsList, get throws, the exception is caught and no
		// sub-rows are rendered, but the layout event below still fires.
		try {
			final RT parentObject = mainRowsList.get(row_index);
			for (int i = 0; i < values.size(); i++) {
				parentRelations.put(values.get(i), parentObject);

				// The formatter gets each value with its position in the list, starting at 0.
				TableRowElement row = subRowFormatter.render(values.get(i), i);
				final int sub_row_index = i;

				owner.appendChild(row);

				// styles
				GQuery tds = GQuery.$("td", row);
				tds.addClass(SUBROW_CELL);
				if (subRowCssClasses != null && !subRowCssClasses.isEmpty()) {
					tds.addClass(subRowCssClasses);
				} // end if
				// Rows and cells are added hidden so setSubRowsVisible can reveal them together.
				tds.hide();

				GQuery gRow = GQuery.$(row);
				gRow.addClass(SUBROW);
				gRow.hide();

				gRow.addClass(PivotResources.INSTANCE.css().hand());

				NodeList<TableCellElement> nodes = row.getCells();
				for (int j = 0; j < nodes.getLength(); j++) {
					TableCellElement cell = nodes.getItem(j);
					// Cells rendered with no text get an extra class so empty sub-row cells can be
					// styled apart.
					if (cell.getInnerText().isEmpty()) {
						cell.addClassName(SUBROW_CELL_BLANK);
					} // end if
				} // end for

				// events
				// row

				gRow.click(new Function() {
					@Override
					public void f(Element e) {
						// The event carries the sub-row's position, its object and the parent
						// object; the value is read from the list when the click happens, not when
						// the row is rendered.
						eventBus.fireEventFromSource(new RowClickEvent(sub_row_index, values.get(sub_row_index), parentObject), e);
					}
				});

				gRow.dblclick(new Function() {
					@Override
					public void f(Element e) {
						eventBus.fireEventFromSource(new RowDoubleClickEvent(sub_row_index, values.get(sub_row_index), parentObject), e);
					}
				});

				// cells
				GQuery.$("td", row).click(new Function() {
					@Override
					public void f(Element e) {
						// The cell index is the td's position among its siblings.
						// BuiltInEventHandler uses it to look up the formatter cell, so DOM
						// columns must match formatter cells one to one.
						com.google.gwt.user.client.Element parent = (com.google.gwt.user.client.Element) e.getParentElement();
						int cell_index = DOM.getChildIndex(parent, (com.google.gwt.user.client.Element) e);

						// A non-null parent object and a null section mark this as a sub-row cell
						// event, unlike the main-row version in setRowData.
						eventBus.fireEventFromSource(new CellClickEvent(sub_row_index, cell_index, values.get(sub_row_index), parentObject, null), e);
					}
				});

				GQuery.$("td", row).dblclick(new Function() {
					@Override
					public void f(Element e) {
						com.google.gwt.user.client.Element parent = (com.google.gwt.user.client.Element) e.getParentElement();
						int cell_index = DOM.getChildIndex(parent, (com.google.gwt.user.client.Element) e);

						eventBus.fireEventFromSource(new CellDoubleClickEvent(sub_row_index, cell_index, values.get(sub_row_index), parentObject), e);
					}
				});

				// Hover only toggles classes on this sub-row's cells and fires no mouse-over or
				// mouse-out events, unlike main-row hover.
				gRow.hover(new Function() {
					@Override
					public void f(Element e) {
						GQuery hover = GQuery.$("td", e);
						hover.addClass(SUBROW_HOVER);
						if (subRowHoverCssClasses != null && !subRowHoverCssClasses.isEmpty()) {
							hover.addClass(subRowHoverCssClasses);
						} // end if
					}
				}, new Function() {
					@Override
					public void f(Element e) {
						GQuery hover = GQuery.$("td", e);
						hover.removeClass(SUBROW_HOVER);
						if (subRowHoverCssClasses != null && !subRowHoverCssClasses.isEmpty()) {
							hover.removeClass(subRowHoverCssClasses);
						} // end if
					}
				});
			} // end for

			// Runs only when every value was rendered without the caught exception.
			setSubRowsVisible(owner, true);
		} catch (IndexOutOfBoundsException e) {
		} // end try

		eventBus.fireEvent(new LayoutUpdateEvent());
	}

	/**
	 * Shows or hides every sub-row of a section; the SECTION_UNFOLDED class it toggles is what
	 * showSubRows reads to decide the next direction.
	 */
	public void setSubRowsVisible(TableSectionElement owner, boolean visible) {
		List<Node> nodes = new ArrayList<>();

		NodeList<Node> domNodes = owner.getChildNodes();

		for (int i = 1; i < domNodes.getLength(); i++) {
			nodes.add(domNodes.getItem(i));
		} // end for

		// Slide animations take 200 ms in both directions.
		int duration = 200;
		if (!visible) {
			GQuery.$(owner).removeClass(SECTION_UNFOLDED);
			// When collapsing, the inner divs slide up first and the rows and cells get display
			// none only in the completion callback, so the animation is visible before the rows
			// vanish.
			GQuery.$(".sub-row div", owner).slideUp(duration, new Function() {
				@Override
				public void f() {
					GQuery.$(".sub-row td", owner).css("display", "none");
					GQuery.$(".sub-row", owner).css("display", "none");
				}
			});
		} else {
			// When expanding, display is cleared on rows and cells before the slide, since content
			// with display none cannot animate.
			GQuery.$(owner).addClass(SECTION_UNFOLDED);
			GQuery.$(".sub-row td", owner).css("display", "");
			GQuery.$(".sub-row", owner).css("display", "");

			GQuery.$(".sub-row div", owner).slideDown(duration);
		} // end if

		eventBus.fireEvent(new LayoutUpdateEvent());
	}

	/**
	 * Toggles a main row's sub-rows when cached and otherwise asks the proxy for them; the row is
	 * found with indexOf, so it uses RT's equals.
	 */
	public void showSubRows(RT object) {
		int index = mainRowsList.indexOf(object);

		// A row that was never loaded, or whose load returned nothing, has no cached flag and
		// triggers a request.
		if (!subRowsCached(index)) {
			requestSubRowData(object);
		} else {
			// Body index 1 is tbody; index 0 is the separate tbody_heading.
			TableSectionElement maintbody = table.getTBodies().getItem(1);
			// Child 0 of tbody is the header section, so main row 0 is child 1.
			TableSectionElement row = (TableSectionElement) maintbody.getChild(index + 1).cast();

			// An unfolded section gets visible false and collapses; a folded one expands.
			boolean visible = !row.getClassName().contains(SECTION_UNFOLDED);
			setSubRowsVisible(row, visible);
		} // end if
	}

	/**
	 * Returns false for indexes without a cache entry, including the -1 from indexOf of an unknown
	 * row.
	 */
	public boolean subRowsCached(int index) {
		SubRowCache cache = subRowLists.get(index);
		return (cache != null && cache.isCached());
	}

	/**
	 * Emptying the list and clearing the flag makes the next showSubRows for this row request
	 * fresh data; the rendered sub-row DOM is left as it is.
	 */
	public void clearSubRowsCache(int index) {
		subRowLists.get(index).getList().clear();
		subRowLists.get(index).setCached(false);
	}

	/** Remove all cached sub-row objects. */
	public void clearSubRowsCache() {

		// Remove returned data for subrow.
		for (SubRowCache cache : subRowLists.values()) {
			// The cache entries themselves stay, so index lookups keep working until setRowData
			// rebuilds them.
			cache.setCached(false);
			cache.getList().clear();
		} // end for
	}

	/** Cleans all filter fields (but does not refresh data). */
	public void clearFilters() {
		// Filterable cells get their text box in setRowData, so this and hasFilters expect the
		// header to have been built at least once.
		for (Cell<?, RT> cell : mainRowFormatter.getCells()) {
			if (cell.isFilterable()) {
				cell.getFilterTextBox().setText("");
			} // end if
		} // end for
	}

	/** Test to see if some of filter fields is set. */
	public boolean hasFilters() {
		// Reads the text boxes directly, whereas requestPage builds its filters from each cell's
		// getFilterValue.
		for (Cell<?, RT> cell : mainRowFormatter.getCells()) {
			if (cell.isFilterable() && !cell.getFilterTextBox().getText().isEmpty()) {
				return true;
			} // end if
		} // end for

		return false;
	}

	/**
	 * Rebuilds the whole body: clears tbody, builds the header section from the formatter's cells,
	 * then adds one section per value with row events and a sub-row cache, and finally sizes the
	 * footer and schedules filter box scaling.
	 */
	public void setRowData(final List<RT> values) {
		if (mainRowFormatter == null) {
			throw new IllegalStateException("main row formatter is null");
		} // end if

		// All children are removed, including every main-row section and any rendered sub-rows, so
		// expanded state is not kept across rebuilds.
		Element child = tbody.getFirstChildElement();
		for (; child != null; child = tbody.getFirstChildElement()) {
			tbody.removeChild(child);
		} // end for

		List<Cell<?, RT>> cells = mainRowFormatter.getCells();

		TableSectionElement heading;
		TableRowElement heading_row;
		TableRowElement heading_commons_row;

		heading_commons_row = Document.get().createTRElement();
		heading = Document.get().createTBodyElement();
		heading_row = Document.get().createTRElement();

		int last_common_span = 0;

		boolean hasGroupRow = false;
		// The column-group row is built only if at least one cell has a group label or a span
		// greater than 1.
		for (int i = 0; i < cells.size(); i++) {
			Cell<?, RT> cell = cells.get(i);
			if (cell.getHeaderCellGroupLabel() != null || cell.getHeaderCellGroupSpan() > 1) {
				hasGroupRow = true;
				break;
			} // end if
		} // end for

		// Filterable cells, used later to scale their filter boxes.
		List<Cell<?, RT>> filterableCells = new ArrayList<Cell<?, RT>>();

		for (int i = 0; i < cells.size(); i++) {
			final Cell<?, RT> cell = cells.get(i);
			TableCellElement th = Document.get().createTHElement();

			th.addClassName(TABLE_HEAD);
			if (headerCssClasses != null) {
				th.addClassName(headerCssClasses);
			} // end if

			// The header cell's style attribute is replaced with the cell's header CSS string.
			th.setAttribute("style", cell.getHeaderCss());

			SpanElement div_upper = Document.get().createSpanElement();
			DivElement div_lower = Document.get().createDivElement();

			div_upper.addClassName(PivotResources.INSTANCE.css().thLabel());

			if (cell.getLabel() != null && !cell.getLabel().isEmpty()) {
				div_upper.setInnerHTML(cell.getLabel());
			} else {
				div_upper.setInnerHTML("&nbsp;");
			} // end if

			th.appendChild(div_upper);
			th.appendChild(div_lower);

			// The header cell gets a class from the cell name, e.g. "cell-head-price"; a null or
			// blank name at column 2 gives "cell-head-[2]".
			String name = cell.getName();
			if (name != null && !name.trim().isEmpty()) {
				th.addClassName("cell-head-" + cell.getName());
			} else {
				th.addClassName("cell-head-[" + i + "]");
			} // end if

			div_upper.addClassName("column-label");

			// Column hader templates: Group, Filter, Sort.
			LabelElement label_elem = Document.get().createLabelElement();

			// Every header gets a hidden 16 px placeholder image, so labels take the same width
			// whether or not the sort icon is in them.
			final Image icon_placeholder = new Image(imageSet.ascending());
			RootPanel.get().add(icon_placeholder);

			icon_placeholder.setWidth("16px");

			div_upper.appendChild(icon_placeholder.getElement());
			icon_placeholder.getElement().setClassName("sort-icon-placeholder");
			icon_placeholder.getElement().getStyle().setVisibility(Style.Visibility.HIDDEN);

			if (cell.isGroupable()) {
				SpanElement group_label_text = Document.get().createSpanElement();
				final InputElement group_checkbox = Document.get().createCheckInputElement();
				// The rebuilt box shows the current grouping, so the next click can clear it.
				group_checkbox.setChecked(groupedBy == cell);

				label_elem.appendChild(group_checkbox);
				label_elem.appendChild(group_label_text);
				label_elem.addClassName(PivotResources.INSTANCE.css().groupByCheckbox());
				div_upper.appendChild(label_elem);

				// Stopping propagation keeps a checkbox click from reaching the header's click
				// handler, which would otherwise also change the sort.
				GQuery.$(group_checkbox).click(new Function() {
					@Override
					public boolean f(Event e) {
						e.stopPropagation();

						// Checking a box groups by this column; unchecking clears grouping
						// altogether.
						setGroupedBy(group_checkbox.isChecked() ? cell : null);
						return true;
					}
				});
			} // end if

			if (cell.isFilterable()) {
				filterableCells.add(cell);

				// Text boxes are kept on the cell and reused, so the handlers below are added only
				// when a box is created for the first time.
				TextBox filterBox = cell.getFilterTextBox();
				div_upper.addClassName(FILTER_LABEL);

				if (filterBox == null) {
					filterBox = cell.createFilterTextBox();
					filterBox.getElement().addClassName(FILTER_FIELD);

					// Clicks inside the filter box stop propagating so typing in it does not sort
					// the column.
					filterBox.addClickHandler(new ClickHandler() {
						@Override
						public void onClick(ClickEvent event) {
							event.stopPropagation();
						}
					});

					filterBox.addKeyDownHandler(new KeyDownHandler() {
						@Override
						public void onKeyDown(KeyDownEvent event) {
							// Only Enter fires a filter event; with the default filter handler
							// enabled this reloads page 0.
							if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
								eventBus.fireEventFromSource(new FilterEnterEvent(), event.getSource());
							} // end if
						}
					});
				} // end if

				// The box is refilled from the cell's stored filter value on each rebuild.
				filterBox.setValue(cell.getFilterValue());

				// Adding the box to RootPanel attaches the widget so its GWT handlers receive
				// events; its element is then detached from the root and moved into the header
				// label.
				RootPanel.get().add(filterBox);
				filterBox.getElement().removeFromParent();

				LabelElement filter_label = Document.get().createLabelElement();
				filter_label.appendChild(filterBox.getElement());

				th.appendChild(filter_label);
			} // end if

			if (cell.isSortable()) {
				th.getStyle().setCursor(Style.Cursor.POINTER);
				div_upper.addClassName(SORT_LABEL);

				// Matched by reference; after a rebuild the shared sort icon moves into the sorted
				// column's label and is shown.
				if (sortedBy == cell) {
					div_upper.appendChild(sortIconImage.getElement());
					showSortIcon(true);
				} // end if
			} // end if

			// A header click cycles the sort first for sortable cells, then fires
			// ColumnHeadClickEvent for every column with the cell, the table and the header
			// section.
			GQuery.$(th).click(new Function() {
				@Override
				public void f() {
					PivotTable<RT, SRT> that = PivotTable.this;

					if (cell.isSortable()) {
						that.setSortedBy(cell);
					} // end if

					eventBus.fireEventFromSource(new ColumnHeadClickEvent(cell, that, heading), th);
				}

			});

			// Column group header.
			if (hasGroupRow) {
				// A labelled cell adds one group header spanning its group span; following
				// unlabelled cells consume that span through last_common_span and add a blank
				// group header only once it runs out. Example with A labelled span 3, then B, C,
				// D: A adds a 3-wide cell and sets 3, B and C find 3 and 2 and add nothing, D
				// finds 1 and adds a blank cell.
				if (cell.getHeaderCellGroupLabel() != null) {
					TableCellElement th_common = Document.get().createTHElement();
					th_common.setInnerHTML(cell.getHeaderCellGroupLabel());
					th_common.setColSpan(cell.getHeaderCellGroupSpan());
					th_common.addClassName(COLUMN_GROUP_CELL);

					if (headerCssClasses != null) {
						th_common.addClassName(headerCssClasses);
					} // end if

					th_common.setAttribute("style", cell.getHeaderCss());

					heading_commons_row.appendChild(th_common);

					last_common_span = cell.getHeaderCellGroupSpan();
				} else if (last_common_span-- <= 1) {
					TableCellElement th_common = Document.get().createTHElement();
					th_common.addClassName(COLUMN_GROUP_CELL);

					if (headerCssClasses != null) {
						th_common.addClassName(headerCssClasses);
					} // end if

					th_common.setAttribute("style", cell.getHeaderCss());
					heading_commons_row.appendChild(th_common);
				} // end if
			} // end if

			heading_row.appendChild(th);
			cell.setDOMCell(th);
		} // end for

		// The group row, when present, goes above the label row in the header section.
		if (heading_commons_row.hasChildNodes()) {
			heading.appendChild(heading_commons_row);
		} // end if

		if (heading_row.hasChildNodes()) {
			heading.appendChild(heading_row);
		} // end if

		tbody.appendChild(heading);

		// The passed list becomes the one later main responses clear and refill.
		mainRowsList = values;
		subRowLists.clear();

		// Each value gets a tbody section whose first row comes from the formatter; sub-rows are
		// appended into the same section later.
		for (int i = 0; i < values.size(); i++) {
			final RT value = values.get(i);
			final int row_index = i;

			TableSectionElement row_group = ElementTemplates.tbody(mainRowFormatter.render(value, i));

			GQuery gRow = GQuery.$(row_group.getChild(0));

			gRow.addClass(MAINROW);

			GQuery.$("td", row_group).addClass(MAINROW_CELL);
			if (mainRowCssClasses != null && !mainRowCssClasses.isEmpty()) {
				GQuery.$("td", row_group).addClass(mainRowCssClasses);
			}

			// Rows are numbered from 1 for striping, so index 0 gets the odd class and index 1 the
			// even class.
			if (i % 2 == 0) {
				GQuery odd = GQuery.$("tr", row_group);
				odd.addClass(MAINROW_ODD);
				if (mainRowOddCssClasses != null && !mainRowOddCssClasses.isEmpty()) {
					odd.addClass(mainRowOddCssClasses);
				} // end if
			} else {
				GQuery even = GQuery.$("tr", row_group);
				even.addClass(MAINROW_EVEN);
				if (mainRowEvenCssClasses != null && !mainRowEvenCssClasses.isEmpty()) {
					even.addClass(mainRowEvenCssClasses);
				} // end if
			} // end if

			gRow.addClass(PivotResources.INSTANCE.css().hand());

			// Each row gets its own sub-row provider bound to its section, and that provider's
			// list becomes the row's cache list.
			SubRowDataProvider<SRT> subprovider = new SubRowDataProvider<>(row_group);
			subprovider.addDisplay(this);

			subRowLists.put(i, new SubRowCache(subprovider.getList()));

			GQuery.$("td", row_group).click(new Function() {
				@Override
				public void f(Element e) {
					com.google.gwt.user.client.Element parent = (com.google.gwt.user.client.Element) e.getParentElement();
					int cell_index = DOM.getChildIndex(parent, (com.google.gwt.user.client.Element) e);

					// A main-row cell event carries a null parent object and the row's section.
					eventBus.fireEventFromSource(new CellClickEvent(row_index, cell_index, value, null, row_group), e);
				}
			});

			GQuery.$("td", row_group).dblclick(new Function() {
				@Override
				public void f(Element e) {
					com.google.gwt.user.client.Element parent = (com.google.gwt.user.client.Element) e.getParentElement();
					int cell_index = DOM.getChildIndex(parent, (com.google.gwt.user.client.Element) e);

					eventBus.fireEventFromSource(new CellDoubleClickEvent(row_index, cell_index, value, null), e);
				}
			});

			gRow.click(new Function() {
				@Override
				public void f(Element e) {
					eventBus.fireEventFromSource(new RowClickEvent(row_index, value, null), e);
				}
			});

			gRow.dblclick(new Function() {
				@Override
				public void f(Element e) {
					eventBus.fireEventFromSource(new RowDoubleClickEvent(row_index, value, null), e);
				}
			});

			// Hover toggles classes on the main row's cells and fires mouse-over and mouse-out
			// events with the row's section as source.
			gRow.hover(new Function() {
				@Override
				public void f(Element e) {
					GQuery hover = GQuery.$("td", e);
					hover.addClass(MAINROW_HOVER);
					if (mainRowHoverCssClasses != null && !mainRowHoverCssClasses.isEmpty()) {
						hover.addClass(mainRowHoverCssClasses);
					} // end if

					eventBus.fireEventFromSource(new RowMouseOverEvent(row_index), e.getParentElement());
				}
			}, new Function() {
				@Override
				public void f(Element e) {
					GQuery hover = GQuery.$("td", e);
					hover.removeClass(MAINROW_HOVER);
					if (mainRowHoverCssClasses != null && !mainRowHoverCssClasses.isEmpty()) {
						hover.removeClass(mainRowHoverCssClasses);
					} // end if

					eventBus.fireEventFromSource(new RowMouseOutEvent(row_index), e.getParentElement());
				}
			});

			tbody.appendChild(row_group);
		} // end for

		// Footer cell spans all columns.
		TableCellElement footerTD = (TableCellElement) tfoot.getElementsByTagName("td").getItem(0);
		// The single footer cell spans every column, e.g. 6 for a formatter with 6 cells.
		if (footerTD != null) {
			footerTD.setColSpan(cells.size());
		} // end if

		// LoadCompleteEvent fires before the filter boxes are scaled, since that is deferred
		// below.
		eventBus.fireEvent(new LoadCompleteEvent());

		// Scale filter boxes.
		Scheduler.get().scheduleFinally(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				// Deferred with scheduleFinally so widths are measured after the whole header has
				// been built rather than while cells are still being added.
				final int INHERITED_PADDING = 20; // px
				final int FILTER_FIELD_SIDE_PADDING = 10; // px
				final int ICONS_WIDTH = 20; // px

				// Labels, fields and filterableCells are matched by position, so the i-th label,
				// i-th field and i-th filterable cell must belong to the same column.
				GQuery filterLabels = GQuery.$(".filter-label", table);
				GQuery filterFields = GQuery.$(".filter-field", table);

				if (filterLabels.length() > 0) {
					for (int i = 0; i < filterLabels.length(); i++) {
						// Cells that report auto-scaling keep their box width untouched.
						if (filterableCells.get(i).isAutoScaleFilterBox()) {
							continue;
						} // end if

						// Width is label width minus 20 for icons plus 10 side padding plus 20
						// inherited padding, at least minimalFilterFieldWidth; a 100 px label
						// gives 110 px, a 5 px label gives 15, raised to 20.
						int w = filterLabels.get(i).getOffsetWidth();
						w -= ICONS_WIDTH;
						w += FILTER_FIELD_SIDE_PADDING;
						w += INHERITED_PADDING;
						w = Math.max(w, minimalFilterFieldWidth);

						filterFields.eq(i).width(w);
					} // end for
				} // end if
			}
		});

		eventBus.fireEvent(new LayoutUpdateEvent());
	}

	/** Main data objects to DOM cells. */
	public void refreshData() {
		// Redraws from the current list without a new request; nothing happens before a list
		// exists.
		if (mainRowsList != null) {
			setRowData(mainRowsList);
		} // end if
	}

	public List<RT> getMainRowsData() {
		return mainRowsList;
	}

	/**
	 * Returns the row's provider list, which is empty until sub-rows have been loaded for that
	 * row.
	 */
	public List<SRT> getSubRowsData(int row_index) {
		return subRowLists.get(row_index).getList();
	}

	@SuppressWarnings("deprecation")
	public HandlerRegistration addFilterEnterHandler(FilterEnterEvent.Handler handler) {
		return eventBus.addHandler(FilterEnterEvent.TYPE, handler);
	}

	@SuppressWarnings("deprecation")
	public HandlerRegistration addLayoutUpdateHandler(LayoutUpdateEvent.Handler handler) {
		return eventBus.addHandler(LayoutUpdateEvent.TYPE, handler);
	}

	public HandlerRegistration addRowClickHandler(RowClickHandler handler) {
		return eventBus.addHandler(RowClickEvent.TYPE, handler);
	}

	public HandlerRegistration addRowDoubleClickHandler(RowDoubleClickEvent.Handler handler) {
		return eventBus.addHandler(RowDoubleClickEvent.TYPE, handler);
	}

	public HandlerRegistration addRowMouseOverHandler(RowMouseOverHandler handler) {
		return eventBus.addHandler(RowMouseOverEvent.TYPE, handler);
	}

	public HandlerRegistration addRowMouseOutHandler(RowMouseOutHandler handler) {
		return eventBus.addHandler(RowMouseOutEvent.TYPE, handler);
	}

	public HandlerRegistration addCellClickHandler(CellClickHandler handler) {
		return eventBus.addHandler(CellClickEvent.TYPE, handler);
	}

	public HandlerRegistration addCellDoubleClickHandler(CellDoubleClickEvent.Handler handler) {
		return eventBus.addHandler(CellDoubleClickEvent.TYPE, handler);
	}

	public HandlerRegistration addColumnHeadClickHandler(ColumnHeadClickHandler handler) {
		return eventBus.addHandler(ColumnHeadClickEvent.TYPE, handler);
	}

	/**
	 * Routing widget events to the private bus means anything fired on the table, such as a
	 * DataLoadedEvent from the proxy, reaches loadHandler and the registered handlers.
	 */
	@Override
	public void fireEvent(GwtEvent<?> event) {
		eventBus.fireEvent(event);
	}

	public void fireEventFromSource(GwtEvent<?> event, Object source) {
		eventBus.fireEventFromSource(event, source);
	}

	public HandlerRegistration addSortHandler(SortHandler handler) {
		return eventBus.addHandler(SortEvent.TYPE, handler);
	}

	public HandlerRegistration addGroupHandler(GroupHandler handler) {
		return eventBus.addHandler(GroupEvent.TYPE, handler);
	}

	public HandlerRegistration addLoadCompleteHandler(LoadCompleteHandler handler) {
		return eventBus.addHandler(LoadCompleteEvent.TYPE, handler);
	}

	public HandlerRegistration addPagerEvent(PagerClickHandler handler) {
		return eventBus.addHandler(PagerClickEvent.TYPE, handler);
	}

	public HandlerRegistration addPageRequestEvent(PageRequestHandler handler) {
		return eventBus.addHandler(PageRequestEvent.TYPE, handler);
	}

	/** Gets the column that the data should be grouped by. */
	public Cell<?, RT> getGroupedBy() {
		return groupedBy;
	}

	public Cell<?, RT> getSortedBy() {
		return sortedBy;
	}

	public int getSortDirection() {
		return sortDirection;
	}

	/**
	 * Sets the column that the data should be grouped by. A non-null column
	 * must be groupable; null clears grouping.
	 */
	public void setGroupedBy(Cell<?, RT> groupedBy) {
		// Clearing fires a GroupEvent with null and no source, and leaves the header checkboxes as
		// they are.
		if (groupedBy == null) {
			this.groupedBy = null;
			eventBus.fireEvent(new GroupEvent(groupedBy));

			return;
		} // end if

		// The grouping is not changed when the column is not groupable.
		if (!groupedBy.isGroupable()) {
			throw new IllegalArgumentException("Column in not groupable!");
		} // end if

		// Setting a column unchecks the group box in every other header and checks it only in this
		// one, so at most one box stays checked.
		this.groupedBy = groupedBy;

		// update group-by checkboxes
		List<Cell<?, RT>> cells = mainRowFormatter.getCells();
		for (int i = 0; i < cells.size(); i++) {
			Cell<?, RT> cell = cells.get(i);
			GQuery checkboxes = GQuery.$(cell.getDOMCell()).find("input[type=\"checkbox\"]");
			InputElement[] inputs = (InputElement[]) checkboxes.elements();
			for (int j = 0; j < inputs.length; j++) {
				inputs[j].setChecked(cell == groupedBy);
			} // end for
		} // end for

		// Fired with the column as source; with the default group handler this reloads page 0.
		eventBus.fireEventFromSource(new GroupEvent(groupedBy), groupedBy);
	}

	/**
	 * Sets the column that the data should be sorted by. The column must be
	 * sortable unless sorting is cleared. The direction is specified as -1 for
	 * DESC, 1 for ASC or 0 for no sort.
	 */
	public void setSortedBy(final Cell<?, RT> sortedBy, int sortDirection) {
		// Either a null column or direction 0 clears sorting: sortedBy becomes null, the icon is
		// detached and a SortEvent with the given arguments fires; sortDirection is not updated
		// here.
		if (sortDirection == 0 || sortedBy == null) {
			this.sortedBy = null;

			sortIconImage.getElement().removeFromParent();

			eventBus.fireEvent(new SortEvent(sortedBy, sortDirection));

			return;
		} // end if

		if (!sortedBy.isSortable()) {
			throw new IllegalArgumentException("Column in not sortable!");
		} // end if

		this.sortedBy = sortedBy;
		this.sortDirection = sortDirection;

		// The icon is detached from the previous column before being placed in this one.
		sortIconImage.getElement().removeFromParent();

		// The first child of the header cell is the label span built in setRowData, which is where
		// the icon goes.
		DivElement div = sortedBy.getDOMCell().getFirstChildElement().cast();
		// Positive directions show the ascending image and negative ones the descending image.
		if (sortDirection > 0) {
			sortIconImage.setResource(imageSet.ascending());
		} else if (sortDirection < 0) {
			sortIconImage.setResource(imageSet.descending());
		} // end if

		div.appendChild(sortIconImage.getElement());
		showSortIcon(true);

		eventBus.fireEventFromSource(new SortEvent(sortedBy, sortDirection), sortedBy);
	}

	private void showSortIcon(boolean show) {
		if (show) {
			sortIconImage.getElement().getStyle().clearDisplay();
		} else {
			sortIconImage.getElement().getStyle().setDisplay(Style.Display.NONE);
		} // end if
	}

	/**
	 * Sets the column that the data should be sorted by. Repeated calls on
	 * the same column cycle: ASC -> DESC -> NONE -> ASC -> ...
	 */
	public void setSortedBy(Cell<?, RT> sortedBy) {
		// A different column always starts at ascending; the same column steps ascending to
		// descending to cleared.
		int new_sort_dir = 1;

		// After clearing, sortedBy is null, so the next call on that column is treated as a new
		// column and starts at 1 again.
		if (this.sortedBy == sortedBy) {
			if (sortDirection == 0) {
				new_sort_dir = 1;
			} else if (sortDirection > 0) {
				new_sort_dir = -1;
			} else if (sortDirection < 0) {
				new_sort_dir = 0;
			} // end if
		} // end if

		setSortedBy(sortedBy, new_sort_dir);
	}

	/** Dispatch main data request. */
	public void requestPage(int pageNo) {
		// Requires a proxy; the mainRowFormatter is also read below, so both must be set before
		// the first request.
		if (dataProxy == null) {
			throw new IllegalStateException("CommunicationProxy is NULL");
		} // end if

		// The next range comes from the current range, keeping its page size.
		PagerRange nextRange = getCurrentRange().getRangeForPage(pageNo);

		DataRequest req = new DataRequest();
		req.setRange(nextRange);

		// Add current sorting and grouping.
		if (sortedBy != null) {
			req.setSortBy(sortedBy.getName());
			req.setSortDir(sortDirection);
		} // end if

		if (groupedBy != null) {
			req.setGroupBy(groupedBy.getName());
		} // end if

		// Only cells with a non-empty stored filter value become request filters, each with its
		// name, value and filter type.
		List<RequestFilter> filterList = new ArrayList<RequestFilter>();
		for (Cell<?, RT> cell : mainRowFormatter.getCells()) {
			if (cell.getFilterValue() != null && !cell.getFilterValue().isEmpty()) {
				filterList.add(new RequestFilter(cell.getName(), cell.getFilterValue(), cell.getFilterType()));
			} // end if
		} // end for

		req.setFilterBy(filterList);

		// Hides the footer before the load; loadHandler shows it again only if the page comes back
		// empty.
		setFooterMessage(null);

		// The table is handed to the proxy as the target for the response, and PageRequestEvent
		// fires right after the call.
		dataProxy.get(req, this);
		eventBus.fireEventFromSource(new PageRequestEvent(pageNo), this);
	}

	/** Request sub-row data for object in main row. */
	public void requestSubRowData(RT value) {
		if (dataProxy == null) {
			throw new IllegalStateException("CommunicationProxy is NULL");
		} // end if

		// The row's page index goes with the request so the sub-row response can be matched to its
		// cache in loadHandler.
		int index = mainRowsList.indexOf(value);

		dataProxy.getSubData(value, index, eventBus);
	}

	/**
	 * Toggle sort direction, 1 <-> -1<br/>
	 * For example, if the row data is currently sorted by column A in
	 * ascending (1) order, calling this method will change the order to
	 * descending (-1), and vise versa.
	 */
	public void toggleSortDirection() {
		// Any non-positive direction becomes ascending; with no sorted column this calls
		// setSortedBy with null, which clears sorting.
		setSortedBy(sortedBy, sortDirection > 0 ? -1 : 1);
	}

	/**
	 * first and last always request, while previous and next request only when the range reports a
	 * page in that direction.
	 */
	public void first() {
		requestPage(0);

		eventBus.fireEvent(new PagerClickEvent(PagerClickEvent.PagerButtons.FIRST));
	}

	public void previous() {
		// Steps from getCurrentPage, which setCurrentRange keeps equal to the range's page number.
		if (currentRange.hasPrevious()) {
			requestPage(getCurrentPage() - 1);

			eventBus.fireEvent(new PagerClickEvent(PagerClickEvent.PagerButtons.PREVIOUS));
		} // end if
	}

	public void next() {
		if (currentRange.hasNext()) {
			requestPage(getCurrentPage() + 1);

			eventBus.fireEvent(new PagerClickEvent(PagerClickEvent.PagerButtons.NEXT));
		} // end if
	}

	public void last() {
		// Pages are numbered from 0, so a page count of 5 requests page 4.
		requestPage(getCurrentRange().getPageCount() - 1);

		eventBus.fireEvent(new PagerClickEvent(PagerClickEvent.PagerButtons.LAST));
	}

	/**
	 * Index 0 is the first row of the header section; main row i is at index i + 1, which the row
	 * class methods below add.
	 */
	public TableRowElement getDOMRow(int index) {
		return (TableRowElement) tbody.getChild(index).getChild(0);
	}

	public void setRowClassName(int index, String className, boolean exclusive) {
		setRowClassName(index, className, exclusive, null);
	}

	/**
	 * With exclusive true, the class and tooltip are added to the chosen main row and removed from
	 * every other main row, whose titles are also cleared.
	 */
	public void setRowClassName(int index, String className, boolean exclusive, String tooltip) {
		if (exclusive) {
			// The loop starts at 1 to skip the header section, so i - 1 is the main-row index.
			for (int i = 1; i < tbody.getChildCount(); i++) {
				TableRowElement row = getDOMRow(i);

				if (i - 1 == index) {
					GQuery.$("td", row).addClass(className);
					if (tooltip != null) {
						GQuery.$("td", row).attr("title", tooltip);
					} // end if
				} else {
					GQuery.$("td", row).removeClass(className);
					GQuery.$("td", row).attr("title", "");
				} // end if
			} // end for
		} else {
			// DOM row index is index + 1 because of header part!!
			TableRowElement row = getDOMRow(index + 1);
			GQuery.$("td", row).addClass(className);
			if (tooltip != null) {
				GQuery.$("td", row).attr("title", tooltip);
			} // end if
		} // end if
	}

	public void removeRowClassName(int index, String className) {
		removeRowClassName(index, className, false);
	}

	public void removeRowClassName(int index, String className, boolean andTitle) {
		// Titles are cleared only when andTitle is true; the two-argument form leaves them.
		TableRowElement row = getDOMRow(index + 1);

		GQuery.$("td", row).removeClass(className);
		if (andTitle) {
			GQuery.$("td", row).attr("title", "");
		} // end if
	}

	public void toggleRowClassName(int index, String className) {
		// Adds the class to every cell of that main row that lacks it and removes it from those
		// that have it.
		TableRowElement row = getDOMRow(index + 1);
		GQuery.$("td", row).toggleClass(className);
	}

	/**
	 * Pairs a row's sub-row list with a flag saying whether sub-rows have been rendered;
	 * setSubRowData sets the flag only for a non-empty result, and the clear methods reset it.
	 */
	class SubRowCache {
		private List<SRT> list;
		private boolean cached = false;

		public SubRowCache(List<SRT> list) {
			this.list = list;
		}

		public boolean isCached() {
			return cached;
		}

		public void setCached(boolean cached) {
			this.cached = cached;
		}

		public List<SRT> getList() {
			return list;
		}
	}

	/**
	 * Registered only through the enable methods; it reloads page 0 on sort, filter and group
	 * events and passes cell clicks to the clicked formatter cell's own handlers.
	 */
	private class BuiltInEventHandler implements SortHandler, FilterEnterEvent.Handler, GroupHandler, CellClickHandler, CellDoubleClickEvent.Handler {
		@Override
		public void onGroup(GroupEvent event) {
			// Grouping, filtering and sorting all change the result set, so each one restarts at
			// page 0.
			requestPage(0);
		}

		@Override
		public void onKeyDown(FilterEnterEvent event) {
			requestPage(0);
		}

		@Override
		public void onSort(SortEvent event) {
			requestPage(0);
		}

		@Override
		public void onDoubleClick(CellDoubleClickEvent event) {
			// Events flagged as sub-row events go to the sub-row formatter; the cell index is the
			// td's position in its row, looked up in whichever formatter applies.
			if (!event.isSubRowEvent()) {
				mainRowFormatter.getCell(event.getCellIndex()).onDoubleClick(event.getRowObject(), event.getCellIndex());
			} else {
				subRowFormatter.getCell(event.getCellIndex()).onDoubleClick(event.getRowObject(), event.getCellIndex());
			} // end if
		}

		@Override
		public void onClick(CellClickEvent event) {
			if (!event.isSubRowEvent()) {
				mainRowFormatter.getCell(event.getCellIndex()).onClick(event.getRowObject(), event.getCellIndex());
			} else {
				subRowFormatter.getCell(event.getCellIndex()).onClick(event.getRowObject(), event.getCellIndex());
			} // end if
		}
	};
}
