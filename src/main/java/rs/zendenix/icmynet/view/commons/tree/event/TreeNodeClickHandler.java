/*
 * Called by TreeNodeClickEvent.dispatch with the clicked node and native event.
 */
package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.event.shared.EventHandler;

public interface TreeNodeClickHandler extends EventHandler {
	public void onClick(TreeNodeClickEvent event);
}
