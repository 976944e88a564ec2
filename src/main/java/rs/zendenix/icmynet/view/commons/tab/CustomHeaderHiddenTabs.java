package rs.zendenix.icmynet.view.commons.tab;

import java.util.ArrayList;

/**
 * Enumeration of indexes of hidden tabs (it can be hidden because of forwardButton and backwardButton)
 *
 */
public class CustomHeaderHiddenTabs {
	/**
	 * This Integer List contains all indexes of hidden tabs. Integer list is kept in ascending order.
	 */
	private ArrayList<Integer> indexes = new ArrayList<Integer>();
	
	/**
	 * Add one element in indexes Integer List
	 * @param elem the index of the hidden tab
	 */
	 public void add (int elem){
		// ordered in insertion
		for (int i=0; i<indexes.size(); i++) {
			// Strict greater-than puts a duplicate after the equal values already stored, so the
			// list stays ascending. Example: adding 3 to [2, 5] gives [2, 3, 5].
			if (indexes.get(i)>elem){
				indexes.add(i, elem);
				return;
			}
		}
		indexes.add(elem);
	}
	 
	 /** 
	  * Remove the greatest index of the hidden tab
	  * @return the removed element of the list, or -1 if the list is empty 
	 */
 	public int getMaxAndRemove (){
 		// The list is ascending, so the last element is the largest. remove(int) removes by
 		// position, not by value.
 		return indexes.isEmpty() ? -1 : indexes.remove(indexes.size()-1);
	}
 	
 	/**
 	 * Remove the lowest index of the hidden tab
 	 * @return the removed element of the list, or -1 if the list is empty
 	 */
 	public int getMinAndRemove (){
 		// The list is ascending, so position 0 holds the smallest index.
 		return indexes.isEmpty() ? -1 : indexes.remove(0);
	}
 	
 	/**
 	 * Returns the greatest index of the hidden tab
 	 * @return the greatest index of the hidden tab, or -1 if list is empty
 	 */
 	public int getMax () {
 		return indexes.isEmpty() ? -1 : indexes.get(indexes.size()-1);
	}
 	
 	/**
 	 * Returns the lowest index of the hidden tab
 	 * @return the lowest index of the hidden tab, or -1 if the list is empty
 	 */
 	public int getMin () {
 		return indexes.isEmpty() ? -1 : indexes.get(0);
	}
	
 	/**
 	 * Increases each value of the list for one
 	 */
	public void increaseIndexes () {
		// Shifting every value by the same amount keeps the ascending order, so no re-sort is
		// needed. Example: [2, 3, 5] becomes [3, 4, 6].
		ArrayList<Integer> list = indexes;
		indexes = new ArrayList<Integer>();
		for(Integer elem : list){
			indexes.add(elem+1);
		}
	}

 	/**
 	 * Decreases each value of the list for one
 	 */
 	public void decreaseIndexes () {
		ArrayList<Integer> list = indexes;
		indexes = new ArrayList<Integer>();
		for(Integer elem : list){
			indexes.add(elem-1);
		}
	}
 	
 	/**
 	 * Check if indexes list is empty
 	 * @return true if it's empty
 	 */
 	public boolean isEmpty () {
 		return indexes.isEmpty();
 	}
 	
 	/**
 	 * Clear list of indexes
 	 */
 	public void clear () {
 		indexes.clear();
 	}
 	
 	/**
 	 * Returns the size (number of elements) of the list
 	 * @return the size of the list
 	 */
 	public int size () {
 		return indexes.size();
 	}
 	
 	/**
 	 * Removes the given index if the list holds it
 	 * @param index the index of the hidden tab
 	 */
 	public void remove(int index) {
 		indexes.remove(Integer.valueOf(index));
 	}
 	
 	/**
 	 * Check if indexes contains given index
 	 * @param index
 	 * @return true if indexes contains given index, else false
 	 */
 	public boolean contains(Integer index) {
		// The match is by Integer value through equals.
		return indexes.contains(index);
	}
 	
}
