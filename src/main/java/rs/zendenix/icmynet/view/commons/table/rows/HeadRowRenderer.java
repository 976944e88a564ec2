/*
 * Builds the table's header row from an ordered list of HeadCellRenderer objects and wires up the
 * filter fields inside it. createRow makes a TR with one cell per visible renderer. When any
 * renderer has a group attribute, a group header row is placed above it inside a TBODY. Sort,
 * filter and grouping state come from the data provider's last request. Enter in a filter field
 * fires a FilterChangeEvent on the table model's event bus and may trigger a reload, and Tab in
 * the last filter field jumps back to the first. The table model and the event mask are pushed
 * down to every cell renderer, so the renderers stay in step with this row.
 */
package rs.zendenix.icmynet.view.commons.table.rows;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.UmbrellaException;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.view.commons.table.cells.AbstractCellRenderer;
import rs.zendenix.icmynet.view.commons.table.cells.Cell;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCell;
import rs.zendenix.icmynet.view.commons.table.cells.HeadCellRenderer;
import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;
import rs.zendenix.icmynet.view.commons.table.event.EventCancelledException;
import rs.zendenix.icmynet.view.commons.table.event.FilterChangeEvent;
import rs.zendenix.icmynet.view.commons.table.event.RowEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * Contains multiple cell renderers for head row. The difference from standard
 * table row renderer is that each of its cells are descendants of HeadCell.
 * This class is also used as a delegate which reacts on filter field callbacks
 * and events.
 */
public class HeadRowRenderer extends AbstractRowRenderer<Object> {
    /**
     * Ordered cell renderers; a renderer's list position is the column index used in the cell-N
     * and group-cell-N classes and in generated column ids.
     */
    private List<HeadCellRenderer> cell_renderers;

    /**
     * Each constructor ORs Event.ONCLICK into the base mask, which already holds click, mouse-over
     * and mouse-out, so a header row always handles clicks whatever mask the caller passes.
     */
    public HeadRowRenderer() {
        super(null, Event.ONCLICK);
        cell_renderers = new ArrayList<HeadCellRenderer>();
    }

    public HeadRowRenderer(String cssClasses) {
        super(cssClasses, Event.ONCLICK);
        cell_renderers = new ArrayList<HeadCellRenderer>();
    }


    public HeadRowRenderer(int enabledEvents) {
        // The caller's bits are added to the defaults and never replace them: passing
        // Event.ONDBLCLICK yields click, mouse-over, mouse-out and double-click.
        super(null, enabledEvents | Event.ONCLICK);
        cell_renderers = new ArrayList<HeadCellRenderer>();
    }


    public HeadRowRenderer(String cssClasses, int enabledEvents) {
        super(cssClasses, enabledEvents | Event.ONCLICK);
        cell_renderers = new ArrayList<HeadCellRenderer>();
    }


    /**
     * Pushes the current table model, which may still be null, and this row's event mask into the
     * renderer; setTableModel later propagates a new model. The column id check runs after the add
     * because it needs the renderer's list position.
     */
    public HeadRowRenderer addRenderer(HeadCellRenderer renderer) {
        renderer.setTableModel(tableModel);
        renderer.enableClassHandlersForEvents(enabledEvents);
        cell_renderers.add(renderer);
        ensureValidColumnId(renderer);
        return this;
    }


    /**
     * Clears every bit of this row's mask from the renderer, including bits the renderer had
     * enabled on its own; a renderer that was not in the list is still affected.
     */
    public HeadRowRenderer removeRenderer(HeadCellRenderer renderer) {
        cell_renderers.remove(renderer);
        renderer.disableClassHandlersForEvents(enabledEvents);
        return this;
    }


    public List<HeadCellRenderer> getRenderers() {
        return cell_renderers;
    }


