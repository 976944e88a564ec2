package rs.zendenix.icmynet.view.commons.tab.event;

/**
 * Callback interface to handle decision for closing tab
 *
 */
public interface AdvancedTabPanelCallback {

/**
 * Use this method in handler to decide to close the tab 
 */
	public void closeTab();
	/**
	 * Use this method in handler to cancel close the tab
	 */
	public void cancelCloseTab();
}
