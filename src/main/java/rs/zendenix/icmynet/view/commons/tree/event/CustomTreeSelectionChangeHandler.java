/*
 * Callback that CustomTreeSelectionChangeEvent.dispatch invokes with the event holding the
 * selected node.
 */
package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.event.shared.EventHandler;

public interface CustomTreeSelectionChangeHandler extends EventHandler {
	public void onSelectionChange(CustomTreeSelectionChangeEvent event);
}
