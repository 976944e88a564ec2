package rs.zendenix.icmynet.view.commons.tab.event;

/**
 * Handler of the event before the tab closing
 *
 */
public interface AdvancedTabPanelBeforeCloseHandler {

	/**
	 * This method is called before closing a tab on an
	 * {@link rs.zendenix.icmynet.view.commons.tab.AdvancedTabPanel AdvancedTabPanel}
	 * @param event Element which contains the index of the tab to close
	 * @param callback used to confirm or cancel closing of the tab
	 */
	public void onBeforeClose(AdvancedTabPanelBeforeCloseEvent event,
			AdvancedTabPanelCallback callback);
}
