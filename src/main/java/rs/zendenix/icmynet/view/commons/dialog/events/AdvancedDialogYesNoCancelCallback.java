/*
 * Three-answer callback that adds a Cancel method to Yes and No, without extending the Yes/No
 * interface.
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

public interface AdvancedDialogYesNoCancelCallback extends AdvancedDialogCallback {
	void onYesClick();

	void onNoClick();

	void onCancelClick();

}
