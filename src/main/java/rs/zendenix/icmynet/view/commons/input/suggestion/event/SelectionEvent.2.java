package rs.zendenix.icmynet.view.commons.input.suggestion.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Selection event to notify the selected item from the suggestion popup.
 */
public class SelectionEvent<T> extends GwtEvent<SelectionEvent.Handler> {

    /**
     * One type key serves every T, so a registered handler receives selections of any item type.
     */
    public static final Type<SelectionEvent.Handler> TYPE = new Type<SelectionEvent.Handler>();

    private T object;

    public SelectionEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    @Override
    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        // The handler gets the event itself and reads the selected item through getObject().
        handler.onSelect(this);
    }

    /**
     * Handler used to catch the event {@link SelectionEvent}
     */
    public interface Handler extends EventHandler {
        <T> void onSelect(SelectionEvent<T> event);
    }
}
