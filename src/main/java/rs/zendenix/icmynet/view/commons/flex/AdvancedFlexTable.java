/*
 * Shows a list of items as a GWT table whose first row holds one header cell per column and each
 * further row one item, with per-column text filters, sorting by header click, row selection and
 * hover styling. Columns and headers sit in two parallel lists. render reads the provider's items,
 * sorts the provider's list, drops items rejected by any filterable column's filter box, writes
 * the rest and records them in dataSnapshot, so table row r maps to dataSnapshot index r - 1.
 * Selection, double-click and index lookups all go through that snapshot, so they reflect the last
 * render. Listeners learn of selection changes, row double-clicks, header clicks and finished
 * renders through a private event bus.
 */
package rs.zendenix.icmynet.view.commons.flex;

import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import rs.zendenix.icmynet.view.commons.flex.css.AdvancedFlexCssResources;
import rs.zendenix.icmynet.view.commons.flex.event.ColumnHeadClickEvent;
import rs.zendenix.icmynet.view.commons.flex.event.RenderCompleteEvent;
import rs.zendenix.icmynet.view.commons.flex.event.RowDblClickFlexEvent;
import rs.zendenix.icmynet.view.commons.flex.event.SelectionChangeFlexEvent;

public class AdvancedFlexTable<T> extends Composite {
	public  static final String HEAD_ROW = "head-row";
	public  static final String HEAD_TEXT = "head-text";
	public  static final String FILTER_BOX = "filter-box";
	public  static final String ROW = "row";
	public  static final String ROW_SELECTED ="row-selected";
	public  static final String ROW_NEW = "row-new";
	public  static final String ROW_ODD = "row-odd";
	public  static final String ROW_EVEN = "row-even";
	public  static final String ROW_HOVER = "row-hover";
	public  static final String HEAD_CELL = "head-cell";
	public  static final String CELL = "cell";
	public  static final String CURSOR = "cursor";
	
	public enum SortDirection {
		ASCENDING, DESCENDING
	}
	
	/**
	 * Chooses how a filter box triggers a re-render: KEYDOWN only on Enter, TIMEOUT once typing
	 * pauses; the number is the delay in milliseconds used in the TIMEOUT case.
	 */
	public enum FilterTrigger {
		KEYDOWN(0), TIMEOUT(500) ;
		
		private int timeout;
		
		private FilterTrigger(int timeout) {
			this.timeout = timeout;
		}
		
		public int getTimeout() {
            return timeout;
        }
	}
	
	/**
	 * One instance serves every filter box, so all boxes share the single timer below.
	 */
	private class FilterFieldHandler implements KeyDownHandler, ClickHandler {
		/**
		 * Each keydown reschedules this one timer, and GWT's Timer.schedule drops a pending run,
		 * so with TIMEOUT the data rows are rebuilt 500 ms after the last key in any filter box.
		 */
		private Timer timer = new Timer() {
			@Override
			public void run() {
				render(true);
			}
		};
		
		@Override
		public void onKeyDown(KeyDownEvent event) {
			if (filterTrigger == FilterTrigger.KEYDOWN && event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ENTER) {
				TextBox b = (TextBox)event.getSource();
				b.setSelectionRange(0, b.getValue().length()); // sve IZABERI teksta
				// render(true) keeps the header row, so the typed text stays in the box.
				render(true);
			} else if(filterTrigger == FilterTrigger.TIMEOUT) {
				timer.schedule(filterTrigger.timeout);
			}
		}

		@Override
		public void onClick(ClickEvent event) {
			// Without this, the click would bubble to the table's click handler, which treats row
			// 0 clicks as header clicks and would sort the column.
			event.stopPropagation();
		}
	}
	/**
	 * Only handlers registered through the add...Handler methods below receive these events.
	 */
	private EventBus eventBus = new SimpleEventBus();
	
