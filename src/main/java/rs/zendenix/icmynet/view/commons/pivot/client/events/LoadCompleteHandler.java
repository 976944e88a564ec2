/*
 * Callback that LoadCompleteEvent.dispatch invokes when a load-complete signal fires.
 */
package rs.zendenix.icmynet.view.commons.pivot.client.events;

import com.google.gwt.event.shared.EventHandler;

public interface LoadCompleteHandler extends EventHandler
{
	public void onLoadComplete(LoadCompleteEvent e);
}
