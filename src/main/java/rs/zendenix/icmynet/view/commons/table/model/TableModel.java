/*
 * Keeps a list of items and their rendered rows, and builds and refreshes an HTML table from them
 * through GWT DOM calls. Changes to the list (add, set, remove, clear) fire insert, update, delete
 * or changed events on the event bus while automatic rendering is on. renderRegion rebuilds only
 * the rows an event covers, and renderAll rebuilds every row; both then restripe the rows, mark
 * the sorted column, update the empty-table placeholder and fire a layout event. The head cells
 * hold the sort, filter and group state, which is copied into each data Request sent to the data
 * provider. Index i of the dataset matches index i of rendered_rows once a render has run, and the
 * selection, tooltip and row lookups depend on that.
 */
package rs.zendenix.icmynet.view.commons.table.model;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.dom.client.TableSectionElement;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.KeyProvider;
import rs.zendenix.icmynet.view.commons.table.Table;
import rs.zendenix.icmynet.view.commons.table.cells.AbstractCellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.AbstractRequest;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.data.transform.ObjectTransformer;
import rs.zendenix.icmynet.view.commons.table.event.DataChangedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataDeletedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataEditedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataInsertedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataUpdatedEvent;
import rs.zendenix.icmynet.view.commons.table.event.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.table.event.PartialChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.table.rows.HeadRowRenderer;
import rs.zendenix.icmynet.view.commons.table.rows.Row;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.table.util.Range;
import rs.zendenix.icmynet.view.commons.table.widgets.listpaginator.ListPaginator;

public class TableModel<T> {

	/**
	 * Cell text the renderers can show for missing values; setEmptyValue replaces it but rejects
	 * null.
	 */
	protected final String DEFAULT_EMPTY_VALUE = " - ";
	/**
	 * A null placeholder label means appendNoDataPlaceHolder never shows the no-data row until a
	 * label is set.
	 */
	protected final String DEFAULT_NO_DATA_PLACEHOLDER = null;

	/**
	 * Root table element; each body row is appended to it as its own tbody, the header as a thead
	 * and the placeholder as a bare tr.
	 */
	protected Element element; // table
	protected EventBus eventBus;

	/**
	 * When false, dataset changes fire no events, so the table changes only through an explicit
	 * renderAll or renderRegion.
	 */
	protected boolean renderAutomatically = true; // do a redraw on each data change
	/**
	 * renderHeaders rebuilds the thead only while this is true and clears it afterwards;
	 * markHeadersForRerender sets it again.
	 */
	protected boolean headersNeedRerender = true;
	/**
	 * When true, each render cuts the dataset down to the page size of the provider's last
	 * request.
	 */
	protected boolean alwaysTrimDataset = false;
	protected boolean enforceSingleSortBy = true;
	protected boolean enforceSingleGroupBy = true;
	protected boolean enforceSingleSelection = true;
	/**
	 * When true, clearFilterValues clears the filter values but sends no reload request.
	 */
	protected boolean blockedLoad = false;

	protected String emptyValue = DEFAULT_EMPTY_VALUE;
	protected String noDataPlaceholderLabel = DEFAULT_NO_DATA_PLACEHOLDER;

	protected Table table;
	protected DataProvider<T> dataProvider;
	protected KeyProvider<T> keyProvider;
	/**
	 * Transformers are found by the exact runtime class of a value; a subclass does not match its
	 * parent's entry.
	 */
	protected HashMap<Class<?>, ObjectTransformer> objectTransformers = new HashMap<Class<?>, ObjectTransformer>();

	protected List<T> dataset = new ArrayList<T>();
	protected List<T> selectedItems = new ArrayList<T>();
	protected List<T> disabledItems = new ArrayList<T>();

	/**
	 * Built by renderHeaders and holds the HeadCells whose sort, filter and group state goes into
	 * requests; null until headers with at least one head renderer have been rendered.
	 */
	protected Row rendered_head_row;
	/**
	 * Created on first use and reused afterwards, so the same tr is attached and detached as the
	 * table empties and fills.
	 */
	protected TableRowElement no_data_placeholder;
	protected List<Row> rendered_rows = new ArrayList<Row>(); // rendered dataset
	/**
	 * Set only when some column has a head cell renderer; once set, the next header render first
	 * removes the old thead.
	 */
	protected HeadRowRenderer inheritedHeadRowRenderer = null; // temporary object used for rendering header row

	protected List<HeadRowRenderer> headRowRenderers = new ArrayList<HeadRowRenderer>();
	protected RowRenderer<T> dataSetRowRenderer = new RowRenderer<>(); // default row renderer

	
	/**
	 * 
	 * @param renderer
	 *            - row renderer
	 */
	public TableModel(RowRenderer<T> renderer) {
		// The given renderer replaces the default one and is linked back to this model; the empty
		// provider means requests do nothing until a real provider is set.
		this.dataSetRowRenderer = renderer;
		this.dataSetRowRenderer.setTableModel(this);
		setDataProvider(new EmptyDataProvider());
	}

	public Table getTable() {
		return table;
	}