	private FlexTable flexTable = new FlexTable();
	private FlexDataProvider<T> provider = new FlexDataProvider<>();
	/**
	 * Can hold an item that is not among the shown rows, for example after filtering.
	 */
	private T selectedItem;
	/**
	 * Kept index-aligned with columns: entry i is the header of column i, and render and
	 * removeColumn rely on that pairing.
	 */
	private ArrayList<FlexHeader> headers = new ArrayList<FlexHeader>();
	private ArrayList<FlexColumn<T, ?>> columns = new ArrayList<FlexColumn<T,?>>();
	private AdvancedFlexCssResources cssResources = AdvancedFlexCssResources.INSTANCE;
	private FlexKeyProvider <T> keyProvider;
	/**
	 * Null means the provider's order is left as is; only a FlexHtmlColumn actually reorders
	 * items.
	 */
	private FlexColumn < T, ?> sortColumn = null;
	private SortDirection sortDirection = SortDirection.ASCENDING;
	private FilterFieldHandler filterFieldHandler = new FilterFieldHandler();
	private FilterTrigger filterTrigger = FilterTrigger.TIMEOUT;
	/**
	 * Items shown by the last render, in display order; table row r holds dataSnapshot[r - 1].
	 */
	private ArrayList<T> dataSnapshot = new ArrayList<T>();
	private FlowPanel tableWrapper;
	
	/**
	 * Both the table and the wrapper get the given width and height; later setWidth and setHeight
	 * calls resize only the wrapper.
	 */
	@UiConstructor
	public AdvancedFlexTable(String width, String height) {
		cssResources.css().ensureInjected();
		flexTable.setSize(width, height);
		tableWrapper = new FlowPanel();
		tableWrapper.add(flexTable);
		tableWrapper.setSize(width, height);
		tableWrapper.addStyleName(cssResources.css().advancedFlex());
		initWidget(tableWrapper);
		
	    flexTable.addClickHandler(new ClickHandler() {
	    	public void onClick(ClickEvent event) {
	    		HTMLTable.Cell c = flexTable.getCellForEvent(event);
	    		if(c != null) {
	    			// Data row r selects dataSnapshot[r - 1]; for example, clicking table row 3
	    			// selects the third shown item.
	    			if(c.getRowIndex()>0) {
	    				selectionChangeHandler(getSelectedIndex(), c.getRowIndex() - 1);
	    	    	} else {
	    	    		FlexColumn<T,?> selectedColumn = columns.get(c.getCellIndex());
	    	    		FlowPanel flow = (FlowPanel)flexTable.getWidget(0, c.getCellIndex());
	    	    		if(selectedColumn.isFilterable()) {
	    	    			TextBox filterBox = (TextBox)flow.getWidget(1);
	    	    			// A Ctrl-click on a filterable header only toggles its filter box and
	    	    			// skips sorting, re-rendering and the head-click event.
	    	    			if(event.isControlKeyDown()) {
	    	    				filterBox.setVisible(!filterBox.isVisible());
	    	    				return;
	    	    			}
	    	    		}
	    	    		if(selectedColumn.isSortable()) {
							// Clicking the current sort column flips its direction; any other
							// sortable column starts ascending.
							if(selectedColumn == sortColumn) {
								setSort(sortDirection == SortDirection.ASCENDING ? SortDirection.DESCENDING : SortDirection.ASCENDING);
							} else {
								setSort(selectedColumn, SortDirection.ASCENDING);
							}
	    	    		}
						// The data rows are rebuilt even for a column that is not sortable; the
						// header row is kept, so filter texts remain.
						render(true);
						eventBus.fireEvent(new ColumnHeadClickEvent(selectedColumn));
						
	    	    	} 
	    		} 
	    	}
	      });
	      
	      this.flexTable.setCellSpacing(0);
	      this.flexTable.setCellPadding(5);
	      
	      // Makes onBrowserEvent receive double clicks on the widget.
	      sinkEvents(Event.ONDBLCLICK);
	}

