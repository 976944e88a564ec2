/*
 * Two-answer callback extending the marker type, with one no-argument method for Yes and one for
 * No.
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

public interface AdvancedDialogYesNoCallback extends AdvancedDialogCallback {

	void onYesClick();

	void onNoClick();
}