    /**
     * Returns true at the first renderer with a group attribute and false for an empty list.
     */
    public boolean hasGroupCells() {
        for (HeadCellRenderer hcr : cell_renderers) {
            if (hcr.hasGroupAttr()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the bits here and forwards only the newly given bits to the current renderers;
     * renderers added later get the full mask in addRenderer.
     */
    @Override
    public void enableClassHandlersForEvents(int eventCodes) {
        enabledEvents |= eventCodes;
        for (HeadCellRenderer r : cell_renderers) {
            r.enableClassHandlersForEvents(eventCodes);
        }
    }


    @Override
    public void disableClassHandlersForEvents(int eventCodes) {
        enabledEvents &= ~eventCodes;
        for (HeadCellRenderer r : cell_renderers) {
            r.disableClassHandlersForEvents(eventCodes);
        }
    }


    @Override
    public void setTableModel(TableModel<?> tableModel) {
        super.setTableModel(tableModel);
        for (AbstractCellRenderer<?> r : cell_renderers) {
            r.setTableModel(tableModel);
        }
    }


    /**
     * Every renderer whose id equals columnId is updated, not only the first; a null id changes
     * nothing.
     */
    @Override
    public void collapseColumn(String columnId, boolean collapse) {
        if (columnId == null) {
            return;
        }
        for (HeadCellRenderer cell : cell_renderers) {
            String cid = cell.getColumnId();
            if (cid != null && cid.equals(columnId)) {
                cell.setCollapsed(collapse);
            }
        }
    }

    /**
     * The returned Row's element is the TBODY wrapper when grouping applies, otherwise the bare
     * TR. The cell array has one slot per renderer, indexed by renderer position, so hidden or
     * skipped renderers leave null slots.
     */
    @Override
    public Row createRow(final Object item) {
        Element tBodyWrapper = null;
        Element groupHeadRow = null;
        /*Row should be wrapped into TBody element if there are
         * group cells to be added into separate SECTION, which is
         * type of TBody*/
        boolean hasGroups = false;
        for (HeadCellRenderer hcr : cell_renderers) {
            // The compound OR keeps hasGroups true once it is set, and the loop stops at the first
            // renderer with a group attribute.
            if (hasGroups |= hcr.hasGroupAttr()) {
                break;
            }
        }

        final Element element = Document.get().createTRElement();
        element.addClassName("head-row");

        if (cssClasses != null && !cssClasses.isEmpty()) {
            element.addClassName(cssClasses);
        }
        if (hasGroups) {
            /*So, we have hierarchial grouping for each cell renderer*/
            groupHeadRow = Document.get().createTRElement();
            // The group row is appended before the head row, so group headers sit above the column
            // headers in the same section.
            tBodyWrapper = Document.get().createTBodyElement();

            groupHeadRow.addClassName("group-head-row");
            tBodyWrapper.appendChild(groupHeadRow);
            tBodyWrapper.appendChild(element);
        }

        final Cell rendered_cells[] = new Cell[cell_renderers.size()];

        // Counts how many more rendered cells belong to the current group; at zero, the next
        // visible cell opens a new group.
        int groupSpanCountDown = 0;

        /*Request used for allowing display sort/order mode for column. It is the last
         * request sent by the data provider. Can potentially be null. */
        final Request req = tableModel.getDataProvider().getLastRequest();

        // The first and last filterable cells in column order are remembered for the Tab
        // wrap-around handler added after the loop.
        HeadCell firstFilterable = null, lastFilterable = null;


        for (int i = 0; i < cell_renderers.size(); i++) {
            HeadCellRenderer renderer = cell_renderers.get(i);

            //We don't render hidden cells at all!
            if (!renderer.isVisible()) {
                // A hidden renderer gets no cell and uses up no place in the current group span.
                continue;
            }

            if (hasGroups && groupSpanCountDown == 0) {
                /*A new group starts at this cell, so its group cell is added to the group row*/
                HeadCell groupCell = renderer.createGroupCell();
                // A renderer that yields no group cell when a new group is due is skipped
                // entirely, so its column cell is not rendered either.
                if (groupCell == null) {
                    continue;
                }
                // Example: a span of 3 at index 0 sets the counter to 3; it reaches 0 after cells
                // 0, 1 and 2 are appended, so cell 3 opens the next group.
                groupSpanCountDown = renderer.getGroupSpan();
                groupCell.getElement().addClassName("group-cell-" + Integer.toString(i));
                groupHeadRow.appendChild(groupCell.getElement());
            }

            // Every cell is cast to HeadCell below, so createCell must return a HeadCell.
            rendered_cells[i] = renderer.createCell(item);
            final Cell c = rendered_cells[i];

            if (((HeadCell) c).isFilterable()) {
                lastFilterable = (HeadCell) c;
                if (firstFilterable == null) {
                    firstFilterable = lastFilterable;
                }
                // A final copy lets the anonymous key handler pass this particular cell to the
                // FilterChangeEvent.
                final HeadCell finalCell = (HeadCell) c;
                // Clicks inside the filter field must not reach the row handlers
                lastFilterable.getFilterField().addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        event.stopPropagation();
                    }
                });
                // [ENTER] inside the filter field fires a filter change and reloads the first page
                lastFilterable.getFilterField().addKeyDownHandler(new KeyDownHandler() {
                    @Override
                    public void onKeyDown(KeyDownEvent event) {
                        if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                            event.stopPropagation();
                            FilterChangeEvent filterEvent = new FilterChangeEvent(finalCell);
                            try {
                                // A cancelling handler may throw; the bus wraps it in an
                                // UmbrellaException. It is ignored here, and isCancelled below decides.
                                tableModel.getEventBus().fireEvent(filterEvent);
                            } catch (UmbrellaException ue) {
                                // If any cause is something other than EventCancelledException,
                                // the whole UmbrellaException propagates.
                                for (Throwable t : ue.getCauses())
                                    if (!(t instanceof EventCancelledException))
                                        throw ue;
                            }
                            // The reload happens only when no handler cancelled the event and the
                            // model is not blocking loads; createDataRequest(1) builds the request
                            // that the data provider sends.
                            if (!filterEvent.isCancelled() && !tableModel.isBlocedkLoad()) {
                                tableModel.getDataProvider().sendRequest(tableModel.createDataRequest(1));
                            }
                        }
                    }
                });
            }


            /*Set order on cell*/
            if (req != null) {
                // Restores the header state shown for the current data: the column's sort
                // direction, its filter text, and whether its id is in the request's grouping
                // list.
                SortDirection order = req.getOrderBy(c.getColumnId());
                String filter = req.getFilterBy(c.getColumnId());
                List<String> group = req.getGroupByMap();

                if (order != null) {
                    ((HeadCell) c).setSortDirection(order);
                }
                if (filter != null) {
                    ((HeadCell) c).setFilterValue(filter);
                }
                if (group != null && !group.isEmpty() && group.contains(c.getColumnId())) {
                    ((HeadCell) c).setGroupedBy(true);
                }
            }

            /*Add cell index based class (e.g. cell-1, cell-5...) */
            c.getElement().addClassName("cell-" + Integer.toString(i));
            //If it's last or first, add the additional
            if (i == 0) {
                // With a single renderer only cell-first is added, because the else branch is
                // never reached; a hidden first or last renderer leaves no cell with that class.
                c.getElement().addClassName("cell-first");
            } else if (i == cell_renderers.size() - 1) {
                c.getElement().addClassName("cell-last");
            }

            element.appendChild(c.getElement());

            // The counter is decremented only after a cell is actually appended, so the group span
            // counts rendered cells.
            if (hasGroups && groupSpanCountDown > 0) {
                groupSpanCountDown--;
            }

        }

