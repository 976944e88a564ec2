package rs.zendenix.icmynet.view.commons.panel.events;

/**
 * Told which history item the user picked.
 */
public interface HistorySelectionHandler {

	/**
	 * @param selected the chosen history item
	 */
	void onHistorySelection(Object selected);
}