	public void setTable(Table t) {
		this.table = t;
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	public void setEventBus(EventBus eventBus) {
		// Only the first bus is kept; later calls are ignored, so events keep going to the bus set
		// first.
		if (this.eventBus == null)
			this.eventBus = eventBus;
	}

	public String getEmptyValue() {
		return emptyValue;
	}

	public void setEmptyValue(String emptyValue) {
		assert emptyValue != null : "Empty value cannot be NULL";
		this.emptyValue = emptyValue;
	}

	public RowRenderer<T> getDataSetRenderer() {
		return dataSetRowRenderer;
	}

	public void setDataSetRenderer(RowRenderer<T> r) {
		this.dataSetRowRenderer = r;
	}

	public void setAutomaticDatasetTrimming(boolean b) {
		alwaysTrimDataset = b;
	}

	public void setRenderAutomatically(boolean renderAutomatically) {
		this.renderAutomatically = renderAutomatically;
	}

	public void setDataKeyProvider(KeyProvider<T> keyProvider) {
		this.keyProvider = keyProvider;
	}

	public void markHeadersForRerender() {
		headersNeedRerender = true;
	}

	public boolean isEnforcingSingleSortBy() {
		return enforceSingleSortBy;
	}

	public boolean isEnforcingSingleSelection() {
		return enforceSingleSelection;
	}

	public boolean isEnforcingSingleGroupBy() {
		return enforceSingleGroupBy;
	}

	public DataProvider<T> getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider<T> dataProvider) {
		// The provider is told about its model before it is stored; passing null just stores null.
		if (dataProvider != null)
			dataProvider.setModel(this);
		this.dataProvider = dataProvider;
	}

	public Element getTableElement() {
		return element;
	}

	public void setTableElement(Element e) {
		this.element = e;
	}

	public boolean hasSelected() {
		return getSelected() != null;
	}

