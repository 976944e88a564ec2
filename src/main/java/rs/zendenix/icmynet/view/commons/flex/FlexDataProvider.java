/*
 * Holds the item list and the tables it feeds. addDisplay also sets itself as the table's
 * provider, and updateDisplays runs a full render on each table, which rebuilds the headers and
 * clears the filter texts.
 */
package rs.zendenix.icmynet.view.commons.flex;

import java.util.ArrayList;

public class FlexDataProvider<T> {
	private ArrayList<AdvancedFlexTable<T>> displays 
		= new ArrayList<AdvancedFlexTable<T>>();	

	/**
	 * Handed out live by getList; AdvancedFlexTable sorts this list in place.
	 */
	private ArrayList<T> list = new ArrayList<T>();
	
	
	public FlexDataProvider() {
		
	}

	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		assert list != null : "List must not be NULL";
		this.list = list;
	}

	public void addDisplay(AdvancedFlexTable<T> display) {
		displays.add(display);
		display.setDataProvider(this);
	}

	public void removeDisplay(AdvancedFlexTable<T> display) {
		displays.remove(display);
		display.setDataProvider(null);
	}
	
	public void clearDisplays() {
		for(AdvancedFlexTable<T> d : displays) {
			d.setDataProvider(null);
		}
			
		displays.clear();
	}

	public void updateDisplays() {
		for(AdvancedFlexTable<T> d : displays) {
			d.render(false);
		}
	}

	public boolean hasData() {
		return list.size() > 0;
	}
}
