/*
 * Single no-argument click callback, unlike ButtonClickHandler, which receives the button and
 * dialog.
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

public interface AdvancedDialogClickHandler {

	void onClick();

}
