/*
 * Receives each FavoritesEvent through dispatch; getObject on the event gives the item.
 */
package rs.zendenix.icmynet.view.commons.tree.event;

import com.google.gwt.event.shared.EventHandler;

public interface FavoritesHandler extends EventHandler {
	public void onSelection(FavoritesEvent event);
}
