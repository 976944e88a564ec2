package rs.zendenix.icmynet.view.commons.dialog.button;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.ButtonBase;

import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.dialog.WidgetDialog;

/**
 * Proxy class for sending the buttons to the {@link WidgetDialog}. 
 * <p>
 * Combines the widget (actual button) with the callback defining an action to perform
 * when the event occurs.
 * 
 */
public class DialogButton {
	/**
	 * Interface used when user wants to specify method
	 * invoked when a clickEvent occurs on the dialog button.
	 * <p>
	 * Callback must be passed as argument in dialog button's constructor.
	 */
	public interface ButtonClickHandler {
		/**
		 * Method called when the user clicks a button on the dialog.
		 * 
		 * @param button button clicked
		 * @param popup popup displaying the button
		 */
		void onClick(ButtonBase button, WidgetDialog popup);
	}
	
	/**
	 * This bundle is created once and shared by every button. It is protected so subclasses such
	 * as CloseDialogButton take their images from it.
	 */
	protected static ButtonClientBundle buttonBundle = GWT.create(ButtonClientBundle.class);
	private ButtonBase button;
	private ButtonClickHandler callback;
	
	/**
	 * Constructor for creating dialog button from already created {@link ButtonBase}.
	 * 
	 * @param button Button that will be displayed in the dialog
	 * @param callback click handler that is executed when the button is clicked
	 */
	public DialogButton(ButtonBase button, ButtonClickHandler callback) {
		this.button = button;
		this.callback = callback;
	}
	
	/**
	 * Constructor for dialog button created from text label given by the user.
	 * Note that in this case {@link ImageButton} will be created. This may result in
	 * some unwanted style changes.
	 * 
	 * @param label text label to be displayed on the button
	 * @param callback click handler that is executed when the button is clicked
	 */
	public DialogButton(String label, ButtonClickHandler callback) {
		// The ImageButton is built from the label alone, with no images.
		this(new ImageButton(label), callback);
	}
	
	public ButtonBase getButton() {
		return button;
	}

	public ButtonClickHandler getCallback() {
		return callback;
	}
}
