/*
 * Generic GWT event reporting a rejected selection. The creator passes the offending object, which
 * may be null, and a message; dispatch calls onInvalidSelection on each Handler registered under
 * the shared TYPE.
 */
package rs.zendenix.icmynet.view.commons.input.suggestion.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when a selection fails validation; carries the object (may be null) and the message.
 */
public class InvalidSelectionEvent<T> extends GwtEvent<InvalidSelectionEvent.Handler> {

    /**
     * A single TYPE serves every type argument T, so a handler receives these events whatever T
     * is.
     */
    public static final Type<Handler> TYPE = new Type<Handler>();
    private T object;
    private String message;

    public InvalidSelectionEvent(T object, String message) {
        this.object = object;
        this.message = message;
    }

    public T getObject() {
        return object;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onInvalidSelection(this);
    }

    public interface Handler extends EventHandler {
        <T> void onInvalidSelection(InvalidSelectionEvent<T> event);
    }
}
