package rs.zendenix.icmynet.view.commons.table.model;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.TableSectionElement;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import rs.zendenix.icmynet.view.commons.table.KeyProvider;
import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SubDataRequest;
import rs.zendenix.icmynet.view.commons.table.data.SubDataResponse;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;
import rs.zendenix.icmynet.view.commons.table.data.providers.PivotDataProvider;
import rs.zendenix.icmynet.view.commons.table.event.DataDeletedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataInsertedEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataUpdatedEvent;
import rs.zendenix.icmynet.view.commons.table.event.LayoutUpdateEvent;
import rs.zendenix.icmynet.view.commons.table.event.PartialChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.table.rows.Row;
import rs.zendenix.icmynet.view.commons.table.rows.RowRenderer;
import rs.zendenix.icmynet.view.commons.table.rows.SubRowSection;

/**
 * 
 * This class extends {@link TableModel} to support complex nested data.
 *
 */
@SuppressWarnings({"unchecked"})
public class PivotTableModel<T, S> extends TableModel<T> {
	
	final class ItemWrapper {
		private T parent;
		private S object;
		
		public ItemWrapper(T parent, S object) {
			this.parent = parent;
			this.object = object;
		}
		
		public T getParent() {
			return parent;
		}
		
		public S getItem() {
			return object;
		}
		
		public int hashCode() {
			return object.hashCode();
		}
		
		/**
		 * Equality is by the wrapped child alone (via childEquals), matching hashCode, which also
		 * uses only the child. The argument is cast to S, not to ItemWrapper.
		 */
		public boolean equals(Object obj) {
			return childEquals(object, (S)obj);
		}
	}

	final class SubDataIterator implements Iterator<S> {		
		public List<ItemWrapper> list;
		public Iterator<ItemWrapper> internalIterator;
		
		/**
		 * The list comes from getChildren, so a parent that only maps to null gets an empty list.
		 */
		public SubDataIterator(T parent) {
			list = getChildren(parent);
			internalIterator = list.iterator();			
		}

		@Override
		public boolean hasNext() {
			return internalIterator.hasNext();
		}

		@Override
		public S next() {
			return internalIterator.next().object;
		}

		@Override
		public void remove() {
			throw new IllegalStateException("Not allowed.");
		}
	};
	
	
	private HashMap<T, List<ItemWrapper>> dataheap = new HashMap<T, List<ItemWrapper>>();	
	private HashMap<Row, SubRowSection> rendered_sub_rows = new HashMap<Row, SubRowSection>();
	private RowRenderer<S> dataSetSubRowRenderer = new RowRenderer<S>();
	private KeyProvider<S> subDataKeyProvider;
	private S selectedSubItem = null;
	private boolean allowAutomaticParentSelection = true;
		
	/** 
	 * Creates a PivotTableModel with the rendering settings specified.
	 * 
	 * @param dataSetRowRenderer The row renderer used for parent items
	 * @param dataSetSubRowRenderer The row renderer used for children items
	 */
	public PivotTableModel(RowRenderer<T> dataSetRowRenderer, RowRenderer<S> dataSetSubRowRenderer) {
		super(dataSetRowRenderer);
		this.dataSetSubRowRenderer = dataSetSubRowRenderer;
		this.dataSetSubRowRenderer.setTableModel(this);
		setDataProvider(new EmptyComplexDataProvider());
	}
		
	public void setSubDataKeyProvider(KeyProvider<S> subDataKeyProvider) {
		this.subDataKeyProvider = subDataKeyProvider;
	}	

	@Override
	public void setDataProvider(DataProvider<T> dataProvider) {
		super.setDataProvider(dataProvider);
	}	

	/**
	 * Replaces the sub data set row renderer with the given renderer.
	 */
	public void setSubDataSetRenderer(RowRenderer<S> renderer) {
		dataSetSubRowRenderer = renderer;
		dataSetSubRowRenderer.setTableModel(this);
	}
	
	public void setDataSetRenderers(RowRenderer<T> dataSetRowRenderer, RowRenderer<S> subDataSetRowRenderer) {
		setDataSetRenderer(dataSetRowRenderer);
		setSubDataSetRenderer(subDataSetRowRenderer);
	}
		
	/**
	 * If <code>true</code>, this flag makes sure that parent row is selected automatically so that it becomes visually evident
	 * which parent item owns the selected child. If <code>false</code>, it assumes the developer will explicitly call <code>setSelected()</code>.
	 */
	public void setAllowAutomaticParentSelection(boolean allowAutomaticParentSelection) {
		this.allowAutomaticParentSelection = allowAutomaticParentSelection;
	}
	
	
	public void setSubSelected(S selectedSubItem) {
		this.selectedSubItem = selectedSubItem;
	}
	
