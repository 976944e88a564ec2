/*
 * GWT ClientBundle that packages style.css and four arrow images, with INSTANCE created once
 * through GWT.create and shared. The Style interface exposes four trend class names;
 * SingleIndicatorCard adds one of them to its percent label, a blue one for the top card and a red
 * one otherwise.
 */
package rs.zendenix.icmynet.view.commons.card.indicators.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface IndicatorClientBundle extends ClientBundle {

    IndicatorClientBundle INSTANCE = GWT.create(IndicatorClientBundle.class);

    @Source("style.css")
    Style css();

    // Image resources
    @Source("blue_up.png")
    ImageResource blueUp();

    @Source("blue_down.png")
    ImageResource blueDown();

    @Source("red_up.png")
    ImageResource redUp();

    @Source("red_down.png")
    ImageResource redDown();


    interface Style extends CssResource {

        // Percent label styles
        @ClassName("percentLabelUpBlue")
        String percentLabelUpBlue();

        @ClassName("percentLabelDownBlue")
        String percentLabelDownBlue();

        @ClassName("percentLabelUpRed")
        String percentLabelUpRed();

        @ClassName("percentLabelDownRed")
        String percentLabelDownRed();
    }
}
