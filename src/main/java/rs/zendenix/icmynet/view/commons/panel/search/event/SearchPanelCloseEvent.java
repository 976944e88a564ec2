package rs.zendenix.icmynet.view.commons.panel.search.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the tree search panel to close the search and show the tree again.
 */
public class SearchPanelCloseEvent extends GwtEvent<SearchPanelCloseEvent.Handler> {
    public static final GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<Handler>();

    public interface Handler extends EventHandler {
        void onClose(SearchPanelCloseEvent event);
    }

    @Override
    public GwtEvent.Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onClose(this);
    }
}