	public PivotTableModel<T, S> clearSelection() {
		setSelected(null);
		return this;
	}
		
	@Override
	public void setSelected(Object item) {
		boolean isNull = (item == null);
		boolean isSubItem = false;
		
		try {
			// The thrown ClassCastException is used as a jump: null, and any object not found
			// among the parent items, falls into the handler below and is treated as a child (or
			// as a clear). Only a known parent reaches super.setSelected here.
			if (isNull || indexOf((T)item)<0) {
				if (isNull) {
					selectedItems.clear();
				}
				throw new ClassCastException();
			}
			
			super.setSelected(item);
		}catch(ClassCastException e) {
			
			if (!isNull) {
				isSubItem = true;
			}
			
			try {
				// Before highlighting a new child, the highlight classes are stripped from every
				// row of the previously selected child's section, so at most one sub-row stays
				// marked.
				if (selectedSubItem!=null) {
					T parent = getParentOf(selectedSubItem);
					int parent_index = indexOf(parent);
					try {
						SubRowSection section = rendered_sub_rows.get( rendered_rows.get(parent_index) );
						if (section!=null) {
							for (Row r:section.getRows()) {
								Element tr = r.getElement();
								tr.removeClassName("row-selected");
								tr.removeClassName("subrow-selected");
							}
						}
					}catch(IndexOutOfBoundsException exception2) {} //Just in case the item was included in data set but not actually rendered.
				}
				
				if (isNull) {
					selectedSubItem = null;				
					super.setSelected(null);
				}
				
				if (isSubItem) {				
					T parent = getParentOf(item);
					int parent_index = indexOf(parent);
					SubRowSection section = rendered_sub_rows.get( rendered_rows.get(parent_index) );
					if (section!=null) {
						List<Row> subrows = section.getRows();
						for (Row r:subrows) {
							Element tr = r.getElement();
							if(childEquals((S)r.getData(),(S)item)) {
								tr.addClassName("row-selected");
								tr.addClassName("subrow-selected");
							}else {
								tr.removeClassName("row-selected");
								tr.removeClassName("subrow-selected");
							}
						}
						
						setSubSelected((S)item);
						
						// With automatic parent selection, selection is delegated to the parent
						// and the method returns before the SelectionEvent below. Without it, or
						// when the parent has no rendered section, the event is fired here. With
						// no section, selectedSubItem keeps its old value.
						if (allowAutomaticParentSelection) {
							super.setSelected(parent);
							return;
						}
					}

					eventBus.fireEvent(new SelectionEvent());
				}
			}catch(ClassCastException e2) {
				
			}				
		}
	}
	
	public void setTooltipForSelectedSubItem(String tooltip, boolean clearOtherTooltips) {
		setTooltipFor(selectedSubItem, tooltip, clearOtherTooltips);
	}
		
	@Override
	public void setTooltipFor(Object object, String tooltip, boolean clearOtherTooltips) {		
		if (clearOtherTooltips) {
			clearTooltips();
		}
		
		if (object==null) {
			return;
		}
		
		T parent = getParentOf(object);
		if (parent != null) {
			S child = (S)object;
			SubRowSection section = rendered_sub_rows.get(getRow(parent));
			if (section!=null) {
				// Section rows are built from the child list in the same order, so a child's index
				// in the list is also its row index, as long as the section was rebuilt after the
				// last child change.
				Row r = section.getRows().get(indexOfChild(child));
								
				if (r!=null) {
					r.getElement().setTitle(tooltip);
				}				
			}
		}else {
			Row r = getRow((T)object);

			if (r!=null) {
				r.getElement().setTitle(tooltip);
			}	
		}
	}
	
	@Override
	public void clearTooltips() {			
		super.clearTooltips();
		
		//Also remove from sub-rows.
		for(SubRowSection section:rendered_sub_rows.values()) {
			for (Row r: section.getRows()) {
				r.getElement().setTitle("");
			}
		}
	}
	
	public boolean isSubItem(Object object) {
		return (getParentOf(object)!=null);
	}
	
	public boolean isAllowAutomaticParentSelection() {
		return allowAutomaticParentSelection;
	}
	
	public S getSubSelected() {
		return selectedSubItem;
	}
		
