package rs.zendenix.icmynet.view.commons.table.cells;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.table.cells.editors.CellEditor;
import rs.zendenix.icmynet.view.commons.table.event.CellEvent;
import rs.zendenix.icmynet.view.commons.table.event.DataEditedEvent;

/**
 * Renderer for body cells; subclasses supply getContent. Header settings live in a
 * HeadCellRenderer that is created on first use.
 */
public abstract class CellRenderer<T> extends AbstractCellRenderer<T> {

	public CellRenderer() {
		super();
	}

	public CellRenderer(String column_id) {
		super(column_id, TD_TAG, 1);
	}

	/**
	 * Return content of a cell
	 * 
	 * @param custom_val
	 *            Custom data object
	 * @return Value Any object that can be latter used as cell value
	 */
	public abstract Object getContent(T custom_val);

	/**
	 * The head cell renderer object
	 */
	private HeadCellRenderer headCellRenderer;

	/**
	 * The cell editor instance
	 */
	private CellEditor<T> editor = null;
	
	/**
	 * If true the cell uses this render will be displayed
	 */
	private boolean visible = true;

	/**
	 * Clear head cell generater
	 */
	public void clearHeadAttributes() {
		this.headCellRenderer = null;
	}
	
	/**
	 * Check whether the cell is visible
	 * @return True if visible
	 */
	public boolean isVisible() {
		return visible;
	}
	
	/**
	 * Set inner value for the cells visibility
	 * @param flag If true the column is visible
	 */
	public void setVisible(boolean flag) {
		this.visible = flag;
	}

	/**
	 * Set column group to which this column should belong
	 * 
	 * @param group_title
	 *            The column group title to use
	 * @param group_span
	 *            The column group span
	 * @return This cell renderer instance
	 */
	public CellRenderer<T> setColumnGroup(String group_title, int group_span) {
		// The head renderer is created with an empty title when only a group is set. A later
		// setHeaderAttributes keeps this instance and updates it.
		if (headCellRenderer == null) {
			headCellRenderer = new HeadCellRenderer(this, "");
			headCellRenderer.setColumnId(columnId);
		}
		headCellRenderer.setColumnGroup(group_title, group_span);
		return this;
	}

	/**
	 * Set head attributes
	 * 
	 * @param title
	 * @param is_sortable
	 * @param is_filterable
	 * @param is_groupable
	 */
	public CellRenderer<T> setHeaderAttributes(String title, boolean is_sortable, boolean is_filterable, boolean is_groupable) {
		if (headCellRenderer == null) {
			headCellRenderer = new HeadCellRenderer(this, title, is_sortable, is_filterable, is_groupable);
			headCellRenderer.setColumnId(columnId);
		} else {
			headCellRenderer.setColumnTitle(title);
			headCellRenderer.setSortable(is_sortable);
			headCellRenderer.setGroupable(is_groupable);
			headCellRenderer.setFilterable(is_filterable);
		}
		return this;
	}

	/**
	 * Return the head cell renderer object
	 * 
	 * @return Head cell renderer object
	 */
	public HeadCellRenderer getHeadCellRenderer() {
		return headCellRenderer;
	}

	/**
	 * Set cell editor for the cell
	 * 
	 * @param editor
	 *            The cell editor to use
	 */
	public void setEditor(CellEditor<T> editor) {
		this.editor = editor;
	}

