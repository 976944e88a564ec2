/*
 * Wraps one CommonDisplayItem for FavoritesHandler listeners. The event bus keys handlers by the
 * static TYPE, and dispatch forwards this event to onSelection, where getObject returns the
 * wrapped item.
 */
package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.utility.CommonDisplayItem;

public class FavoritesEvent extends GwtEvent<FavoritesHandler> {
	public static final GwtEvent.Type<FavoritesHandler> TYPE = new GwtEvent.Type<FavoritesHandler>();

	/**
	 * Stored as given, with no null check.
	 */
	private CommonDisplayItem object;

	public FavoritesEvent(CommonDisplayItem object) {
		this.object = object;
	}

	public static GwtEvent.Type<FavoritesHandler> getType() {
		return TYPE;
	}

	public CommonDisplayItem getObject() {
		return object;
	}

	@Override
	protected void dispatch(FavoritesHandler handler) {
		handler.onSelection(this);
	}

	@Override
	public GwtEvent.Type<FavoritesHandler> getAssociatedType() {
		return TYPE;
	}
}
