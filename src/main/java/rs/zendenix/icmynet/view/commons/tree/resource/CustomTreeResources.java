package rs.zendenix.icmynet.view.commons.tree.resource;

import com.google.gwt.user.cellview.client.CellTree;

/**
 * Resources of the custom trees: GWT's CellTree images and style, plus the node label styles of
 * IconTreeCell.
 */
public interface CustomTreeResources extends CellTree.Resources {

	@Override
	@Source({CellTree.Style.DEFAULT_CSS, "CustomTree.css"})
	CellTree.Style cellTreeStyle();
}