	public RowRenderer<S> getSubDataSetRenderer() {
		return dataSetSubRowRenderer;
	}
	
	@Override
	public PivotDataProvider<T,S> getDataProvider() {
		// The cast requires the provider to be a PivotDataProvider, even though setDataProvider
		// accepts any DataProvider.
		return (PivotDataProvider<T,S>)super.getDataProvider();
	}
	
	
	public int getSubSelectedIndex() {
		if (selectedSubItem == null)
			return -1;
		T parent = getParentOf(selectedSubItem);
		
		if (parent!=null) {
			List<ItemWrapper> items = dataheap.get(parent);
			for(int i=0; i<items.size(); i++) {
				if (childEquals(selectedSubItem,items.get(i).getItem())) {
					return i;
				}
			}
		}
		
		return -1;
	}
	
	public T getParentOf(Object object) {
		Set<T> keys = dataheap.keySet();
		
		// Parents are checked first: an object equal to a parent key is a parent and yields null.
		// Null is also returned for objects found nowhere, so null alone does not show whether the
		// object is known. Cost grows with parents plus all children.
		for(T key:keys){ //Parent items have no parent
			if (objectEquals((T)object,key)) {
				return null;
			}
		}
		
		for(T key:keys){
			Collection<ItemWrapper> items = getChildren(key);
			for(ItemWrapper item:items){
				if (childEquals((S)object,item.getItem())) {
					return item.getParent();
				}
			}
		}
				
		return null;
	}
	
	
	
	/** 
	 * Adds an item to the end of the data set. 
	 * If <code>renderAutomatically</code> was <code>true</code>, this call fires a data inserted event.
	 * 
	 * @param item The object to add
	 * @see #set(int, Object)
	 * @see #clear()
	 */
	@Override
	public void add(T item) {
		dataset.add(item);
		dataheap.put(item, null);
		if (renderAutomatically) {
			fireItemInserted(dataset.size()-1);
		}
	}
	
	public void addChild(T parent, S item) {
		int parentIndex = indexOf(parent);
		List<ItemWrapper> list = getChildren(parent);
		list.add(new ItemWrapper(parent, item));
		if (renderAutomatically) {
			// The event carries the parent's index with subrows_only set, so renderRegion rebuilds
			// that parent's whole sub-row section.
			fireItemInserted(parentIndex, true);
		}
	}
	
	public int indexOfChild(S item) {
		T parent = getParentOf(item);
		if (parent != null) {
			List<ItemWrapper> list = getChildren(parent);
			
			for (int i=0; i<list.size(); i++) {
				if (childEquals(list.get(i).getItem(),item)) {
					return i;
				}
			}
		}
		
		return -1;
	}
	
	public Iterator<S> iterator(T parent) {		
		return new SubDataIterator(parent);
	}
	
	public S getChild(T parent, int index) {
		return getChildren(parent).get(index).getItem();
	}
	

	/**
	 * Places an item to the specified index of the data set. 
	 * If <code>renderAutomatically</code> was <code>true</code>, this call fires a data updated event. 
	 * 
	 * @param index The index of the element to be replaced
	 * @param item The object to be placed in the specified position
	 * @return The replaced object
	 * @see #add(Object)
	 * @see #clear()
	 */
	@Override
	public T set(int index, T item) {
		T r = dataset.set(index, item);
		
		// The replaced parent's child list is dropped with it, and the new item starts without
		// children.
		dataheap.remove(r);
		dataheap.put(item, null);
		if (renderAutomatically) {
			fireItemUpdated(index);
		}
		
		return r;
	}
	
	public S setChild(T parent, int index, S item) {
		List<ItemWrapper> list = getChildren(parent);
		S r = list.set(index, new ItemWrapper(parent, item)).getItem();
		if (renderAutomatically) {
			fireItemUpdated(indexOf(parent), true);
		}
		return r;
	}

	public void setChildren(T parent, List<S> items) {
		List<ItemWrapper> wrappers = getChildren(parent);		
		wrappers.clear();
		
		for(S item:items) {
			wrappers.add(new ItemWrapper(parent, item));
		}
		
		if (renderAutomatically) {
			fireItemInserted(indexOf(parent), true);
		}
	}
	

	/**
	 * Places an item on the specified position in the data set. 
	 * If <code>renderAutomatically</code> was <code>true</code>, this call fires a data inserted event.
	 * 
	 * @param index The position to place the object
	 * @param item The object to be placed in the specified position
	 * @see #add(Object)
	 * @see #clear()
	 */
	@Override
	public void add(int index, T item) {
		dataset.add(index, item);
		dataheap.put(item, null);
		if (renderAutomatically) {
			fireItemInserted(index);
		}
	}
	