	/**
	 * Returns the most recently selected item, or null if nothing is selected
	 */
	public T getSelected() {
		// With no selection the index is -1, the list throws, and null is returned; otherwise the
		// last item added to the selection wins.
		try {
			return selectedItems.get(selectedItems.size() - 1);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Selects an item (or toggles it when multiple selection is allowed); null clears the selection
	 * @param item
	 */
	@SuppressWarnings("unchecked")
	public void setSelected(Object item) {
		// A null item clears the selection. Single selection replaces it; multiple selection
		// toggles the item, e.g. selecting A, B, then A again leaves only B.
		if (item == null)
			selectedItems.clear();
		else if (enforceSingleSelection) {
			selectedItems.clear();
			selectedItems.add((T) item);
		} else {
			if (selectedItems.contains(item))
				selectedItems.remove(item);
			else
				selectedItems.add((T) item);
		}
		// Row styling is refreshed for every call, but a SelectionEvent is fired only when an item
		// was given, so clearing the selection fires no event.
		onSelectionChange();
		if (item != null)
			eventBus.fireEvent(new SelectionEvent());
	}

	public void setDisabledRows(T... item) {
		// Replaces the whole disabled list with exactly the given items; no arguments enable every
		// row.
		disabledItems = new ArrayList<T>(Arrays.asList(item));
	}

	public void setEnabledRows(T... item) {
		// Inverse of setDisabledRows: every current dataset item starts out disabled, then the
		// given ones are re-enabled; with no arguments all rows end up disabled.
		disabledItems = new ArrayList<T>(dataset);
		if (item.length > 0)
			disabledItems.removeAll(Arrays.asList(item));
	}

	public boolean isDisabled(T item) {
		// Uses the list's equals, not the key provider, and treats the null list left by
		// resetDisabledItems as nothing disabled.
		return disabledItems != null && disabledItems.contains(item);
	}

	public void resetDisabledItems() {
		// Drops the list rather than emptying it and redraws every row, so renderers see no
		// disabled items.
		disabledItems = null;
		renderAll();
	}

	public List<T> getSelectedItems() {
		return selectedItems;
	}

	
	/**
	 * Returns the dataset index of the selected item
	 * @return -1 if nothing is selected
	 */
	public int getSelectedIndex() {
		T item = getSelected();
		// indexOf compares by key provider when one is set, so an equal-keyed copy of the selected
		// item still maps to its row.
		return (item != null) ? indexOf(item) : -1; // if nothing is selected
	}

	public int[] getSelectedIndexes() {
		int[] indexes = new int[selectedItems.size()];
		for (int i = 0; i < selectedItems.size(); i++) {
			// An item no longer in the dataset gives -1 at its position in the array.
			indexes[i] = indexOf(selectedItems.get(i));
		}
		return indexes;
	}

	public TableModel<T> clearSelection() {
		setSelected(null);
		return this;
	}

	public void setNoDataPlaceholderLabel(String label) {
		this.noDataPlaceholderLabel = label;
	}

	public void setTooltipForSelected(String tooltip, boolean toClearPreviousToolTips) {
		setTooltipFor(getSelectedItems(), tooltip, toClearPreviousToolTips);
	}

	public void setTooltipFor(List<T> objects, String tooltip, boolean toClearPreviousToolTips) {
		if (toClearPreviousToolTips)
			clearTooltips();
		// Previous tooltips are cleared once up front; the per-item calls pass false so they do
		// not wipe each other.
		for (T item : objects) {
			setTooltipFor(item, tooltip, false);
		}
	}

	public void setTooltipFor(T object, String tooltip, boolean toClearPreviousToolTips) {
		if (toClearPreviousToolTips)
			clearTooltips();
		if (object == null)
			return;
		// Only items present in the dataset with a rendered row get a title; others are skipped.
		Row r = getRow(object);
		if (r != null) {
			r.getElement().setTitle(tooltip);
		}
	}

	public void clearTooltips() {
		for (Row r : rendered_rows) {
			// An empty title removes the tooltip shown by the browser for that row.
			r.getElement().setTitle("");
		}
	}

	public boolean clearFilterValues() {
		return clearFilterValues(true);
	}

	/**
	 * Clears filter values of all filterable head cells
	 * @param sendRequest - reload the first page if any filter value was cleared
	 * @return filter values are cleared or not
	 */
	public boolean clearFilterValues(boolean sendRequest) {
		if (rendered_head_row != null) {
			// Only filterable head cells are reset; non-filterable cells keep their values.
			List<Cell> head_cells = rendered_head_row.getCells();
			boolean cleared = false;
			for (Cell c : head_cells) {
				HeadCell hc = (HeadCell) c;
				if (hc != null && hc.isFilterable()) {
					// cleared becomes true only if some cell had a non-empty filter, e.g. values
					// "", "x" give true, while all-empty values give false and trigger no reload.
					cleared |= hc.getFilterValue() != null && !hc.getFilterValue().isEmpty();
					hc.setFilterValue("");
				}
			}
			// A reload restarts at page 1 with the remaining sort and group state, since the old
			// page may not exist under the new filter.
			if (cleared && sendRequest && !blockedLoad)
				getDataProvider().sendRequest(createDataRequest(1));
			return cleared;
		}
		return false;
	}

	public boolean hasFilterValue() {
		if (rendered_head_row == null)
			return false;
		List<Cell> head_cells = rendered_head_row.getCells();
		for (Cell c : head_cells) {
			HeadCell hc = (HeadCell) c;
			if (hc != null && hc.isFilterable() && hc.getFilterValue() != null && !hc.getFilterValue().isEmpty())
				return true;
		}
		return false;
	}

	/**
	 * Data sorting
	 */
	public void setSortedBy(int column_index) {
		if (rendered_head_row == null)
			return;
		List<Cell> cells = rendered_head_row.getCells();
		// Toggles the cell at that position without checking sortability or clearing other sorted
		// columns.
		HeadCell cell = (HeadCell) cells.get(column_index);
		cell.toggleSortDirection();
	}

	/**
	 * Data sorting
	 */
	public void setSortedBy(String column_id) {
		if (rendered_head_row != null && column_id != null) {
			List<Cell> cells = rendered_head_row.getCells();
			for (int i = 0; i < cells.size(); i++) {
				HeadCell cell = (HeadCell) cells.get(i);
				String cellId = (cell != null) ? cell.getColumnId() : null;
				// The first sortable cell with this id is toggled; a matching cell that is not
				// sortable is passed over and the search goes on.
				if (cellId != null && cellId.equals(column_id)) {
					if (cell.isSortable()) {
						cell.toggleSortDirection();
						break;
					}
				}
			}
		}
	}

	/**
	 * Data sorting
	 */
	public void setSortedBy(String column_id, SortDirection direction) {
		if (rendered_head_row != null && column_id != null) {
			List<Cell> cells = rendered_head_row.getCells();
			for (int i = 0; i < cells.size(); i++) {
				HeadCell cell = (HeadCell) cells.get(i);
				String cellId = (cell != null) ? cell.getColumnId() : null;
				if (cellId != null && cellId.equals(column_id) && cell.isSortable()) {
					// With single-sort enforcement other sort directions are reset before the new
					// direction is set on this column.
					if (enforceSingleSortBy)
						clearSortedBy();
					cell.setSortDirection(direction);
					return;
				}
			}
		}
	}

	/**
	 * Data sorting
	 */
	public void clearSortedBy() {
		if (rendered_head_row != null) {
			List<Cell> cells = rendered_head_row.getCells();
			for (Cell cell : cells) {
				HeadCell hc = (HeadCell) cell;
				if (hc != null && hc.isSortable()) {
					hc.setSortDirection(SortDirection.NONE);
					if (enforceSingleSortBy) {
						break;
					}
				}
			}
		}
	}

	/**
	 * Data grouping
	 */
	public void setGroupedBy(int column_index) {
		if (rendered_head_row == null)
			return;
		List<Cell> cells = rendered_head_row.getCells();
		HeadCell cell = (HeadCell) cells.get(column_index);
		// Marks the column at that position as grouped without checking groupability or clearing
		// other grouped columns.
		cell.setGroupedBy(true);
	}

	public void setGroupedBy(String column_id) {
		if (rendered_head_row != null && column_id != null) {
			List<Cell> cells = rendered_head_row.getCells();
			for (int i = 0; i < cells.size(); i++) {
				HeadCell cell = (HeadCell) cells.get(i);
				String cellId = (cell != null) ? cell.getColumnId() : null;
				if (cellId != null && cellId.equals(column_id)) {
					if (cell.isGroupable()) {
						cell.setGroupedBy(true);
						break;
					}
				}
			}
		}
	}

	/**
	 * Data grouping
	 */
	public void clearGroupedBy() {
		if (rendered_head_row != null) {
			List<Cell> cells = rendered_head_row.getCells();
			for (Cell cell : cells) {
				HeadCell hc = (HeadCell) cell;
				if (hc != null && hc.isGroupable()) {
					hc.setGroupedBy(false);
					if (enforceSingleGroupBy)
						break;
				}
			}
		}
	}

	public void collapseColumn(AbstractCellRenderer<T> cell, boolean toggle) {
		// Delegates by column id so the header renderers and the body renderer collapse the same
		// column.
		collapseColumn(cell.getColumnId(), toggle);
	}

	public void collapseColumn(String columnId, boolean toggle) {
		for (HeadRowRenderer hrr : headRowRenderers) {
			hrr.collapseColumn(columnId, toggle);
		}
		dataSetRowRenderer.collapseColumn(columnId, toggle);
	}

	// <---------------------------------------- //

	public final void fireItemUpdated(T object) {
		// Objects not in the dataset fire nothing; the event carries the object's current index.
		int index = indexOf(object);
		if (index > -1)
			fireItemUpdated(index);
	}

	public final void fireItemUpdated(int index) {
		// Every fire method does nothing when no event bus has been set, so dataset changes before
		// setEventBus are not rendered.
		if (eventBus != null)
			eventBus.fireEvent(new DataUpdatedEvent(index));
	}

	public final void fireItemUpdated(int index_start, int index_end) {
		if (eventBus != null)
			eventBus.fireEvent(new DataUpdatedEvent(index_start, index_end));
	}

	public final void fireItemInserted(int index) {
		if (eventBus != null)
			eventBus.fireEvent(new DataInsertedEvent(index));
	}

	public final void fireItemInserted(int index_start, int index_end) {
		if (eventBus != null)
			eventBus.fireEvent(new DataInsertedEvent(index_start, index_end));
	}

	public final void fireItemDeleted(int index) {
		if (eventBus != null)
			eventBus.fireEvent(new DataDeletedEvent(index));
	}

	public final void fireItemDeleted(int index_start, int index_end) {
		if (eventBus != null)
			eventBus.fireEvent(new DataDeletedEvent(index_start, index_end));
	}

	public final void fireDataChanged() {
		if (eventBus != null) {
			eventBus.fireEvent(new DataChangedEvent());
		}
	}

	public final void fireDataEdited(DataEditedEvent event) {
		if (eventBus != null && event != null) {
			eventBus.fireEvent(event);
		}
	}

	/**
	 * Returns a rendered row
	 */
	public Row getRow(int index) {
		// Indexes rendered rows, which line up with dataset indexes after rendering; throws for an
		// index with no rendered row.
		return rendered_rows.get(index);
	}

	public Row getRow(T object) {
		// null for an object outside the dataset
		int index = indexOf(object);
		// The dataset index is used to index rendered_rows, so this relies on both lists being in
		// step.
		return (index > -1) ? rendered_rows.get(index) : null;
	}

	public int getRowCount() {
		return size();
	}

	public int size() {
		return dataset.size();
	}

	/**
	 * Returns a rendered cell
	 */
	public Cell getCell(int row_index, int cell_index) {
		// Cell positions follow the row renderer's cell renderers, including collapsed or blank
		// columns.
		return rendered_rows.get(row_index).getCells().get(cell_index);
	}

	public Row getHeadRow() {
		return rendered_head_row;
	}

	public HeadCell getHeadCell(int cell_index) {
		// Returns null before headers are rendered; an index past the last head cell still throws.
		return (rendered_head_row != null)? (HeadCell) rendered_head_row.getCells().get(cell_index): null;
	}

	public void setSingleSortByEnforcement(boolean select) {
		enforceSingleSortBy = select;
	}

	public void setSingleSelectionEnforcement(boolean select) {
		enforceSingleSelection = select;
	}

	public void setSingleGroupByEnforcement(boolean select) {
		enforceSingleGroupBy = select;
	}

	// <-------------------------------------- //

	public void add(T item) {
		dataset.add(item);
		// The new item's index is size - 1 after adding, e.g. a third item fires an insert for
		// index 2.
		if (renderAutomatically)
			fireItemInserted(dataset.size() - 1);
	}

	/**
	 * Returns index of an item in dataset
	 * @param item
	 * @return -1 if not found
	 */
	public int indexOf(T item) {
		for (int i = 0; i < dataset.size(); i++) {
			// Returns the first match, so with duplicate keys later items are never found.
			if (objectEquals(item, dataset.get(i)))
				return i;
		}
		return -1;
	}

	public T get(int index) {
		return dataset.get(index);
	}

	public Iterator<T> iterator() {
		return dataset.iterator();
	}

	/**
	 * Replaces an item at specified position; returns the replaced item
	 */
	public T set(int index, T item) {
		// The event fires after the replacement, so rendering reads the new item from the dataset.
		T r = dataset.set(index, item);
		if (renderAutomatically)
			fireItemUpdated(index);
		return r;
	}

	/**
	 * Inserts an item at specified position
	 * @param index
	 * @param item
	 */
	public void add(int index, T item) {
		dataset.add(index, item);
		if (renderAutomatically)
			fireItemInserted(index);
	}

	/**
	 * Removes an item at specified position; also returns that item
	 * @param index
	 * @return
	 */
	public T remove(int index) {
		// The event carries the removed index; renderRegion then removes the rendered row at that
		// same index.
		T r = dataset.remove(index);
		if (renderAutomatically)
			fireItemDeleted(index);
		return r;
	}

	/**
	 * Removes an item
	 * @param item
	 * @return
	 */
	public boolean remove(T item) {
		int index = indexOf(item);
		if (index > -1) {
			// Removing by index keeps the removed position for the delete event, which
			// remove(Object) would not give.
			dataset.remove(index);
			if (renderAutomatically)
				fireItemDeleted(index);
			return true;
		}
		return false;
	}

	/**
	 * Swaps two items on their place in dataset
	 * @param item1
	 * @param item2
	 */
	public void swap(T item1, T item2) {
		// Both indexes are looked up before any change. An item not in the dataset gives -1, set
		// throws, and the other item is appended instead, e.g. swapping a present A with an absent
		// B sets B at A's index and appends A.
		int index1 = indexOf(item1);
		int index2 = indexOf(item2);
		try {
			set(index2, item1);
		} catch (IndexOutOfBoundsException e) {
			add(item1);
		}

		try {
			set(index1, item2);
		} catch (IndexOutOfBoundsException e) {
			add(item2);
		}
	}

	public void clear() {
		dataset.clear();
		// Cell widgets and editors are attached to the root panel, so they are detached here as
		// well as the row elements.
		RootPanel panel = RootPanel.get();
		// Remove cell widgets and editors from the root panel
		for (Row r : rendered_rows) {
			List<Cell> cells = r.getCells();
			for (Cell c : cells) {
				if (c == null)
					continue;
				// Cells without a widget are skipped entirely, so their editors are not removed
				// here.
				Widget w = c.getWidget();
				if (w == null)
					continue;
				panel.remove(c.getWidget());
				Widget editor = c.getEditor();
				if (editor != null)
					panel.remove(editor);
			}
			// The row's element is taken out of the table directly, so clear empties the table
			// even with automatic rendering off.
			r.getElement().removeFromParent();
		}
		rendered_rows.clear();
		if (renderAutomatically)
			fireDataChanged();
	}

	public boolean addAll(Collection<? extends T> c) {
		int index_start = dataset.size();
		// The end index is computed before adding, e.g. 5 items plus 3 gives an insert event for 5
		// to 7; an empty collection gives 5 to 4, which renders nothing.
		int index_end = index_start + c.size() - 1;
		boolean b = dataset.addAll(c);
		if (renderAutomatically)
			fireItemInserted(index_start, index_end);
		return b;
	}

	public boolean addAll(int index, Collection<? extends T> c) {
		boolean b = dataset.addAll(index, c);
		// Unlike addAll(Collection), this fires only if the list changed, so an empty collection
		// fires nothing.
		if (b && renderAutomatically) {
			fireItemInserted(index, index + c.size() - 1);
		}
		return b;
	}

	public void setObjectTransformer(Class<?> cls, ObjectTransformer transformer) {
		objectTransformers.put(cls, transformer);
	}

	/**
	 * Compares two objects; if KeyProvider is defined it uses KeyProvider for comparing objects.
	 */
	protected boolean objectEquals(T item1, T item2) {
		if (keyProvider == null) {
			// Without a key provider, item1 must be non-null; with one, both keys must be non-null
			// and are compared by equals.
			return item1.equals(item2);
		} else {
			return keyProvider.getKey(item1).equals(keyProvider.getKey(item2));
		}
	}

	/**
	 * Uses ObjectTransformer and returns a formatted string. If object has no defined transformers returns NULL.
	 */
	public String applyTranformer(Object object) {
		// Returns null for objects with no transformer for their exact class, so callers fall back
		// to their own formatting.
		ObjectTransformer t = objectTransformers.get(object.getClass());
		return (t != null) ? t.transformToString(object) : null;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ---- RENDERER ---- //
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Renders one header row. You need to call this each time you want to update a header.
	 */
	protected void renderHeaders() {
		if (!headersNeedRerender)
			return;

		// A thead from an earlier render is removed before a new one is built; the head row is
		// dropped too, so lookups see null until rebuilt.
		if (inheritedHeadRowRenderer != null) {
			Element previousHeaderSection = element.getElementsByTagName("thead").getItem(0);
			if (previousHeaderSection != null){
				previousHeaderSection.removeFromParent();
			}
			rendered_head_row = null;
		}
		boolean hasHeadCell = false;
		// Headers are built only if at least one column has a head cell renderer; otherwise no
		// thead is created at all.
		for (int i = 0; i < dataSetRowRenderer.getCellRendererCount(); i++) {
			HeadCellRenderer hcr = dataSetRowRenderer.getCellRenderer(i).getHeadCellRenderer();
			if (hcr != null) {
				hasHeadCell = true;
				// A fresh head row renderer per render, so renderers added on an earlier render
				// are not doubled.
				inheritedHeadRowRenderer = new HeadRowRenderer(1);
				inheritedHeadRowRenderer.setTableModel(this);
				break;
			}
		}

		if (hasHeadCell) {
			// create the header section
			TableSectionElement header_thead = Document.get().createTHeadElement();
				
			for (int i = 0; i < dataSetRowRenderer.getCellRendererCount(); i++) {
				HeadCellRenderer hcr = dataSetRowRenderer.getCellRenderer(i).getHeadCellRenderer();
				// Columns without a head renderer get a blank header cell, so the header keeps one
				// cell per body column. It is tied to the column's cell renderer, so it is shown
				// exactly when the body cells are.
				if (hcr == null) { // if no head cell renderer is defined, make an empty one
					hcr = new HeadCellRenderer(dataSetRowRenderer.getCellRenderer(i), "");
				}
				inheritedHeadRowRenderer.addRenderer(hcr);
				// The header row listens to whatever events each head cell renderer enables.
				inheritedHeadRowRenderer.enableClassHandlersForEvents(hcr.getEnabledEvents());
			}

			// Creating header rendered_head_row (combines all HeadCellRenderer)
			if (inheritedHeadRowRenderer != null) {

				// The head row is created from no data item; its cells hold the column state read
				// by requests.
				rendered_head_row = inheritedHeadRowRenderer.createRow(null);
						
				// With group cells the head row's element holds several child rows, which are
				// moved into the thead one at a time; taking item 0 works because each append
				// removes it from the live list.
				if (inheritedHeadRowRenderer.hasGroupCells()) {
					NodeList<Node> children = rendered_head_row.getElement().getChildNodes();
					while (children.getLength() > 0) {
						header_thead.appendChild(children.getItem(0));
					}
				} else {
					header_thead.appendChild(rendered_head_row.getElement());
				}
			}
			
			// insertFirst puts the thead before the tbody rows already in the table.
			element.insertFirst(header_thead);
		}
		
		headersNeedRerender = false;
	} // render header row

	protected boolean trimDataset() {
		if (!alwaysTrimDataset)
			return false;
		
		// Trimming needs a previous request; before any request the dataset is left alone.
		Request lastRequest = dataProvider.getLastRequest();
		
		if (lastRequest != null) {
			int pagesize = lastRequest.getRange().getPageSize();
			if (dataset.size() > pagesize) {
				// Removes items from the page size on, e.g. page size 20 and 25 items drops items
				// 20 to 24 in place.
				dataset.subList(pagesize, dataset.size()).clear();
				return true;
			}
		}
		return false;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ---- ROW REGION RENDERING ---- //
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Forces re-rendering of an object. If object is not found, it will not be rendered
	 * @param object
	 */
	@SuppressWarnings("unchecked")
	public void renderObject(Object object) {
		try {
			int index = indexOf((T) object);
			if (index > -1)
				fireItemUpdated(index);
		} catch (ClassCastException e) {
		} // if casting fails, it means it's not the same type
	}

	/**
	 * Updates, inserts or removes rows inside the range of the event.
	 * @param event
	 */
	public void renderRegion(PartialChangeEvent<?> event) {
		assert (element != null) : "Root table element does not exist!";

		int index_start = event.getIndexStart();
		int index_end = event.getIndexEnd();
		// Index range is inclusive, e.g. start 2 and end 4 gives 3 rows.
		int numOfRows = (index_end - index_start + 1);

		// Headers are rendered first so the sort state is available when the rows are restyled
		// below.
		renderHeaders();
		boolean trimmed = trimDataset();

		if (event instanceof DataUpdatedEvent) {
			for (int i = 0; i < numOfRows; i++) {
				try {
					// A new row is built from the dataset item, wrapped in its own tbody and put
					// in place of the old one at the same DOM position.
					Row r = dataSetRowRenderer.createRow(dataset.get(index_start + i)).wrapIntoTableBody();
					Element oldRowElement = rendered_rows.get(index_start + i).getElement();
					// insert the new row after the old one and drop the old one
					oldRowElement.getParentElement().insertAfter(r.getElement(), oldRowElement);
					oldRowElement.removeFromParent();
					// rendered_rows is kept in step with the dataset by replacing the entry at the
					// same index.
					rendered_rows.set(index_start + i, r);
				} catch (IndexOutOfBoundsException e) {
					// skip if data does not exist!
				}
			}
		} else if (event instanceof DataInsertedEvent) {
			for (int i = 0; i < numOfRows; i++) {
				try {
					Row r = dataSetRowRenderer.createRow(dataset.get(index_start + i)).wrapIntoTableBody();
					try {
						// Inserting before the row currently at this index keeps DOM order
						// matching the dataset; past the end there is no such row and the new row
						// is appended.
						Element oldRowElement = rendered_rows.get(index_start + i).getElement();
						element.insertBefore(r.getElement(), oldRowElement);
						rendered_rows.add(index_start + i, r);
					} catch (IndexOutOfBoundsException ex) {
						element.appendChild(r.getElement());
						rendered_rows.add(r);
					}
				} catch (IndexOutOfBoundsException e) {
					// skip if data does not exist!
				}
			}
		} else if (event instanceof DataDeletedEvent) {
			for (int i = 0; i < numOfRows; i++) {
				try {
					// each removal shifts the following rows down to index_start
					Row r = rendered_rows.remove(index_start);
					r.getElement().removeFromParent();
				} catch (IndexOutOfBoundsException e) {
					// skip if data is already cleared
				}
			}
		}
		// rows of the items trimmed off the end of the dataset go as well
		while (trimmed && rendered_rows.size() > dataset.size()) {
			// Trimmed rows are dropped from the end until the rendered count equals the dataset
			// size.
			rendered_rows.remove(rendered_rows.size() - 1).getElement().removeFromParent();
		}

		// Restriping runs after every change because inserts and deletes shift the odd and even
		// pattern of every later row.
		repaintAllRows();
		appendNoDataPlaceHolder();
		// The event bus must be set, since a layout event is fired after every region render.
		eventBus.fireEvent(new LayoutUpdateEvent());
	}

	/**
	 * Renders objects from dataset
	 */
	public void renderAll() {
		assert (element != null) : "Root table element does not exist!";
		// A fresh list replaces the old one; the old row elements are removed from the DOM through
		// their tbody elements below.
		rendered_rows.clear();
		rendered_rows = new ArrayList<Row>(dataset.size());
		
		NodeList<Element> tbodies = element.getElementsByTagName("tbody");
		// Removes every tbody, taking item 0 each time since the node list is live and shrinks as
		// each body goes.
		while (tbodies.getLength()> 0) {
			tbodies.getItem(0).removeFromParent();
		}
				
		renderHeaders();

		// Trimming comes before the rows are built so the trimmed items get no rows.
		trimDataset();

		// Creating table body
		for (T item : dataset) {
			Row r;
			rendered_rows.add(r = dataSetRowRenderer.createRow(item).wrapIntoTableBody());
			element.appendChild(r.getElement());
		}

		repaintAllRows();
		appendNoDataPlaceHolder();
		eventBus.fireEvent(new LayoutUpdateEvent());
	}

	/**
	 * Repaint styles on all rows, cells and highlight sort-by column
	 */
	void repaintAllRows() {
		boolean odd = true;
		for (int i = 0; i < rendered_rows.size(); i++) {
			Row r = rendered_rows.get(i);
			Element e = r.getElement();
			
			// Each row element is a tbody wrapper, so the styles go on its first tr.
			Element row = e.getElementsByTagName("tr").getItem(0);
			row.removeClassName("row-odd");
			row.removeClassName("row-even");
			row.removeClassName("row-first");
			row.removeClassName("row-last");
			// the old positional class goes too, e.g. "row row-3" becomes "row"
			row.setClassName(row.getClassName().replaceFirst("row-\\d+", "").trim());
			row.addClassName(odd ? "row-odd" : "row-even");
			
			row.addClassName("row-"+Integer.toString(i));
			// Only the first row gets row-first and only a later row gets row-last, so a single
			// row is marked first but not last.
			if (i == 0) {
				row.addClassName("row-first");
			} else if (i == rendered_rows.size() - 1) {
				row.addClassName("row-last");
			}
			odd = !odd;
		}
		repaintSortColumn();
	}

	/**
	 * Set highlighted class for that column with sorted values of records
	 *  - FE: sorted data on column - color column by different color
	 */
	void repaintSortColumn() {
		if (rendered_head_row != null) {
			for (Cell headCell : rendered_head_row.getCells()) {
				if (headCell == null)
					continue;
				HeadCell hc = (HeadCell) headCell;
				// Only head cells with a set sort direction highlight a column; body cells are
				// matched to them by column id.
				if (hc.getSortDirection() != SortDirection.NONE) {
					String headCellId = hc.getColumnId();
					// highlight column cells
					for (int i = 0; i < getRowCount(); i++) {
						try {
							Row row = getRow(i);
							for (Cell cell : row.getCells()) {
								// Body cells without a column id are never highlighted or cleared.
								if (cell != null && cell.getColumnId() != null) {
									if (cell.getColumnId().equals(headCellId)) {
										cell.getElement().addClassName("cell-sorted");
									} else {
										cell.getElement().removeClassName("cell-sorted");
									}
								}
							}
						} catch (IndexOutOfBoundsException e) {
							// skip if row doesn't exist
						}
					}
				}

			}
		}
	}

	public void reloadLastRequest() {
		reloadLastRequest(false);
	}

	public void reloadLastRequest(boolean isDelete) {
		if (dataProvider != null && dataProvider.getLastRequest() != null) {
			if (isDelete) {
				Range range = dataProvider.getLastRequest().getRange();
				// After deleting the only item on the page, the request steps back one page, e.g.
				// page 3 becomes page 2, so the reload does not land on an empty page.
				if (dataset.size() == 1) {
					dataProvider.getLastRequest().setRange(new Range(range.getPage() - 1, range.getPageSize()));
				}
			}
			// The last request is re-sent with its sort, filter and group values unchanged.
			dataProvider.sendRequest(dataProvider.getLastRequest());
		}
	}

	public Request createDataRequest(int page) {
		// Uses the provider's default page size, e.g. createDataRequest(1) asks for the first page
		// of that size.
		return createDataRequest(new Range(page, dataProvider.getDefaultPageSize()));
	}

	public Request createDataRequest(int page, int page_size) {
		return createDataRequest(new Range(page, page_size));
	}

	public Request createDataRequest(Range range) {
		Request r = new Request(range);
		// Head-cell sort, filter and group state is copied into the new request.
		injectColumnDataIntoRequest(r);
		return r;
	}

	public void putResponse(Response<T> response) {
		// Automatic rendering is off during clear so no DataChangedEvent fires; the rows are
		// already removed from the DOM.
		setRenderAutomatically(false);
		clear();
		setRenderAutomatically(true);
		// A null response leaves the table empty without firing an insert event.
		if (response != null)
			addAll(response.getData());
	}

	public Widget createPaginatorWidget() {
		return new ListPaginator(table);
	}

	public boolean isBlocedkLoad() {
		return blockedLoad;
	}

	public void setBlockedLoad(boolean blockLoad) {
		this.blockedLoad = blockLoad;
	}

	/**
	 * Placeholder provider whose loadData does nothing, so requests made before a real provider is
	 * set return no data.
	 */
	private final class EmptyDataProvider extends DataProvider<T> {

		@Override
		protected void loadData(Request request) {
		}

	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// ---- OTHERS ---- //
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	public void onSelectionChange() {
		// Indexes are taken from the dataset, so a selected item with no rendered row gives -1 or
		// an index past the rows and is skipped below.
		int[] indexes = getSelectedIndexes();
		for (int i = 0; i < rendered_rows.size(); i++) {
			// Every rendered row loses the selected style first, so deselected rows are restored.
			getRow(i).getElement().getElementsByTagName("tr").getItem(0).removeClassName("row-selected");
		}
		for (int i = 0; i < indexes.length; i++) {
			try {
				getRow(indexes[i]).getElement().getElementsByTagName("tr").getItem(0).addClassName("row-selected");
			} catch (IndexOutOfBoundsException e) {
				// the selected item has no rendered row
			}
		}
	}

	
	/**
	 * Apply group, filter and sort values of the head cells to Request
	 * @param request
	 */
	void injectColumnDataIntoRequest(AbstractRequest request) {
		if (rendered_head_row == null)
			return; // nothing to request

		List<Cell> cells = rendered_head_row.getCells();

		for (int i = 0; i < cells.size(); i++) {
			HeadCell cell = (HeadCell) cells.get(i);
			if (cell != null) {
				String columnId = cell.getColumnId();
				// Only cells with defined column names can be included in the
				// request!
				if (columnId != null && !columnId.isEmpty()) {
					if (cell.isGroupable()) {
						// Only columns with a non-empty id add group, filter and sort entries to
						// the request.
						if (cell.isGroupedBy())
							request.addGroupBy(columnId);
					}
					if (cell.isFilterable()) {
						// An empty filter string is still added; only a null value is left out.
						if (cell.getFilterValue() != null)
							request.addFilterBy(columnId, cell.getFilterValue());
					}
					if (cell.isSortable()) {
						// Columns with direction NONE add no order entry.
						if (cell.getSortDirection() != SortDirection.NONE)
							request.addOrderBy(columnId, cell.getSortDirection());
					}
				}
			}
		}
	}

	/**
	 * Shows the placeholder row when there are no rendered rows, removes it otherwise
	 */
	void appendNoDataPlaceHolder() {
		// The placeholder shows only when no row is rendered and a non-empty label is set;
		// otherwise any shown placeholder is detached.
		if (rendered_rows.isEmpty()) {
			if (noDataPlaceholderLabel != null && !noDataPlaceholderLabel.isEmpty()) {
				TableCellElement singleCell;
				if (no_data_placeholder == null) {
					no_data_placeholder = Document.get().createTRElement();
					no_data_placeholder.addClassName("row");
					no_data_placeholder.addClassName("row-no-data");
					no_data_placeholder.addClassName("row-first");
					no_data_placeholder.addClassName("row-odd");
					no_data_placeholder.appendChild(singleCell = Document.get().createTDElement());
					singleCell.addClassName("cell");
				} else {
					singleCell = no_data_placeholder.getCells().getItem(0);
				}
				// Appending an attached placeholder moves it to the end of the table, and its text
				// is refreshed each time in case the label changed.
				element.appendChild(no_data_placeholder);
				singleCell.setInnerText(noDataPlaceholderLabel);
			} else if (no_data_placeholder != null) {
				no_data_placeholder.removeFromParent();
			}
		} else if (no_data_placeholder != null) {
			no_data_placeholder.removeFromParent();
		}

	}
}
