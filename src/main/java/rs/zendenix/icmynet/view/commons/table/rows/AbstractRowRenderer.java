package rs.zendenix.icmynet.view.commons.table.rows;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Event;

import rs.zendenix.icmynet.view.commons.table.event.TableEvent;
import rs.zendenix.icmynet.view.commons.table.model.TableModel;

/**
 * Base for table row renderers. It keeps the event mask that subclasses sink on each created row
 * and routes those events to the overridable on* hooks below.
 */
abstract public class AbstractRowRenderer<T> {
    /**
     * Renderer could be applied to any table model
     */
    protected TableModel<?> tableModel;
    /**
     * CSS classes manually assigned (by caller code) for renderers's row
     */
    protected String cssClasses;
    /**
     * Events which are sunk on the rendered row and dispatched to the handlers below.
     */
    protected int enabledEvents = Event.ONCLICK | Event.ONMOUSEOVER | Event.ONMOUSEOUT;
    
    
    /**
     * Constructor with custom css classes and no additional events.
     */
    public AbstractRowRenderer(String cssClasses) {
        // Passing 0 leaves only the default mask of click, mouse-over and mouse-out.
        this(cssClasses, 0);
    }
    
    
    /**
     * Constructor with additional events and no custom css classes.
     */
    public AbstractRowRenderer(int enabledEvents) {
        this(null, enabledEvents);
    }
    
    
    /**
     * This constructor variant allows specifying both custom css classes and events.
     */
    public AbstractRowRenderer(String cssClasses, int enabledEvents) {
        this.cssClasses = cssClasses;
        // The bits are OR-ed onto the defaults, so a constructor can only add events. Dropping a
        // default needs disableClassHandlersForEvents.
        this.enabledEvents |= enabledEvents;
    }
    
    
    /**
     * Reserved for calculating css class based on object properties.
     */
    public String getCssClass(T object) {
        return null;
    }
    
    
    /**
     * Reserved for assigning tooltip to be shown on row rendering.
     */
    public String getTooltip(T object) {
        return null;
    }
    
    
    public void setCssClasses(String cssClasses) {
        this.cssClasses = cssClasses;
    }
    
    
    /**
     * Allows adding single or multiple event hooks to renderer.
     */
    public void enableClassHandlersForEvents(int eventCodes) {
        enabledEvents |= eventCodes;
    }
    
    
    /**
     * Allows removing single or multiple event hooks to renderer.
     */
    public void disableClassHandlersForEvents(int eventCodes) {
        // Only the given bits are cleared; every other enabled bit stays.
        enabledEvents &= ~eventCodes;
    }
    
    
    public void setTableModel(TableModel<?> tableModel) {
        this.tableModel = tableModel;
    }
    
    
    /**
     * Triggered by table renderer "showColumn" method. Hides/shows second
     * level table columns.
     */
    abstract public void collapseColumn(String columnId, boolean collapse);
    
    
    /**
     * Invoked each time a representing <code>row</code> is created.
     */
    abstract public Row createRow(T item);
    
    
    /**
     * Routes events appearing on rendered <code>row</code> to the
     * corresponding event handler methods.
     */
    protected void handleEventInternally(Event event, T object, Element target) {
        // Built for every event, including types no case handles. The object is null for head
        // rows.
        TableEvent<T> tableEvent = new TableEvent<T>(event, tableModel, object, target);
        
        // Only events sunk on the row reach this point. Any type not listed below is dropped
        // without a call.
        switch (event.getTypeInt()) {
            case Event.ONCLICK:
                onClick(tableEvent);
                break;
            case Event.ONDBLCLICK:
                onDoubleClick(tableEvent);
                break;
            case Event.ONMOUSEDOWN:
                onMouseDown(tableEvent);
                break;
            case Event.ONMOUSEUP:
                onMouseUp(tableEvent);
                break;
            case Event.ONMOUSEOVER:
                onMouseOver(tableEvent);
                break;
            case Event.ONMOUSEOUT:
                onMouseOut(tableEvent);
                break;
            case Event.ONMOUSEMOVE:
                onMouseMove(tableEvent);
                break;
            case Event.ONFOCUS:
                onFocus(tableEvent);
                break;
            case Event.ONBLUR:
                onBlur(tableEvent);
                break;
            case Event.ONSCROLL:
                onScroll(tableEvent);
                break;
        }
    }
    
    
    /**
     * The hooks are empty by default. Subclasses override only what they need, and a hook fires
     * only if its event bit was sunk on the row.
     */
    protected void onClick(TableEvent<T> event) {
    }
    
    
    protected void onDoubleClick(TableEvent<T> event) {
    }
    
    
    protected void onFocus(TableEvent<T> event) {
    }
    
    
    protected void onBlur(TableEvent<T> event) {
    }
    
    
    protected void onMouseDown(TableEvent<T> event) {
    }
    
    
    protected void onMouseUp(TableEvent<T> event) {
    }
    
    
    protected void onMouseMove(TableEvent<T> event) {
    }
    
    
    protected void onMouseOver(TableEvent<T> event) {
    }
    
    
    protected void onMouseOut(TableEvent<T> event) {
    }
    
    
    protected void onScroll(TableEvent<T> event) {
    }
}