	/**
	 * The browser delivers click before dblclick, so on a data row the click handler has already
	 * selected that row and the fired event carries its item; with nothing selected, no event is
	 * fired.
	 */
	public void onBrowserEvent(Event event) {
	    event.preventDefault();
	    event.stopPropagation();
	    EventTarget et = event.getCurrentEventTarget();
	    if (et == null) {
	        return;
	    }
	    switch (DOM.eventGetType(event)) {
	        case Event.ONDBLCLICK:
	        	if(selectedItem != null) {
	        		eventBus.fireEvent(new RowDblClickFlexEvent(selectedItem));
	        	}

	    }
	}
	
	/**
	 * Turns a 0-based data row index into the shown item and selects it, which also fires
	 * SelectionChangeFlexEvent.
	 */
	protected void selectionChangeHandler(int oldIndex, int newIndex) {
		setSelected(dataSnapshot.get(newIndex), true);
	}
	
	@SuppressWarnings("unused")
	protected void doubleClickChangeHandler(int oldIndex, int newIndex) {
		System.out.println("ondoubleClick");
	}
	
	/**
	 * With dataOnly true, row 0 (headers and filter boxes with their text) is kept and only data
	 * rows are rebuilt; with false every row is removed and the headers are built afresh with
	 * empty, hidden filter boxes.
	 */
	public void render(boolean dataOnly) {
		// Makes keyProvider non-null before isNewObject is called on it further down.
		getKeyProvider();
		if(dataOnly) {
			while(flexTable.getRowCount() > 1) {
				flexTable.removeRow(1);
			}
		} else {
			flexTable.removeAllRows();
		}
		
		dataSnapshot.clear();
		
		// With an empty provider list only the clearing happens, so even a full render leaves no
		// header row.
		if(provider.hasData()) {
			dataSnapshot = new ArrayList<>(provider.getList().size());
			
			// Sorts the provider's own list in place, so the new order also persists in the
			// provider.
			sortData();
			// HEADER
			if(!dataOnly && headers.size() > 0) {
				FlexHeader h;
				for(int i = 0; i < headers.size(); i++) {
					h = headers.get(i);
					FlowPanel head_panel = new FlowPanel();
					// The string of an HTML header is shown as label text rather than parsed as
					// markup; any other header is cast to FlexWidgetHeader.
					if(h instanceof FlexHtmlHeader) {
						// Header je HTML
						Label l = new Label(((FlexHtmlHeader) h).getValue());
						l.getElement().addClassName(HEAD_TEXT);
						
						head_panel.add(l);
					} else {
						// Header je Widget
						head_panel.add(((FlexWidgetHeader)h).getValue());
					}
					// Every header gets the filter box as its second child, since render and the
					// header click read it there for each filterable column.
					TextBox filter_box = new TextBox();
					filter_box.getElement().addClassName(FILTER_BOX);
					head_panel.add(filter_box);
					filter_box.setVisible(false);
					filter_box.addClickHandler(filterFieldHandler); 
					filter_box.addKeyDownHandler(filterFieldHandler);
					
					flexTable.setWidget(0, i, head_panel);
					Element e = flexTable.getCellFormatter().getElement(0, i);
					e.addClassName(HEAD_CELL);
					FlexColumn<?, ?> c = columns.get(i);
					if(c.isSortable() || c.isFilterable()) e.addClassName(CURSOR);
					String customCssClassName = h.getCssClassName();
					if(customCssClassName != null) {
						e.addClassName(customCssClassName);
					}
				}
				flexTable.getRowFormatter().getElement(0).addClassName(HEAD_ROW);
			}

			List<T> data = provider.getList();
			
			// Counts only rows actually written; a filtered item leaves it unchanged, so the table
			// has no gaps and row rowIndex + 1 pairs with dataSnapshot[rowIndex].
			int rowIndex = 0;
			items:
			for (T item : data) {
				/*
				 * Testira da li Filter pravi filter
				 */
				for(int j = 0; j < columns.size(); j++) {
					FlexColumn<T,?> column = columns.get(j);
					if(column.isFilterable()) {
						
						FlowPanel flow = (FlowPanel)flexTable.getWidget(0, j);
						TextBox filterBox = (TextBox)flow.getWidget(1);
						// An item must pass the box of every filterable column; the first failing
						// column moves straight on to the next item.
						if(!column.matches(item, filterBox.getValue())) {
							continue items;
						}
					}	
				}
				dataSnapshot.add(item);
				
				for(int j = 0; j < columns.size(); j++) {
					FlexColumn<T,?> column = columns.get(j);
					String customCssClassName = column.getCssClassName();
					if(column instanceof FlexWidgetColumn) {
						flexTable.setWidget(rowIndex + 1, j, (Widget)((FlexWidgetColumn) column).getValue(item));
					} else if (column instanceof FlexAutoNumberColumn) {
						// Shows the 1-based position among shown rows, for example 1, 2, 3 after
						// filtering, not the item's index in the provider list.
						flexTable.setHTML(rowIndex + 1, j, Integer.toString(rowIndex + 1));
					} else {
						// Any other column's value is turned into text with toString and passed
						// through SimpleHtmlSanitizer before it is set as cell HTML.
						flexTable.setHTML(rowIndex + 1, j, SimpleHtmlSanitizer.sanitizeHtml(columns.get(j).getValue(item).toString()));
					}
					Element e = flexTable.getCellFormatter().getElement(rowIndex + 1, j);
					e.addClassName(CELL);
					e.addClassName(CURSOR);
					if(customCssClassName != null) {
						e.addClassName(customCssClassName);
					}
					
					// A width of 0 or less leaves the cell width to the table layout.
					if(column.getWidth() > 0) {
						e.getStyle().setWidth(column.getWidth(), Style.Unit.PX);
					}
					
					String conditionalClassName = column.getConditionalClassName(item);
					if(conditionalClassName != null) {
						e.addClassName(conditionalClassName);
					}
					
				}
				
				final Element e_row = flexTable.getRowFormatter().getElement(rowIndex + 1);
				e_row.addClassName(ROW);
				// The first shown row (rowIndex 0) gets ROW_EVEN, the second ROW_ODD, and so on
				// alternately.
				e_row.addClassName((rowIndex % 2 == 1) ? ROW_ODD : ROW_EVEN);

				if(keyProvider.isNewObject(item)) {
					e_row.addClassName(ROW_NEW);
				}

				// Each freshly built row element gets its own listener that toggles ROW_HOVER as
				// the mouse enters and leaves.
				DOM.sinkEvents(e_row, Event.ONMOUSEOVER | Event.ONMOUSEOUT );
				DOM.setEventListener(e_row, new EventListener() {
					public void onBrowserEvent(Event event) {
						int eventType= event.getTypeInt();
						if (eventType == Event.ONMOUSEOVER) {
							e_row.addClassName(ROW_HOVER);
						} else if (eventType == Event.ONMOUSEOUT) {
							e_row.removeClassName(ROW_HOVER);
						} 
					}
				});

				rowIndex++;

			}
		}
		// Fires after every render, including one that showed no rows.
		eventBus.fireEvent(new RenderCompleteEvent());
	}
	
