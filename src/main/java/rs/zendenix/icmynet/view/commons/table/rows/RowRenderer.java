/*
 * Builds one table row per data item from an ordered list of CellRenderer objects. createRow emits
 * a TR carrying base, caller-given and item-specific CSS classes, and renders cells while skipping
 * columns covered by an earlier cell's span. For rows the table model does not report as disabled,
 * it installs a listener that updates hover styling and selection before dispatching to the event
 * hooks and the model's event bus. Adding or removing renderers marks the model's headers for
 * rerender, and the table model and event mask are forwarded to every renderer.
 */
package rs.zendenix.icmynet.view.commons.table.rows;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.CellRenderer;
import rs.zendenix.icmynet.view.commons.table.event.RowEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

public class RowRenderer<T> extends AbstractRowRenderer<T> {
    /**
     * The list order sets the rendering order and the cell-N classes.
     */
    private List<CellRenderer<T>> cell_renderers;

    /**
     * Passing 0 keeps only the base mask of click, mouse-over and mouse-out.
     */
    public RowRenderer() {
        super(null, 0);
        cell_renderers = new ArrayList<CellRenderer<T>>();
    }


    public RowRenderer(String cssClasses) {
        super(cssClasses, 0);
        cell_renderers = new ArrayList<CellRenderer<T>>();
    }


    public RowRenderer(int enabledEvents) {
        super(null, enabledEvents);
        cell_renderers = new ArrayList<CellRenderer<T>>();
    }


    public RowRenderer(String cssClasses, int enabledEvents) {
        super(cssClasses, enabledEvents);
        cell_renderers = new ArrayList<CellRenderer<T>>();
    }

    @Override
    public void setTableModel(TableModel<?> tableModel) {
        super.setTableModel(tableModel);
        for (CellRenderer<T> r : cell_renderers) {
            r.setTableModel(tableModel);
        }
    }


    /**
     * The index form throws IndexOutOfBoundsException for a bad index; the id form throws
     * NullPointerException when no renderer has that id, because getCellRenderer then returns
     * null.
     */
    public RowRenderer<T> setHeaderAttributes(int columnIndex, String title, boolean canSort, boolean canFilter, boolean canGroup) {
        getCellRenderer(columnIndex).setHeaderAttributes(title, canSort, canFilter, canGroup);
        return this;
    }


    public RowRenderer<T> setHeaderAttributes(String columnId, String title, boolean canSort, boolean canFilter, boolean canGroup) {
        getCellRenderer(columnId).setHeaderAttributes(title, canSort, canFilter, canGroup);
        return this;
    }


    /**
     * Every renderer sharing columnId is updated; a null id changes nothing.
     */
    @Override
    public void collapseColumn(String columnId, boolean collapse) {
        if (columnId == null) {
            return;
        }
        for (CellRenderer<T> cell : cell_renderers) {
            String cid = cell.getColumnId();
            if (cid != null && cid.equals(columnId)) {
                cell.setCollapsed(collapse);
            }
        }
    }


    @Override
    public void setCssClasses(String cssClasses) {
        this.cssClasses = cssClasses;
    }


    /**
     * Marks the headers for rerender so the header row is rebuilt with the new column; this step
     * is skipped while there is no table model.
     */
    public RowRenderer<T> addCellRenderer(CellRenderer<T> renderer) {
        renderer.setTableModel(tableModel);
        renderer.enableClassHandlersForEvents(enabledEvents);
        cell_renderers.add(renderer);
        ensureValidColumnId(renderer);
        if (tableModel != null) {
            tableModel.markHeadersForRerender();
        }
        return this;
    }


    /**
     * Inserting shifts later renderers to the right. Ids generated earlier from list positions are
     * kept, so an automatic id such as column2 can then sit at a different position.
     */
    public RowRenderer<T> addCellRenderer(int index, CellRenderer<T> renderer) {
        renderer.setTableModel(tableModel);
        renderer.enableClassHandlersForEvents(enabledEvents);
        cell_renderers.add(index, renderer);
        ensureValidColumnId(renderer);
        if (tableModel != null) {
            tableModel.markHeadersForRerender();
        }
        return this;
    }


    /**
     * Removes this row's event bits from the renderer even when it was not in the list.
     */
    public RowRenderer<T> removeCellRenderer(CellRenderer<T> renderer) {
        cell_renderers.remove(renderer);
        renderer.disableClassHandlersForEvents(enabledEvents);
        if (tableModel != null) {
            tableModel.markHeadersForRerender();
        }
        return this;
    }


    public RowRenderer<T> removeCellRenderer(int index) {
        return removeCellRenderer(getCellRenderer(index));
    }


    public CellRenderer<T> getCellRenderer(int index) {
        return cell_renderers.get(index);
    }

    /**
     * Returns the first renderer whose id equals columnId, or null for a null id or no match.
     */
    public CellRenderer<T> getCellRenderer(String columnId) {
        if (columnId != null) {
            for (CellRenderer<T> cr : cell_renderers) {
                if (columnId.equals(cr.getColumnId())) {
                    return cr;
                }
            }
        }
        return null;
    }


