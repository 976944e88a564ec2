package rs.zendenix.icmynet.view.commons.panel;

/**
 * Implemented by widgets that must do work when they become the visible content of their
 * container, for example the selected tab of a tab panel. The container calls {@link #activate()}
 * after the widget has been made visible.
 */
public interface RequiresActivate {

	/**
	 * Called when the widget has become visible.
	 */
	void activate();
}