	public void addChild(int index, T parent, S item) {
		List<ItemWrapper> list = getChildren(parent);		
		list.add(index, new ItemWrapper(parent, item));
		if (renderAutomatically) {
			fireItemInserted(indexOf(parent), true);
		}
	}
	

	/**
	 * Removes an item from the data set. 
	 * @param index The position of the element to be removed
	 * @return The object removed
	 * @see #clear()
	 */
	@Override
	public T remove(int index) {
		T r = dataset.remove(index);		
		dataheap.remove(r);
		
		if (renderAutomatically) {
			fireItemDeleted(index);
		}
		
		return r;
	}

	public S removeChild(T parent, int index) {
		List<ItemWrapper> list = getChildren(parent);
		S r = list.remove(index).getItem();
		
		// The parent's section is rebuilt from the remaining children.
		if (renderAutomatically) {
			fireItemUpdated(indexOf(parent), true);
		}
		
		return r;
	}
	

	/**
	 * Removes the first occurrence of the specified element from the data set.
	 * If <code>renderAutomatically</code> was <code>true</code>, this call fires a data deleted event.
	 * @param item The object to be removed if present
	 * @see #clear()
	 */
	@Override
	public boolean remove(T item) {
		int index = indexOf(item);
		if (index > -1) {
			dataset.remove(index);
			dataheap.remove(item);
			if (renderAutomatically) {
				fireItemDeleted(index);
			}
			
			return true;
		}
		
		return false;
	}
	
	public boolean removeAllChildrenOf(T item) {
		int index = indexOf(item);
		if (index > -1) {
			getChildren(item).clear();
			
			if (renderAutomatically) {
				fireItemDeleted(index, true);
			}
			
			return true;
		}
		
		return false;
	}
	
	public boolean removeChild(S item) {
		T parent = getParentOf(item);
		
		if (parent != null) {
			List<ItemWrapper> list = getChildren(parent);
			int index = indexOfChild(item);
			if (index > -1) {
				list.remove(index);
				if (renderAutomatically) {
					fireItemUpdated(indexOf(parent), true);
				}
				
				return true;
			}
		}
		
		return false;
	}

	public void swapChildren(S item1, S item2) {
		T parent1 = getParentOf(item1);
		T parent2 = getParentOf(item2);
		
		int index1 = indexOfChild(item1);
		int index2 = indexOfChild(item2);
		
		// An index of -1 makes setChild throw IndexOutOfBoundsException; the item is then appended
		// to that parent instead. item1 is placed first, so item2 is placed after it.
		try {
			setChild(parent2, index2, item1);
		}catch(IndexOutOfBoundsException e) {
			addChild(parent2, item1);
		}
		
		try {
			setChild(parent1, index1, item2);
		}catch(IndexOutOfBoundsException e) {
			addChild(parent1, item2);
		}
	}

	/**
	 * Removes all items from the data set.
	 * If <code>renderAutomatically</code> was <code>true</code>, this call fires a data changed event.
	 * @see #add(int, Object)
	 * @see #add(Object)
	 * @see #remove(int)
	 * @see #set(int, Object)
	 */
	@Override
	public void clear() {
		dataset.clear();
		dataheap.clear();
		
		RootPanel panel = RootPanel.get();
		
		for(Row r:rendered_rows) {
			for(Cell c:r.getCells()) {
				if (c==null)
					continue;						
				
				// Cell widgets and editors are removed from the RootPanel as well as detaching the
				// row elements, so they do not stay attached to the panel after their rows are
				// gone.
				panel.remove(c.getWidget());
				
				Widget editor = c.getEditor();
				if (editor!=null) {
					panel.remove(editor);
				}
			}
									
			r.getElement().removeFromParent();
		}
		
		for(SubRowSection section:rendered_sub_rows.values()) {
			List<Row> rows = section.getRows();
			for(Row r:rows) {
				List<Cell> cells = r.getCells();
				for(Cell c:cells) {
					if (c==null)
						continue;						
					
					panel.remove(c.getWidget());
					
					Widget editor = c.getEditor();
					if (editor!=null) {
						panel.remove(editor);
					}
				}
										
				r.getElement().removeFromParent();
			}
			
			section.getElement().removeFromParent();
		}
		
		rendered_rows.clear();
		rendered_sub_rows.clear();
		
		if (renderAutomatically)
			fireDataChanged();
	}