        // Only the last filter field gets this handler. Tab there cancels the browser's default
        // focus move and returns focus to the first filter field, so Tab cycles through the
        // filters; with one filter field, focus stays on it.
        if (lastFilterable != null) {
            final HeadCell finalFirstFilterable = firstFilterable;
            lastFilterable.getFilterField().addKeyDownHandler(new KeyDownHandler() {
                @Override
                public void onKeyDown(KeyDownEvent event) {
                    if (event.getNativeKeyCode() == KeyCodes.KEY_TAB) {
                        event.preventDefault();
                        finalFirstFilterable.getFilterField().setFocus(true);
                    }
                }
            });
        }
        // Events are sunk on the head TR, not on the TBODY wrapper, so events from the group
        // header row reach no listener here.
        DOM.sinkEvents((com.google.gwt.user.client.Element) element, enabledEvents);

        // The listener passes a null item because a header row has no data object. It then fires a
        // RowEvent with no source, whereas data rows use their item as the source.
        DOM.setEventListener((com.google.gwt.user.client.Element) element, new EventListener() {
            @Override
            public void onBrowserEvent(Event event) {
                //translate DOM event and call appropriate method on RowRenderer

                handleEventInternally(event, null, element);
                /*The event is also published on the table model's EventBus for external handlers.*/
                tableModel.getEventBus().fireEvent(new RowEvent(event));
            }
        });

        return new Row(hasGroups ? tBodyWrapper : element, item, rendered_cells);
    }

    /**
     * A renderer that is sortable, filterable or groupable but has no id gets "column" plus its
     * list position, so the third renderer becomes column2. Ids are not renumbered when the list
     * changes later.
     */
    private void ensureValidColumnId(HeadCellRenderer renderer) {
        if (renderer.getColumnId() == null && (renderer.isSortable() || renderer.isFilterable() || renderer.isGroupable())) {
            int rIndex = cell_renderers.indexOf(renderer);
            if (rIndex > -1) {
                renderer.setColumnId("column" + rIndex);
            }
        }


    }
}
