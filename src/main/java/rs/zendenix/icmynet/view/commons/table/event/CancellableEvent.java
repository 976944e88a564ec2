/*
 * Base for events that handlers can mark cancelled; the flag starts false and nothing here resets
 * it.
 */
package rs.zendenix.icmynet.view.commons.table.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public abstract class CancellableEvent<H extends EventHandler> extends GwtEvent<H> {
	private boolean cancelled=false;
	
	public CancellableEvent() {
	}
	
	/**
	 * Returns this so cancelling can be chained.
	 */
	public CancellableEvent cancel() {
		this.cancelled=true;
		return this;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
}