	/**
	 * Appends the specified collection of elements to the end of this list. 
	 * If <code>renderAutomatically</code> was <code>true</code>, this call fires a data inserted event.
	 * @param list Collection containing elements to be added to the data set
     * @return <tt>true</tt> if this list changed as a result of the call
	 */
	@Override
	public boolean addAll(Collection<? extends T> list) {
		int index_start = dataset.size();
		// The range is inclusive, e.g. 5 existing items plus 3 new give 5..7. An empty collection
		// gives end = start - 1, but addAll then returns false and no event is fired.
		int index_end = index_start + list.size()-1;
		
		boolean b = dataset.addAll(list);
		
		for(T t:list) {
			dataheap.put(t, null);
		}
		
		if (b && renderAutomatically) {
			fireItemInserted(index_start, index_end);
		}
		
		return b;
	}
	
	public boolean addAllChildren(T parent, Collection<? extends S> list) {
		List<ItemWrapper> children = getChildren(parent);
		
		List<ItemWrapper> newlist = new ArrayList<ItemWrapper>();		
		for(S item:list) {
			newlist.add(new ItemWrapper(parent, item));
		}
		
		boolean b = children.addAll(newlist);
		
		if (b && renderAutomatically) {
			fireItemInserted(indexOf(parent), true);
		}
		
		return b;
	}

	/**
	 * Inserts all of the elements in the specified collection into the data set at the specified position.
	 * If <code>renderAutomatically</code> was <code>true</code>, this call fires a data inserted event.
	 * @param index 	Index where the items are to be placed
	 * @param list		 Collection containing elements to be added to the data set
     * @return <tt>true</tt> if this list changed as a result of the call
     * @see #add(int, Object)
	 */
	@Override
	public boolean addAll(int index, Collection<? extends T> list) {
		boolean b = dataset.addAll(index, list);
		
		for(T t:list) {
			dataheap.put(t, null);
		}
		
		if (b && renderAutomatically) {
			fireItemInserted(index, index+list.size()-1);
		}
		
		return b;
	}

	public boolean addAllChildren(T parent, int index, Collection<? extends S> list) {
		List<ItemWrapper> children = getChildren(parent);
		
		List<ItemWrapper> newlist = new ArrayList<ItemWrapper>();		
		for(S item:list) {
			newlist.add(new ItemWrapper(parent, item));
		}
		
		boolean b = children.addAll(index, newlist);		
			
		if (b && renderAutomatically) {
			fireItemInserted(indexOf(parent), true);
		}
		
		return b;
	}
	
	// With a key provider two children are equal when their keys are equal; otherwise equals() is
	// used. Either way item1 must not be null.
	protected boolean childEquals(S item1, S item2) {
		if (subDataKeyProvider == null) {
			return item1.equals(item2);
		}else {
			return subDataKeyProvider.getKey(item1).equals(subDataKeyProvider.getKey(item2));
		}
	}
	
	// All fire methods do nothing while no event bus is set.
	public final void fireItemUpdated(int index, boolean subrows_only) {
		if (eventBus != null) {
			eventBus.fireEvent(new DataUpdatedEvent(index, subrows_only));
		}
	}
	
	public final void fireItemUpdated(int index_start, int index_end, boolean subrows_only) {
		if (eventBus != null) {
			eventBus.fireEvent(new DataUpdatedEvent(index_start, index_end, subrows_only));
		}
	}
	
	public final void fireItemInserted(int index, boolean subrows_only) {
		if (eventBus != null) {
			eventBus.fireEvent(new DataInsertedEvent(index, subrows_only));
		}
	}
	
	public final void fireItemInserted(int index_start, int index_end, boolean subrows_only) {
		if (eventBus != null) {
			eventBus.fireEvent(new DataInsertedEvent(index_start, index_end, subrows_only));
		}
	}
	
	public final void fireItemDeleted(int index, boolean subrows_only) {
		if (eventBus != null) {
			eventBus.fireEvent(new DataDeletedEvent(index, subrows_only));
		}
	}
	
	public final void fireItemDeleted(int index_start, int index_end, boolean subrows_only) {
		if (eventBus != null) {
			eventBus.fireEvent(new DataDeletedEvent(index_start, index_end, subrows_only));
		}
	}
	
