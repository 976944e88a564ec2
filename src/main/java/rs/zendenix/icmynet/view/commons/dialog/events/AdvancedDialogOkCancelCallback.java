/*
 * Two-answer dialog callback with one no-argument method each for OK and Cancel.
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

public interface AdvancedDialogOkCancelCallback extends AdvancedDialogCallback {

	void onOkClick();

	void onCancelClick();
}
