/*
 * Groups the list box arrow images, background image and stylesheet into one GWT client bundle,
 * generated once through GWT.create and shared via the static instance.
 */
package rs.zendenix.icmynet.view.commons.input.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface CustomListBoxBundle extends ClientBundle {
  public static final CustomListBoxBundle instance = GWT.create(
      CustomListBoxBundle.class);
  @Source("open_arrow.png") ImageResource openArrow();
  @Source("open_arrow_disabled.png") ImageResource openArrowDisabled();
  /**
   * The background repeats horizontally so it can tile across any list box width.
   */
  @Source("list_box_background.png")
  @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
  ImageResource list_box_background();
  
  @CssResource.NotStrict @Source("customlistbox.css") CssResource css();
}
