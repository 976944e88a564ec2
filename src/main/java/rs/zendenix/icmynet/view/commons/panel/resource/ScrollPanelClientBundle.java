/*
 * Gathers the custom scroll panel's stylesheet and its arrow images behind one shared
 * GWT-generated instance, with an enabled and a disabled variant for each of the four directions.
 */
package rs.zendenix.icmynet.view.commons.panel.resource;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface ScrollPanelClientBundle extends ClientBundle
{

    static ScrollPanelClientBundle instance = GWT.create(ScrollPanelClientBundle.class);

    /**
     * Paths are written from the classpath root, which lets one entry draw on a file outside this
     * package, as forwardDisabled does.
     */
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/CustomScrollPanel.css")
    @CssResource.NotStrict
    CssResource customScrollPanel();
    
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/forward.png")
    ImageResource forward();
    
    /**
     * The disabled forward arrow comes from the button resource package, unlike the other images
     * here.
     */
    @Source("rs/zendenix/icmynet/view/commons/button/resource/forward_disabled.png")
    ImageResource forwardDisabled();
    
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/back.png")
    ImageResource back();
    
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/back_disabled.png")
    ImageResource backDisabled();
    
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/down.png")
    ImageResource down();
    
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/down_disabled.png")
    ImageResource downDisabled();
    
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/up.png")
    ImageResource up();
    
    @Source("rs/zendenix/icmynet/view/commons/panel/resource/up_disabled.png")
    ImageResource upDisabled();
}
