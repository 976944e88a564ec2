package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that is fired when user clicks on a pager button
 * 
 *
 */
public class PagerClickEvent extends GwtEvent<PagerClickHandler>
{
	/** the event type */
	public static com.google.gwt.event.shared.GwtEvent.Type<PagerClickHandler>	TYPE	= new com.google.gwt.event.shared.GwtEvent.Type<PagerClickHandler>();
	
	/**
	 * Exactly four buttons a pager click can report. Handlers can switch on these values.
	 */
	public enum PagerButtons 
	{
		FIRST,PREVIOUS,NEXT,LAST
	}

	private PagerButtons button;
	
	/**
	 * Event that is fired when user clicks on a pager button
	 * @param button
	 */
	public PagerClickEvent(PagerButtons button)
	{
		// The button is stored as given, and null is not rejected.
		this.button = button;
	}
	
	public PagerButtons getButton()
	{
		return button;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<PagerClickHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(PagerClickHandler handler)
	{
		// Calls onClick on PagerClickHandler.
		handler.onClick(this);
	}
}
