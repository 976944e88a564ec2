package rs.zendenix.icmynet.view.commons.tree.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Icons of the tree's placeholder nodes.
 */
public interface CustomTreeBundle extends ClientBundle {

	CustomTreeBundle instance = GWT.create(CustomTreeBundle.class);

	/**
	 * Icon of the node shown while a node's children load.
	 */
	@Source("loading.gif")
	ImageResource loadingIcon();

	/**
	 * Icon of the node shown when loading a node's children failed.
	 */
	@Source("error.png")
	ImageResource errorIcon();
}