	public void addColumn(FlexColumn< T, ?> column) {
		addColumn(column, new FlexHtmlHeader(""));
	}
	
	public void addColumn(FlexColumn< T, ?> column, String headerHtml) {
		addColumn(column, new FlexHtmlHeader(headerHtml));
	}
	
	/**
	 * Adding to both lists together keeps column i paired with header i.
	 */
	public void addColumn(FlexColumn< T, ?> column, FlexHeader header) {
		headers.add(header);
		columns.add(column);
	}
	
	public void addColumn(FlexColumn< T, ?> column, Widget headerWidget) {
		addColumn(column, new FlexWidgetHeader(headerWidget));
	}
	
	public void addColumn(FlexColumn< T, ?> column, FlexWidgetHeader header) {
		headers.add(header);
		columns.add(column);
	}
	
	/**
	 * Removes the header at the same index so the pairing holds; the table shows the change only
	 * after a full render.
	 */
	public void removeColumn(FlexColumn< T, ?> column) {
		int index = columns.indexOf(column);
		if(index > -1 ) {
			columns.remove(index);
			headers.remove(index);
		}
	}
	
	public void clearColumns() {
		columns.clear();
		headers.clear();
	}
	
	public void setSelected(T object) {
		setSelected(object, true);
	}
	
	/**
	 * An index outside dataSnapshot, negative ones included, is ignored and fires no selection
	 * event.
	 */
	public void setSelected(int index) {
		try {
			setSelected(dataSnapshot.get(index), true);
		} catch (IndexOutOfBoundsException e) {
			// IGNORE - Fail Silently
		}
	}
	
