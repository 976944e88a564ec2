package rs.zendenix.icmynet.view.commons.dialog.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import rs.zendenix.icmynet.view.commons.dialog.WidgetDialog;

/**
 * Event describing the closing of a {@link WidgetDialog}.
 * 
 */
public class CloseEvent extends GwtEvent<CloseEvent.Handler> {
	/**
	 * Interface for dialog close event handling.
	 *
	 */
	public interface Handler extends EventHandler {
		void onClose(CloseEvent event);		
	}
	
	/**
	 * One shared type for all dialogs, so a handler registered under it receives every CloseEvent
	 * fired on that bus, whichever dialog sent it.
	 */
	public static final Type<Handler> TYPE = new Type<Handler>();

	private WidgetDialog source;
	/**
	 * Fixed at construction; later cancel() or confirm() calls on the source do not change it.
	 */
	private boolean cancel;

	/**
	 * Creates close event with given source (appropriate dialog) and canceled 
	 * flag that is true if the close event is result of cancel action from the 
	 * popup.
	 * 
	 * @param source The source of the event, Popup in this case
	 * @param cancel flag indicating whether the popup is canceled
	 */
	public CloseEvent(WidgetDialog source, boolean cancel) {
		this.source = source;
		this.cancel = cancel;
	}

	public WidgetDialog getSource() {
		return source;
	}

	public boolean isDialogCanceled() {
		return cancel;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}
	
	@Override
	protected void dispatch(Handler handler) {
		handler.onClose(this);
	}

	
}
