/*
 * A display item whose text is always the fixed "Untagged" label, with no icon URI. It holds a
 * replaceable list of child display items that starts out empty.
 */
package rs.zendenix.icmynet.view.commons.tree;

import java.io.Serializable;
import java.util.ArrayList;

import rs.zendenix.icmynet.utility.CommonDisplayItem;

public class UntaggedNode implements CommonDisplayItem, Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final String UNTAGGED = "Untagged";
    
	private ArrayList<CommonDisplayItem> children; 
    
	public UntaggedNode() {
		super();
		// Starting with an empty list means getChildren returns null only if setChildren was given
		// null.
		children = new ArrayList<CommonDisplayItem>();
	}

	@Override
	public String getDisplayText() {
		return UNTAGGED;
	}

	@Override
	public String getDisplayIconSafeUri() {
		return null;
	}

	@Override
	public String toString(){
		return getDisplayText();
	}

	public ArrayList<CommonDisplayItem> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<CommonDisplayItem> children) {
		this.children = children;
	}
	
}
