/*
 * Exposes the theme's stylesheet through one class name accessor, themeStyleName.
 */
package rs.zendenix.icmynet.view.commons.table.css;

import com.google.gwt.resources.client.CssResource;

public interface ThemeCss extends CssResource{
	String themeStyleName();
}
