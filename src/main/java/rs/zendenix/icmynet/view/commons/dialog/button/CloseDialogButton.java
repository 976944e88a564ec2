package rs.zendenix.icmynet.view.commons.dialog.button;

import com.google.gwt.user.client.ui.ButtonBase;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.dialog.WidgetDialog;

/**
 * CloseDialogButton class extends {@link DialogButton} adding possiblity to create
 * "Close" functionality for the {@link WidgetDialog} buttons.
 * 
 * Whenever the button created with this class is shown on the {@link WidgetDialog} it
 * only closes the dialog.
 * 
 * Example of this button's use:<br>[<b>Cancel</b>]
 *
 */
public class CloseDialogButton extends DialogButton {
	/**
	 * Closes through cancel(), so isCanceled() is true afterwards. It uses the shared cancel and
	 * cancelDisabled images.
	 */
	public CloseDialogButton(String label) {
		super(new ImageButton(label,
				buttonBundle.cancel(), buttonBundle.cancelDisabled()), new ButtonClickHandler() {
					public void onClick(ButtonBase button, WidgetDialog popup) {
						popup.cancel();
					}
		});
	}

}
