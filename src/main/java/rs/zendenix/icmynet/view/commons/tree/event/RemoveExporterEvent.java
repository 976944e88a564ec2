/*
 * Wraps one CommonDisplayItem for RemoveExporterHandler listeners. Handlers register under the
 * static TYPE, which getAssociatedType also returns so the bus can route the event, and dispatch
 * then calls onRemove with this event.
 */
package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.utility.CommonDisplayItem;

public class RemoveExporterEvent extends GwtEvent<RemoveExporterHandler> {
	public static final GwtEvent.Type<RemoveExporterHandler> TYPE = new GwtEvent.Type<RemoveExporterHandler>();

	/**
	 * Kept as given, without a null check.
	 */
	private CommonDisplayItem object;

	public RemoveExporterEvent(CommonDisplayItem object) {
		this.object = object;
	}

	public static GwtEvent.Type<RemoveExporterHandler> getType() {
		return TYPE;
	}

	@Override
	public GwtEvent.Type<RemoveExporterHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(RemoveExporterHandler handler) {
		handler.onRemove(this);
	}

	public CommonDisplayItem getObject() {
		return object;
	}
}
