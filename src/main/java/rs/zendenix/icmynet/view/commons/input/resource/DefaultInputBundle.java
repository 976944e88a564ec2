/*
 * Bundles the invalid-input image and the default stylesheet into a GWT client bundle, generated
 * once through GWT.create and shared via the instance field.
 */
package rs.zendenix.icmynet.view.commons.input.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface DefaultInputBundle extends ClientBundle {
  DefaultInputBundle instance = GWT.create(DefaultInputBundle.class);
  
  @Source("invalid.png")
  ImageResource invalid();
  
  @CssResource.NotStrict @Source("default.css")
  public CssResource defaultCss();
}
