/*
 * Standalone no-argument error callback; it does not extend the dialog callback marker type.
 */
package rs.zendenix.icmynet.view.commons.dialog.events;

public interface ErrorCallback {

	void onError();

}
