package rs.zendenix.icmynet.view.commons.input.suggestion.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired by the oracle when a request is handed to its data provider.
 */
public class SearchBeginEvent extends GwtEvent<SearchBeginEvent.Handler> {

    public static final Type<Handler> TYPE = new Type<Handler>();

    @Override
    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onBegin(this);
    }

    public interface Handler extends EventHandler {
        void onBegin(SearchBeginEvent event);
    }
}