	@Override
	public Cell createCell(final T object) {
		// The cast to TableCellElement below requires the tag to be td or th.
		Element element = createElement();
		// Common styles
		element.addClassName("cell");
		((TableCellElement) element).setColSpan(getColumnSpan(object));
		// A collapsed column shows the literal text "<->" in place of its content, and getContent
		// is not called.
		Object value = collapsed ? "<->" : getContent(object);

		// The table model must be set, because createWidget reads it.
		final Widget widget = createWidget(value);
		element.appendChild(widget.getElement());

		if (columnId != null && !columnId.isEmpty()) {
			element.addClassName("cell-" + columnId);
		}

		String objectDependent;
		// Object dependent style classes
		if ((objectDependent = getCssClass(object)) != null) {
			element.addClassName(objectDependent);
		}
		String objectDependentInlineCss;
		if ((objectDependentInlineCss = getInlineCss(object)) != null) {
			// This replaces the whole style attribute, not individual properties.
			element.setAttribute("style", objectDependentInlineCss);
		}
		String objectDependentTooltip;
		if ((objectDependentTooltip = getToolTip(object)) != null) {
			element.setTitle(objectDependentTooltip);
		}
		
		Cell cell;
		// The editor widget is created hidden next to the display widget. Activate and deactivate
		// events toggle which of the two is shown.
		if (editor != null) {
			final Widget editorInstance = editor.getWidgetInstance(); 
			editorInstance.setVisible(false);
			RootPanel.get().add(editorInstance);
			editorInstance.getElement().addClassName("cell-editor");
			element.appendChild(editorInstance.getElement());
			// This changes the renderer-wide mask, so the editor's events stay enabled for every
			// cell created afterwards, including the cell element sunk below.
			enableClassHandlersForEvents(editor.getEventActivate() | editor.getEventDeactivate());
			cell = new Cell(element, widget, object, columnId, editorInstance);
			com.google.gwt.user.client.Element gwtElement = editorInstance.getElement();
			// Events already sunk on the editor element are kept; only the deactivate events are
			// added.
			int flags = DOM.getEventsSunk(gwtElement);
			DOM.sinkEvents(gwtElement, flags | editor.getEventDeactivate());
			// This replaces any listener already set on the editor element.
			DOM.setEventListener(gwtElement, new CellEventListener(cell) {

				@Override
				public void onBrowserEvent(Event event) {
					if (editor != null) {
						// Deactivation of editor occurred
						if ((event.getTypeInt() & editor.getEventDeactivate()) > 0) {
							// Visibility is swapped back before onEditEnd runs. The edit event is
							// then fired and the object re-rendered, in that order. A hidden editor
							// has ended its edit already: the blur Chrome fires when the re-render
							// removes the focused editor is ignored, so one edit ends once.
							if (getCell().getEditor().isVisible() && editor.canEndEdit(event)) {
								getCell().getWidget().setVisible(true);
								getCell().getEditor().setVisible(false);
								DataEditedEvent e = editor.onEditEnd(object, editorInstance);
								tableModel.fireDataEdited(e);
								// Re-render edited object
								tableModel.renderObject(object);
							}
						}
					}
				}
			
			});
		} else {
			cell = new Cell(element, widget, object, columnId);
		}

		// Sinking happens after the editor block so that the activate and deactivate bits added
		// there are included.
		DOM.sinkEvents((com.google.gwt.user.client.Element) element, enabledEvents);
		DOM.setEventListener((com.google.gwt.user.client.Element) element, new CellEventListener(cell) {
			
			
			@SuppressWarnings("unchecked")
			@Override
			public void onBrowserEvent(Event event) {
				// Order per event: the renderer hook first, then a CellEvent on the model's bus,
				// then the editor activation check.
				handleEventInternally(event, object, getCell().getElement());
				tableModel.getEventBus().fireEventFromSource(new CellEvent(getCell(), event), object);
				if (editor != null) {
					// Editing occurred
					if ((event.getTypeInt() & editor.getEventActivate()) > 0) {
						if (editor.canBeginEdit(event)) {
							getCell().getWidget().setVisible(false);
							getCell().getEditor().setVisible(true);
							editor.onEditBegin(object, getCell().getEditor());
						}
					}
				}
			}
		});
		
		
		return cell;
	}

	/**
	 * Set column title
	 * 
	 * @param title
	 * @return This cell renderer instance
	 */
	public CellRenderer<T> setHeaderTitle(String title) {
		// A null title with no head renderer does nothing. With an existing head renderer, the
		// title is set to null.
		if (headCellRenderer == null && title != null) {
			headCellRenderer = new HeadCellRenderer(this, title, false, false, false);
			headCellRenderer.setColumnId(columnId);
		} else if (headCellRenderer != null) {
			headCellRenderer.setColumnTitle(title);
		}
		return this;
	}

	/**
	 * Set column sortable
	 * 
	 * @param sortable
	 * @return This cell renderer instance
	 */
	public CellRenderer<T> setSortable(boolean sortable) {
		// Passing false never creates a head renderer; it only clears the flag on an existing one.
		// setGroupable and setFilterable behave the same way.
		if (headCellRenderer == null && sortable) {
			headCellRenderer = new HeadCellRenderer(this, "", sortable, false, false);
			headCellRenderer.setColumnId(columnId);
		} else if (headCellRenderer != null) {
			headCellRenderer.setSortable(sortable);
		}
		return this;
	}

	/**
	 * Set column groupable
	 * 
	 * @param groupable
	 * @return This cell renderer instance
	 */
	public CellRenderer<T> setGroupable(boolean groupable) {
		if (headCellRenderer == null && groupable) {
			headCellRenderer = new HeadCellRenderer(this, "", false, false, groupable);
			headCellRenderer.setColumnId(columnId);
		} else if (headCellRenderer != null) {
			headCellRenderer.setGroupable(groupable);
		}
		return this;
	}

	/**
	 * Set whether the column is filterable
	 * 
	 * @param filterable
	 * @return This cell renderer instance
	 */
	public CellRenderer<T> setFilterable(boolean filterable) {
		if (headCellRenderer == null && filterable) {
			headCellRenderer = new HeadCellRenderer(this, "", false, filterable, false);
			headCellRenderer.setColumnId(columnId);
		} else if (headCellRenderer != null) {
			headCellRenderer.setFilterable(filterable);
		}
		return this;
	}

	/**
	 * Get HeadCell's title
	 * 
	 * @return The HeadCell's title
	 */
	public String getHeadTitle() {
		// Returns null when no header attribute has ever been set.
		return headCellRenderer != null ? headCellRenderer.getContent() : null;
	}

	/**
	 * Check whether HeadCel is sortable
	 * 
	 * @return True if sortable
	 */
	public boolean isSortable() {
		return headCellRenderer != null && headCellRenderer.isSortable();
	}

	/**
	 * Check whether HeadCell is filterable
	 * 
	 * @return True if filterable
	 */
	public boolean isFilterable() {
		return headCellRenderer != null && headCellRenderer.isFilterable();
	}

	/**
	 * Check whether HeadCell is groupable
	 * 
	 * @return True if groupable
	 */
	public boolean isGroupable() {
		return headCellRenderer != null && headCellRenderer.isGroupable();
	}
	
	/**
	 * Check whether this cell renderer has editor
	 * @return Ture if it has
	 */
	public boolean hasEditor() {
		return editor != null;
	}
	

}
