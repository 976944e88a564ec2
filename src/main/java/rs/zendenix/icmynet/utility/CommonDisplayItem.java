package rs.zendenix.icmynet.utility;

/**
 * Anything a tree or a history list shows: a text and an optional icon.
 */
public interface CommonDisplayItem {

	String getDisplayText();

	/**
	 * URI of the item's own icon, or null when the item has none.
	 */
	String getDisplayIconSafeUri();
}
