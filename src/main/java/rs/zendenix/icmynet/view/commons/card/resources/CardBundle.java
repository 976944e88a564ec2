/*
 * ClientBundleWithLookup that packages card-bundle.css and ten PNG icons, with INSTANCE created
 * once through GWT.create and shared. The lookup variant also lets a resource be fetched by its
 * name at runtime, as well as through the typed accessors. style returns AlarmCardCss, which maps
 * Java method names to the stylesheet's class names.
 */
package rs.zendenix.icmynet.view.commons.card.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ClientBundleWithLookup;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface CardBundle extends ClientBundleWithLookup {

    CardBundle INSTANCE = GWT.create(CardBundle.class);

    @Source(value = "card-bundle.css")
    public AlarmCardCss style();

    @Source(value = "emergency.png")
    ImageResource emergency();

    @Source(value = "alert.png")
    ImageResource alert();

    @Source(value = "critical.png")
    ImageResource critical();

    @Source(value = "debug.png")
    ImageResource debug();

    @Source(value = "error.png")
    ImageResource error();

    @Source(value = "notice.png")
    ImageResource notice();

    @Source(value = "warning.png")
    ImageResource warning();

    @Source(value = "informational.png")
    ImageResource informational();

    @Source(value = "checkmark.png")
    ImageResource checkmark();

    @Source(value = "plus.png")
    ImageResource plus();

    /**
     * Css class names of card-bundle.css.
     */
    public interface AlarmCardCss extends CssResource {

        @ClassName("wrapper")
        String wrapper();

        @ClassName("card-img-wrapper")
        String cardImgWrapper();

        @ClassName("overview-card-img-wrapper")
        String overviewCardImgWrapper();

        @ClassName("shadow")
        String shadow();

        @ClassName("shadow-hover")
        String shadowHover();

        @ClassName("font-style")
        String fontStyle();

        @ClassName("overview-card")
        String overviewCard();
    }
}
