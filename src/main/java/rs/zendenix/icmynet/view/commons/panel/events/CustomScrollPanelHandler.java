package rs.zendenix.icmynet.view.commons.panel.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Receives the position of a scroll bar each time it moves.
 */
public interface CustomScrollPanelHandler extends EventHandler {

	/**
	 * @param position the new offset of the scrolled content, 0 or less (0 = start)
	 */
	void onScroll(int position);
}
