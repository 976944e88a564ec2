/*
 * Bundles the header stylesheet with images for the tab pieces, close buttons, header moving and
 * scroll arrows, reached through the shared generated instance. CustomTabHeader injects this
 * stylesheet through that instance and flushes it before binding its template. setClientBudnle may
 * swap in another bundle of the same type.
 */
package rs.zendenix.icmynet.view.commons.tab.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * ClientBundle containing css and images for
 * {@link rs.zendenix.icmynet.view.commons.tab.CustomTabHeader CustomTabHeader}
 *
 */
public interface CustomTabHeaderImageBundle extends ClientBundle{
	
	//unique reference for instance of a bundle
	public static CustomTabHeaderImageBundle instance = GWT.create(CustomTabHeaderImageBundle.class);
	
	/**
	 * @return CSS used by the custom tab header implementation.
	 */
	@CssResource.NotStrict
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/customTabHeader.css")
	public CssResource customTabHeaderCss();

	/**
	 * Repeating horizontally lets this image tile along a header of any width, and flipRtl false
	 * keeps it unmirrored in right-to-left layouts.
	 */
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/custom_tab_center_active.png")
	@ImageResource.ImageOptions(flipRtl = false, repeatStyle = ImageResource.RepeatStyle.Horizontal)
	public ImageResource active_center();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/custom_tab_left_active.png")
	public ImageResource active_left();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/custom_tab_right_active.png")
	@ImageResource.ImageOptions(flipRtl = false, repeatStyle = ImageResource.RepeatStyle.Horizontal)
	public ImageResource active_right();

	/**
	 * This image has the same tiling options as active_center. The inactive left and right pieces
	 * below have none, unlike active_right.
	 */
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/inactive_center.png")
	@ImageResource.ImageOptions(flipRtl = false, repeatStyle = ImageResource.RepeatStyle.Horizontal)
	public ImageResource inactive_center();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/inactive_left.png")
	public ImageResource inactive_left();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/inactive_right.png")
	public ImageResource inactive_right();
	
	
	/**
	 * Close images come in four states, an inactive or active tab each with a hover variant.
	 * close() is the inactive one without hover.
	 */
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/close_inactive.png")
	public ImageResource close();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/close_active.png")
	public ImageResource close_active();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/close_inactive_hover.png")
	public ImageResource close_inactive_hover();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/close_active_hover.png")
	public ImageResource close_active_hover();
	
	/**
	 * These images are named for moving a header and for its arrow marker.
	 */
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/headerForMove.png")
	public ImageResource headerImage();
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/arrow_up.png")
	public ImageResource arrowImage();
	
	/**
	 * Each scroll arrow has an enabled and a disabled image.
	 */
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/leftscroll.png")
	public ImageResource leftScroll();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/rightscroll.png")
	public ImageResource rightScroll();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/leftscroll_disabled.png")
	public ImageResource leftScrollDisabled();
	
	@Source("rs/zendenix/icmynet/view/commons/tab/resource/rightscroll_disabled.png")
	public ImageResource rightScrollDisabled();
	
}
