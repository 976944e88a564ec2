/*
 * Receives the pending selection together with a callback to continue or cancel it.
 */
package rs.zendenix.icmynet.view.commons.button.event;

public interface RadioToggleBeforeSelectionHandler {
	void onBeforeSelection(RadioToggleBeforeSelectionEvent event, RadioToggleCallback callback);
}