	/**
	 * The previous index is read before anything changes, so that row's per-column selected
	 * classes can be removed; ROW_SELECTED is stripped from every data row. An item not among the
	 * shown rows gets no highlight, yet still becomes selectedItem when selected is true. Every
	 * call fires SelectionChangeFlexEvent carrying the passed object, with this table as source.
	 */
	public void setSelected(T object, boolean selected) {
		int previouslySelected = getSelectedIndex();
		for(int i = 1; i < flexTable.getRowCount(); i++) {
			Element e = flexTable.getRowFormatter().getElement(i);
			e.removeClassName(ROW_SELECTED);
			if(i - 1 == previouslySelected) {
				for(int j = 0; j < columns.size(); j++) {
					String selectedClass = columns.get(j).getCssSelectedClassName();
					if(selectedClass != null) {
						// Child j of the row element is the cell of column j.
						DOM.getChild(e, j).removeClassName(selectedClass);
					}
				}
			}
			
		}

		if(object != null && selected) {
			int index = dataSnapshot.indexOf(object);
			if(index > -1 && selected) {
				Element e = flexTable.getRowFormatter().getElement(index + 1);
				e.addClassName(ROW_SELECTED);

				for(int j = 0; j < columns.size(); j++) {
					String selectedClass = columns.get(j).getCssSelectedClassName();
					if(selectedClass != null) {
						DOM.getChild(e, j).addClassName(selectedClass);
					}
				}
			}
		}

		 selectedItem = selected ? object : null;
		eventBus.fireEventFromSource(new SelectionChangeFlexEvent(object), this);
	}
	
	public void setSelected(int index, boolean selected) {
		try {
			setSelected(dataSnapshot.get(index), selected);
		} catch (IndexOutOfBoundsException e) {
			// IGNORE - Fail Silently
		}
	}
	

	/**
	 * Lazily installs a default whose keys are all null and which marks no item as new; with it,
	 * indexOf(item, true) returns 0 whenever any row is shown, since Objects.equals(null, null) is
	 * true.
	 */
	public FlexKeyProvider <T> getKeyProvider() {
		if(keyProvider == null) {
			keyProvider = new FlexKeyProvider<T>() {

				@Override
				public Object getKey(T object) {
					return null;
				}

				@Override
				public boolean isNewObject(T object) {
					return false;
				}
			};
		}
		return keyProvider;
	}

	public void setKeyProvider(FlexKeyProvider <T> keyProvider) {
		this.keyProvider = keyProvider;
	}
	
	public final T getSelected() {
		return selectedItem;
	}
	
	/**
	 * Returns -1 when nothing is selected or the selected item is not among the shown rows.
	 */
	public final int getSelectedIndex() {
		return dataSnapshot.indexOf(selectedItem);
	}
	
	/**
	 * The fired event still carries the formerly selected item, while selectedItem becomes null.
	 */
	public void clearSelected() {
		setSelected(selectedItem, false);
	}
	
	public boolean isSelected(T object) {
		return selectedItem != null && selectedItem.equals(object);
	}

	
	/**
	 * Called by FlexDataProvider when it adds or removes this table as a display.
	 */
	protected void setDataProvider(FlexDataProvider<T> provider) {
		this.provider = provider;
	}
	
