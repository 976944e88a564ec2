/*
 * Bundles the simple paginator's stylesheet and a background image; SimplePaginator injects the
 * stylesheet through the shared instance.
 */
package rs.zendenix.icmynet.view.commons.table.widgets.simplepaginator;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * ClientBundle for the paginator's style and images.
 *
 */
public interface SimplePaginatorClientBundle extends ClientBundle {

    /**
     * GWT.create generates the bundle implementation once, and every user of instance shares it.
     */
    public static final SimplePaginatorClientBundle instance = GWT.create(SimplePaginatorClientBundle.class);

    @Source("style.css")
    public Style css();

    /**
     * Horizontal repeat lets the generated sprite tile this image along the x axis.
     */
    @Source("bg.png")
    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
    public ImageResource bg();

    public interface Style extends CssResource {
        public String container();

        public String pageNumLabel();
        
        public String navButton();
    }
}