    public int getCellRendererCount() {
        return cell_renderers.size();
    }


    /**
     * Only the new bits are forwarded; renderers added later receive the whole mask in
     * addCellRenderer.
     */
    @Override
    public void enableClassHandlersForEvents(int eventCodes) {
        super.enableClassHandlersForEvents(eventCodes);
        for (CellRenderer<T> r : cell_renderers) {
            r.enableClassHandlersForEvents(eventCodes);
        }
    }


    @Override
    public void disableClassHandlersForEvents(int eventCodes) {
        super.disableClassHandlersForEvents(eventCodes);
        for (CellRenderer<T> r : cell_renderers) {
            r.disableClassHandlersForEvents(eventCodes);
        }
    }


    @Override
    public Row createRow(final T item) {
        final Element element = Document.get().createTRElement();
        element.addClassName("row");

        if (cssClasses != null && !cssClasses.isEmpty()) {
            element.addClassName(cssClasses);
        }
        String objectDependentCss;
        if ((objectDependentCss = getCssClass(item)) != null) {
            element.addClassName(objectDependentCss);
        }

        String objectDependentTooltip;
        if ((objectDependentTooltip = getTooltip(item)) != null) {
            element.setTitle(objectDependentTooltip);
        }

        // The array is filled from slot 0 without gaps, so skipped columns leave null slots at the
        // end.
        Cell rendered_cells[] = new Cell[cell_renderers.size()];
        // The counter is decremented before each renderer is checked, and a cell is rendered only
        // once it reaches 0 or below. Example: renderer 0 has span 2; renderer 1 brings the
        // counter to 1 and is skipped, and renderer 2 brings it to 0 and renders. Hidden renderers
        // still decrement it.
        int lastColumnSpan = 1;
        int index = 0;


        //Apply subscribers(renderers) functions and create interface elements
        for (int i = 0; i < cell_renderers.size(); i++) {
            CellRenderer<T> renderer = cell_renderers.get(i);

            if (--lastColumnSpan <= 0 && renderer.isVisible()) {

                lastColumnSpan = renderer.getColumnSpan(item);

                rendered_cells[index] = renderer.createCell(item);
                Cell c = rendered_cells[index];
                // The cell index counts rendered cells, while the class uses the renderer
                // position; in that example the cells get indexes 0 and 1 but classes cell-0 and
                // cell-2.
                c.setCellIndex(index);
                //Add class with renderer index (like cell-7 for 8th renderer)
                c.getElement().addClassName("cell-" + Integer.toString(i));
                index++;
                element.appendChild(c.getElement());
            }
        }
        // Add class if this is selected
        if (tableModel.getSelectedItems().contains(item)) {
            element.addClassName("row-selected");
        }

        // The raw cast lets the item be passed to isDisabled despite the wildcard type. Disabled
        // rows get neither sunk events nor a listener, so clicks cannot select them.
        if (((TableModel) tableModel).isDisabled(item)) {
            element.addClassName("row-disabled");
        } else {
            DOM.sinkEvents((com.google.gwt.user.client.Element) element, enabledEvents);
            DOM.setEventListener((com.google.gwt.user.client.Element) element, new EventListener() {
                @Override
                public void onBrowserEvent(Event event) {
                    int type = event.getTypeInt();

                    // Hover styling works only while mouse-over and mouse-out remain in the mask.
                    if (type == Event.ONMOUSEOVER) {
                        element.addClassName("hover");
                    } else if (type == Event.ONMOUSEOUT) {
                        element.removeClassName("hover");
                    } /*Row click handler is here not only to trigger custom user's handling function.
                         Its main purpose is to deal with row selection.*/
                    else if (type == Event.ONCLICK && item != null) {
                        // Clicks with a null item skip selection. In single-selection mode, or on
                        // a Ctrl-click, setSelected is called without clearing; a plain click
                        // clears the selection first.
                        if (tableModel.isEnforcingSingleSelection()) {
                            tableModel.setSelected(item);
                        } else if (event.getCtrlKey()) {
                            tableModel.setSelected(item);
                        } else {
                            tableModel.clearSelection();
                            tableModel.setSelected(item);
                        }
                    }

                    // Selection is updated before the hooks run, so onClick overrides see the new
                    // selection; the item then becomes the source of the RowEvent.
                    handleEventInternally(event, item, element);

                    tableModel.getEventBus().fireEventFromSource(new RowEvent(event), item);
                }
            });
        }
        return new Row(element, item, rendered_cells);
    }


    /**
     * A sortable, filterable or groupable renderer without an id at position 4 becomes column4.
     */
    private void ensureValidColumnId(CellRenderer<T> renderer) {
        if (renderer.getColumnId() == null && (renderer.isSortable() || renderer.isFilterable() || renderer.isGroupable())) {
            int rIndex = cell_renderers.indexOf(renderer);
            if (rIndex > -1) {
                renderer.setColumnId("column" + rIndex);
            }
        }
    }
}