	public FlexDataProvider<T> getDataProvider() {
		return provider;
	}
	
	public FlexColumn< T, ?> getSortColumn() {
		return sortColumn;
	}
	
	public SortDirection getSortDirection() {
		return sortDirection;
	}
	
	public void setSort(int column_index) {
		setSort(column_index, sortDirection);
	}

	public void setSort(int column_index, SortDirection sort_direction) {
		try {
			setSort(columns.get(column_index), sort_direction);
		} catch(IndexOutOfBoundsException e) {
			// IGNORE - Fail silently
		}
	}
	
	public void setSort(FlexColumn<T,?> sort_column) {
		setSort(sort_column, sortDirection);
	}
	
	public void setSort(SortDirection sort_direction) {
		setSort(sortColumn, sort_direction);
	}
	
	/**
	 * Only stores the column and direction; the order changes at the next render. A column that is
	 * not a FlexHtmlColumn is stored, but sortData leaves the order untouched.
	 */
	public void setSort(FlexColumn<T,?> sort_column, SortDirection sort_dir) {
		sortColumn = sort_column;
		sortDirection = sort_dir;
	}

	/**
	 * Compares the column's string values with String.compareTo, which goes by character code, so
	 * "B" sorts before "a"; DESCENDING negates each result.
	 */
	private void sortData() {
		if(sortColumn != null && sortColumn instanceof FlexHtmlColumn) {
			final FlexHtmlColumn<T> htmlColumn = (FlexHtmlColumn<T>)sortColumn;
			Collections.sort(provider.getList(), new Comparator<T>() {
				@Override
				public int compare(T o1, T o2) {
					String val1 = htmlColumn.getValue(o1),
						   val2 = htmlColumn.getValue(o2);

					int cmp = val1.compareTo(val2);
					return sortDirection == SortDirection.ASCENDING ? cmp : -cmp;
				}
			});
		}
	}
	
	/**
	 * Indexes shown rows, not the provider list; an index outside the snapshot throws.
	 */
	public T getData(int index) {
		return dataSnapshot.get(index);
	}
	
	public int indexOf(T item) {
		return indexOf(item, false);
	}
	
	/**
	 * With byKey, the key provider's keys of the shown items are compared with equals. Otherwise
	 * equals is used through List.indexOf.
	 */
	public int indexOf(T item, boolean byKey) {
		if (byKey) {
			for (int i = 0; i < dataSnapshot.size(); i++) {
				if (Objects.equals(keyProvider.getKey(dataSnapshot.get(i)), keyProvider.getKey(item))) {
					return i;
				}
			}
			return -1;
		} else {
			return dataSnapshot.indexOf(item);
		}
	}
	
	/**
	 * Each add...Handler method registers on the private bus and returns the registration used to
	 * remove the handler.
	 */
	public HandlerRegistration addSelectionHandler(SelectionChangeFlexEvent.Handler handler) {
		return eventBus.addHandler(SelectionChangeFlexEvent.TYPE, handler);
	}
	
	public HandlerRegistration addDoubleClickHandler(RowDblClickFlexEvent.Handler handler) {
		return eventBus.addHandler(RowDblClickFlexEvent.TYPE, handler);
	}
	
	public HandlerRegistration addRenderCompleteHandler(RenderCompleteEvent.Handler handler) {
		return eventBus.addHandler(RenderCompleteEvent.TYPE, handler);
	}
	
	public HandlerRegistration addColumnHeadClickHandler(ColumnHeadClickEvent.Handler handler) {
		return eventBus.addHandler(ColumnHeadClickEvent.TYPE, handler);
	}
	
	
	/**
	 * Resizes only the wrapper; the inner table keeps the size given to the constructor.
	 */
	@Override
	public void setHeight(String height) {
		tableWrapper.setHeight(height);
	}
	
	@Override
	public void setWidth(String width) {
		tableWrapper.setWidth(width);
	}
}
