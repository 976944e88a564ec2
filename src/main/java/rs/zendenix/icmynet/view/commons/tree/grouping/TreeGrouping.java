package rs.zendenix.icmynet.view.commons.tree.grouping;

/**
 * Implemented by enums whose constants become the entries of TreeGroupingWidget's dropdown.
 */
public interface TreeGrouping {
	/**
	 * @return Text to show for this tree grouping in combo box
	 */
	String getDisplayName();

	/**
	 * @return Text to set for root node when this grouping is selected
	 */
	String getRootNodeTitle();
}
