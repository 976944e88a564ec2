package rs.zendenix.icmynet.view.commons.panel.legend;

/**
 * Told when a legend row or its pie slice is selected.
 */
public interface LegendElementSelectionHandler {
	/**
	 * @param element the selected element, or null when the selection was cleared
	 */
	void onSelect(LegendElement element);
}
