package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired when user presses Enter in a column filter box. Its source is the box.
 */
public class FilterEnterEvent extends GwtEvent<FilterEnterEvent.Handler>
{
	public static com.google.gwt.event.shared.GwtEvent.Type<Handler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<Handler>();

	public interface Handler extends EventHandler
	{
		public void onKeyDown(FilterEnterEvent event);
	}

	public FilterEnterEvent()
	{
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<Handler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler)
	{
		handler.onKeyDown(this);
	}
}