	/* (non-Javadoc)
	 * @see rs.zendenix.icmynet.view.commons.table.model.TableModel#renderObject(java.lang.Object)
	 */
	@Override
	public void renderObject(Object object) {
		// An object that fails a cast here is ignored without rendering.
		try {
			Object parent = getParentOf(object);
			if (parent!=null) {
				int index = indexOf((T)parent);
				fireItemUpdated(index, true);
			}else {
				int index = indexOf((T)object);
				fireItemUpdated(index);
			}
		}catch(ClassCastException e) {}
	}
	
	@Override
	public void renderRegion(PartialChangeEvent<?> event) {
		assert (element != null):"Root table element does not exist!";
		
		int index_start = event.getIndexStart();
		int index_end = event.getIndexEnd();
		// The range is inclusive, e.g. start 2 and end 4 give 3 rows. Indices outside the dataset
		// or the rendered rows raise IndexOutOfBoundsException and are skipped, so a range may
		// cover only part of what exists.
		int numOfRows = index_end-index_start+1;
		
		renderHeaders();
		boolean trimmed = trimDataset();
		
		Row r = null;
		SubRowSection section = null;
		Boolean previouslyExpanded = null;
		T src = null;

		if (event instanceof DataUpdatedEvent) {
			for(int i=0; i<numOfRows; i++) {
				int index = index_start+i;
				
				try {
					src = dataset.get(index);
					r = rendered_rows.get(index);
					Element oldRowElement = r.getElement();					

					// For a full row update the new row element is inserted before the old one and
					// then the old one is removed, keeping its place in the table. The sub-row
					// section is looked up on the new Row, and its expanded state is carried over
					// to the rebuilt section.
					if (!event.isSubrowEventOnly()) {
						section = rendered_sub_rows.remove(r);		
						if (section != null) {
							section.getElement().removeFromParent();							
							previouslyExpanded = section.isExpanded();
						}
						
						rendered_rows.set(index, r = createRow(src));
						element.insertBefore(r.getElement(), oldRowElement);
						oldRowElement.removeFromParent();
					}
					
					section = rendered_sub_rows.remove(r);
					if (section != null) {
						section.getElement().removeFromParent();
						previouslyExpanded = section.isExpanded();
					}
					
					section = createSubRows(src);
					if (section!=null) {
						element.insertAfter(section.getElement(), r.getElement());
						rendered_sub_rows.put(r, section);
						section.setExpanded((previouslyExpanded == null)?false:previouslyExpanded.booleanValue());
					}
				}catch(IndexOutOfBoundsException ex) {
					//Ignore this.
				}
			}			
		}else if (event instanceof DataInsertedEvent) {
			for(int i=0; i<numOfRows; i++) {
				int index = index_start+i;
				
				try {
					src = dataset.get(index);
				}catch(IndexOutOfBoundsException ex) {
					continue; //Ignore this.
				}
				
				// When a row is already rendered at this index the new row goes before it;
				// otherwise it is appended at the end. Newly inserted sections are always shown
				// expanded.
				try{ //A row is already rendered at this index, insert before it
					r = rendered_rows.get(index);
					Element oldRowElement = r.getElement();					
					if (!event.isSubrowEventOnly()) {
						rendered_rows.add(index, r = createRow(src));
						element.insertBefore(r.getElement(), oldRowElement);						
					}
				}catch(IndexOutOfBoundsException ex) {
					//Nothing is rendered, add to the end					
					r = createRow(src);
					element.appendChild(r.getElement());						
					rendered_rows.add(r);
				}
				
				// A parent's earlier section is replaced, so it keeps at most one.
				section = rendered_sub_rows.remove(r);
				if (section != null) {
					section.getElement().removeFromParent();
				}
				section = createSubRows(src);
				if (section!=null) {
					element.insertAfter(section.getElement(), r.getElement());
					rendered_sub_rows.put(r, section);
					section.setExpanded(true);
				}
			}
		}else if (event instanceof DataDeletedEvent) {
			for(int i=0; i<numOfRows; i++) {
				try{
					// Removed rows shift the following ones down to index_start; a subrow-only
					// delete keeps the rows, so it steps through the range.
					int index = event.isSubrowEventOnly() ? index_start+i : index_start;

					r = rendered_rows.get(index);
					Element oldRowElement = r.getElement();					
					if (!event.isSubrowEventOnly()) {
						rendered_rows.remove(index);
						oldRowElement.removeFromParent();
					}

					section = rendered_sub_rows.remove(r);
					if (section != null) {
						section.getElement().removeFromParent();
						previouslyExpanded = section.isExpanded();
					}
				}catch(IndexOutOfBoundsException e) {
					//Ignore this.
				}
			}	
		}
		// rows of the items trimmed off the end of the dataset go as well, with their sections
		while (trimmed && rendered_rows.size() > dataset.size()) {
			Row trimmedRow = rendered_rows.remove(rendered_rows.size() - 1);
			trimmedRow.getElement().removeFromParent();
			SubRowSection trimmedSection = rendered_sub_rows.remove(trimmedRow);
			if (trimmedSection != null) {
				trimmedSection.getElement().removeFromParent();
			}
		}
		
		// A subrow-only event repaints just the last section touched in the loop; a full event
		// restripes all rows, and with them every section.
		if (!event.isSubrowEventOnly()) {
			repaintAllRows();
		}else if (section != null) { //Section might still be null
			repaintSection(section);
		}
		
		appendNoDataPlaceHolder();
		eventBus.fireEvent(new LayoutUpdateEvent());
	}
	
