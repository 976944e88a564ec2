/*
 * Header view contract exposing a name, description and image, with separate switches to hide the
 * title and the image.
 */
package rs.zendenix.icmynet.view.commons.display;

import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Image;

public interface HeaderDisplay {
	HasText getDisplayName();
	
	HasText getDisplayDescription();

	Image getDisplayImage();
	
	void hideTitle(boolean hide);
	
	void hideImage(boolean hide);
}
