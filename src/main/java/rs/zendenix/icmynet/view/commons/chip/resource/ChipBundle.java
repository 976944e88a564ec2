/*
 * Declares a GWT client bundle whose shared INSTANCE serves the tag.png image as tagImg().
 */
package rs.zendenix.icmynet.view.commons.chip.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ChipBundle extends ClientBundle {

  ChipBundle INSTANCE = GWT.create(ChipBundle.class);

  @Source("tag.png")
  ImageResource tagImg();
}
