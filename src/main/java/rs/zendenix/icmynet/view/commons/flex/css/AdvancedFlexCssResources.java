/*
 * Client bundle holding a header background image and the advanced-flex stylesheet, with one
 * shared INSTANCE made by GWT.create.
 */
package rs.zendenix.icmynet.view.commons.flex.css;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface AdvancedFlexCssResources extends ClientBundle {
	public static final AdvancedFlexCssResources INSTANCE = GWT
			.create(AdvancedFlexCssResources.class);
	
	@Source("pivot_header_background.png")
	@ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
	ImageResource pivot_header();

	@Source("advanced-flex.css")
	public AdvancedFlexCss css();

	public static interface AdvancedFlexCss extends CssResource {
		/**
		 * Maps the hyphenated selector advanced-flex to a Java method name, since a method name
		 * cannot contain a hyphen.
		 */
		@ClassName("advanced-flex")
		String advancedFlex();
	}
}
