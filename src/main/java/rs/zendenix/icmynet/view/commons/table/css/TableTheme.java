/*
 * Bundles the table's stylesheet with its ascending, descending, group and no-group images.
 */
package rs.zendenix.icmynet.view.commons.table.css;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface TableTheme extends ClientBundle{

	@Source("")
	ThemeCss css();

	ImageResource ascending();

	ImageResource descending();

	ImageResource group();

	ImageResource nogroup();

}
