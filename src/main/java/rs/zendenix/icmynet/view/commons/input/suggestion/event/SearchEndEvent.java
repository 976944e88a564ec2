package rs.zendenix.icmynet.view.commons.input.suggestion.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired by the oracle after the suggestions of a request have been handed to the view.
 */
public class SearchEndEvent extends GwtEvent<SearchEndEvent.Handler> {

    public static final Type<Handler> TYPE = new Type<Handler>();

    @Override
    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onEnd(this);
    }

    public interface Handler extends EventHandler {
        void onEnd(SearchEndEvent event);
    }
}
