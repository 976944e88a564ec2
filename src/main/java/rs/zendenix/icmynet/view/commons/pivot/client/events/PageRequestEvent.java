/*
 * Asks for a different page: the number given at construction is stored unchanged and passed to
 * each PageRequestHandler's onPageRequest.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that occurs when user requests different page
 * 
 *
 */
public class PageRequestEvent extends GwtEvent<PageRequestHandler>
{
	public static com.google.gwt.event.shared.GwtEvent.Type<PageRequestHandler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<PageRequestHandler>();

	/**
	 * Not range-checked here, so any number the caller passes reaches the handlers.
	 */
	private int																	pageNo;

	public PageRequestEvent(int pageNo)
	{
		this.pageNo = pageNo;
	}

	public int getPageNo()
	{
		return pageNo;
	}

	@Override
	public Type<PageRequestHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(PageRequestHandler handler)
	{
		handler.onPageRequest(this);
	}
}