	@Override
	public void renderAll() {
		assert (element != null):"Root table element does not exist!";
		rendered_rows.clear();		
		rendered_sub_rows.clear();
		rendered_rows = new ArrayList<Row>(dataset.size());
		SubRowSection section;
		
		NodeList<Element> tbodies = element.getElementsByTagName("tbody");
		// getElementsByTagName returns a live list, so removing item 0 shrinks it; looping on the
		// length until it reaches 0 detaches every tbody, parent rows and sub-row sections alike.
		while(tbodies.getLength()>0) {
			tbodies.getItem(0).removeFromParent();
		}
		
		renderHeaders();
		trimDataset();
	
		for(T item:dataset) {			
			Row r = createRow(item);
			
			rendered_rows.add(r);
			element.appendChild(r.getElement());			
			
			section = createSubRows(item);
			if (section!=null) {
				element.insertAfter(section.getElement(), r.getElement());
				rendered_sub_rows.put(r, section);
			}
		}
		
		repaintAllRows();
		appendNoDataPlaceHolder();
		eventBus.fireEvent(new LayoutUpdateEvent());
	}
	
	@Override
	void repaintAllRows() {
		boolean odd = true;		
		
		for(int i=0; i<rendered_rows.size(); i++) {
			Row r = rendered_rows.get(i);
			Element row = r.getElement().getElementsByTagName("tr").getItem(0);
			
			if (row!=null) {
				row.removeClassName("row-odd");
				row.removeClassName("row-even");
				row.removeClassName("row-first");
				row.removeClassName("row-last");
				
				// The fixed classes are removed first, so the regex only strips the old positional
				// class, e.g. "row row-3 row-odd" becomes "row" and then "row row-0 row-odd".
				// Striping advances only for rows that contain a tr element. With a single row,
				// only row-first is added because of the else-if.
				row.setClassName(row.getClassName().replaceFirst("row-\\d+", "").trim());
				row.addClassName("row-"+Integer.toString(i));
				row.addClassName(odd?"row-odd":"row-even");
				
				if (i==0) {
					row.addClassName("row-first");
				}else if (i==rendered_rows.size()-1) {
					row.addClassName("row-last");
				}
									
				SubRowSection section = rendered_sub_rows.get(r);
				if (section!=null) {
					repaintSection(section);
				}
	
				odd = !odd;
			}
		}
	}
	
	void repaintSection(SubRowSection section) {
		List<Row> subrows = section.getRows();
		boolean subrow_odd = true;
		
		for(int i=0; i<subrows.size(); i++) {
			Row subrow = subrows.get(i);
			Element e = subrow.getElement();

			e.removeClassName("subrow-odd");
			e.removeClassName("subrow-even");
			e.removeClassName("subrow-first");
			e.removeClassName("subrow-last");
			
			// Same scheme as repaintAllRows, but counted inside one section, so numbering and
			// striping restart at subrow-0 for every parent.
			e.setClassName(e.getClassName().replaceFirst("subrow-\\d+", "").trim());
			e.addClassName("subrow-"+Integer.toString(i));
			e.addClassName(subrow_odd?"subrow-odd":"subrow-even");
			
			if (i==0) {
				e.addClassName("subrow-first");
			}else if (i==subrows.size()-1) {
				e.addClassName("subrow-last");
			}			

			subrow_odd = !subrow_odd;
		}
	}
	
	public SubDataRequest<T> createDataRequest(T object) {
		return createDataRequest(object, true);
	}
	
	public SubDataRequest<T> createDataRequest(T object, boolean includeColumnData) {
		SubDataRequest<T> req = new SubDataRequest<T>(object);
		
		if (includeColumnData) {
			injectColumnDataIntoRequest(req);
		}
		
		return req;
	}
		
