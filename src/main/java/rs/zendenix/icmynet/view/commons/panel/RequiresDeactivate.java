package rs.zendenix.icmynet.view.commons.panel;

/**
 * Implemented by widgets that must do work when they stop being the visible content of their
 * container, for example a tab that is no longer selected. The container calls
 * {@link #deactivate()} when another content takes its place.
 */
public interface RequiresDeactivate {

	/**
	 * Called when the widget is no longer the visible content.
	 */
	void deactivate();
}
