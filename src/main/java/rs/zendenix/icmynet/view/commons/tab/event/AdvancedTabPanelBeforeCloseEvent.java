/*
 * Holds the index of the tab about to close, fixed at construction and read-only afterwards.
 */
package rs.zendenix.icmynet.view.commons.tab.event;

/**
 * Event class for beforeCloseEvent
 *
 */
public class AdvancedTabPanelBeforeCloseEvent {
	private int index;

	public AdvancedTabPanelBeforeCloseEvent(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