	public void putSubResponse(SubDataResponse<T,S> response) {
		if (response != null) {
			setChildren(response.getParent(), response.getData());					
		}
	}

	
	/**
	 * Hides the sub rows if they are expanded, otherwise shows them,
	 * loading the sub data through the data provider when it is not loaded yet.
	 * 
	 * @param object Object instance in the list.
	 */
	public void showSubRowsFor(T object) {
		showSubRowsFor(object, true);
	}
	
	// An expanded section is collapsed. A loaded but collapsed one is toggled open when the cache
	// may be used. Otherwise the children are requested from the provider; the answer arrives
	// through putSubResponse.
	public void showSubRowsFor(T object, boolean useCache) {
		if (hasSubRowsExpandedFor(object)) {
			expandSubRowsFor(object, false);
		}else {
			if (useCache && hasSubRowsLoaded(object)) {
				toggleSubRowsFor(object);
			} else {		
				getDataProvider().sendSubRequest(createDataRequest(object, true));
			}
		}
	}
	
	public boolean hasSubRowsExpandedFor(T object) {
		SubRowSection section = rendered_sub_rows.get(getRow(object));
		return (section!=null && section.isExpanded());
	}
	
	public void toggleSubRowsFor(T object) {
		SubRowSection section = rendered_sub_rows.get(getRow(indexOf(object)));
		if (section!=null) {
			expandSubRowsFor(object, !section.isExpanded());
		}
	}
	
	public boolean hasSubRowsLoaded(T object) {				
		return rendered_sub_rows.get(getRow(object)) != null;
	}

	private void expandSubRowsFor(T object, boolean expand) {
		SubRowSection section = rendered_sub_rows.get(getRow(indexOf(object)));
		
		if (section!=null) {
			section.setExpanded(expand);
			if (expand) {
				repaintSection(section);
			}			
			
			eventBus.fireEvent(new LayoutUpdateEvent());
		}
	}
	
	
	// Installed by the constructor so getDataProvider() and sendSubRequest have a target before a
	// real provider is set; it loads nothing.
	private final class EmptyComplexDataProvider extends PivotDataProvider<T,S> {

		@Override
		public void loadSubData(SubDataRequest<T> request) {
		}
		
		@Override
		public void loadData(Request request) {
		}		
	}
	
    /******************************* Private ********************************************/		
		
	private List<ItemWrapper> getChildren(T parent) {
		// dataheap keys are exactly the parent items; a parent added through add() or set() maps
		// to null until its child list is first needed. Checking the key separately tells an
		// unknown parent (NoSuchElementException) apart from a known parent without a list, which
		// gets an empty list created lazily.
		boolean parent_exists = dataheap.keySet().contains(parent);
		List<ItemWrapper> list;
		boolean child_list_exists = (list = dataheap.get(parent)) != null;
		
		if (!parent_exists) {
			throw new NoSuchElementException();
		}
		
		if (!child_list_exists) {
			dataheap.put(parent, list = new ArrayList<ItemWrapper>());
		}
		
		return list;
	}
	
	private Row createRow(T item) {
		// Each parent row is wrapped in its own tbody, so the tr has to be looked up inside it.
		// Sub-row sections are separate tbody elements placed right after their parent's tbody.
		Row r = dataSetRowRenderer.createRow(item).wrapIntoTableBody();
		Element row = r.getElement().getElementsByTagName("tr").getItem(0);
		row.addClassName("row");

		return r;
	}
	
	private SubRowSection createSubRows(T item) {
		try {	
			List<ItemWrapper> list = getChildren(item);
					
			// An empty child list or an unknown parent yields null, so no empty section is ever
			// rendered. hasSubRowsLoaded then reports false, and showSubRowsFor requests the data
			// again.
			if (list != null && list.size()>0) {
				TableSectionElement sub_rows_section = Document.get().createTBodyElement();		
				sub_rows_section.addClassName("subrow-section");
				List<Row> subrows = new ArrayList<Row>();
								
				for (ItemWrapper item_wrapper:list) {		
					S subitem = item_wrapper.getItem();
					Row sr;
					subrows.add(sr = dataSetSubRowRenderer.createRow(subitem));
					sr.getElement().addClassName("subrow");
					sub_rows_section.appendChild(sr.getElement());
				}
				
				return new SubRowSection(sub_rows_section, subrows);
			}else {
				return null;
			}
		}catch(NoSuchElementException e) {
			return null;
		}
	}	
}
