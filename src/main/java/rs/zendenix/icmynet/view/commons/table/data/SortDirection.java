/*
 * Lists the sort directions, each carrying a signed int: 1 for ascending, 0 for none, -1 for
 * descending.
 */
package rs.zendenix.icmynet.view.commons.table.data;

public enum SortDirection {
	
	ASCENDING(1),
	NONE(0),
	DESCENDING(-1);
	
	int value;
	
	private SortDirection( int value ){
		this.value = value;
	}
	
	public int value(){ return value; }
	
}
