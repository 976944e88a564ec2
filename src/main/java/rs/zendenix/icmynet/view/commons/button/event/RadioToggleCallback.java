/*
 * Lets a before-selection handler answer by continuing or cancelling the selection.
 */
package rs.zendenix.icmynet.view.commons.button.event;

public interface RadioToggleCallback {

	void continueSelection();
	void cancelSelection();
}
