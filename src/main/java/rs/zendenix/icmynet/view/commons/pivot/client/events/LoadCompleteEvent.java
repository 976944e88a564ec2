/*
 * Carries no data: a bare signal that loading finished, keyed by the static TYPE and delivered by
 * dispatch to each handler's onLoadComplete.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

public class LoadCompleteEvent extends GwtEvent<LoadCompleteHandler>
{
	public static com.google.gwt.event.shared.GwtEvent.Type<LoadCompleteHandler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<LoadCompleteHandler>();

	public LoadCompleteEvent()
	{
	}

	@Override
	public Type<LoadCompleteHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(LoadCompleteHandler handler)
	{
		handler.onLoadComplete(this);
	}
}
