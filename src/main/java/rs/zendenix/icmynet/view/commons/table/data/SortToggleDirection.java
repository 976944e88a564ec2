/*
 * Lists the two choices of which direction a sort toggle applies first.
 */
package rs.zendenix.icmynet.view.commons.table.data;

public enum SortToggleDirection {

	ASCENDING_FIRST,
	DESCENDING_FIRST
	
}
