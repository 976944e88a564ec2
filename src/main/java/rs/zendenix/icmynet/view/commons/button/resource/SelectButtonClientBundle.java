/*
 * Declares four images for a select button, unselected and selected each with a hover variant,
 * served through a generated bundle whose shared static instance callers use.
 */
package rs.zendenix.icmynet.view.commons.button.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface SelectButtonClientBundle extends ClientBundle {
    //@formatter:off
    SelectButtonClientBundle instance = GWT.create(SelectButtonClientBundle.class);

    @Source("unselected.png")
    ImageResource unselected();

    @Source("unselectedhover.png")
    ImageResource unselectedHover();

    @Source("selected.png")
    ImageResource selected();

    @Source("selectedhover.png")
    ImageResource selectedHover();

}
