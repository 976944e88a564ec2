/*
 * Called by RemoveExporterEvent.dispatch; getObject on the event gives the item.
 */
package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.event.shared.EventHandler;

public interface RemoveExporterHandler extends EventHandler {
	public void onRemove(RemoveExporterEvent event);
}
