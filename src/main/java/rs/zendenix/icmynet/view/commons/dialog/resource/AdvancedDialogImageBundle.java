/*
 * Declares, through GWT's ClientBundle, the stylesheet and images for the advanced dialog;
 * WidgetDialog creates one instance statically and injects the stylesheet once when its class
 * loads.
 */
package rs.zendenix.icmynet.view.commons.dialog.resource;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface AdvancedDialogImageBundle extends ClientBundle {
	/**
	 * NotStrict allows CSS class names with no matching accessor method here, so the stylesheet
	 * can be used through plain style-name strings.
	 */
	@CssResource.NotStrict
	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/advancedInfoDialog.css")
	CssResource advancedInfoDialogCss();
	
	/**
	 * A horizontal repeat lets this image be tiled across the width as a background.
	 */
	@ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/advanced_dialog_header_bcg.png")
	ImageResource advanced_dialog_header_bcg();
	
	/**
	 * Both makes the image tileable in both directions.
	 */
	@ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Both)
	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/grain_background.png")
	ImageResource grain_background();
	
	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/msg_error.png")
	ImageResource msg_error();

	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/msg_info.png")
	ImageResource msg_info();

	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/msg_warn.png")
	ImageResource msg_warn();
	
	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/close_hover.png")
	ImageResource close_hover();
	
	@Source("rs/zendenix/icmynet/view/commons/dialog/resource/image.png")
	ImageResource close_active();
}
