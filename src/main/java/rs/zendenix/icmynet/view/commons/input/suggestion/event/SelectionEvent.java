/*
 * GWT event carrying the selected object to listeners registered under the one shared TYPE.
 */
package rs.zendenix.icmynet.view.commons.input.suggestion.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class SelectionEvent<T> extends GwtEvent<SelectionEvent.Handler> {

    /**
     * One Type serves every T, so handlers cannot be registered per element type.
     */
    public static final Type<Handler> TYPE = new Type<Handler>();
    private T object;

    public SelectionEvent(T object){
        this.object = object;
    }

    public T getObject(){
        return object;
    }

    @Override
    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onSelect(this);
    }

    /**
     * onSelect is a generic method, so its type parameter is chosen per call and is not tied to
     * the event's T.
     */
    public interface Handler extends EventHandler {
        <T> void onSelect(SelectionEvent<T> event);

    }
}
