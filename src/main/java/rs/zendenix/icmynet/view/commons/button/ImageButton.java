/*
 * Button whose content is rebuilt as a div that holds an active image, a disabled image and a text
 * span, so the icon, label and state styling can be driven separately. Each public constructor
 * chains into the package-private no-argument one for the CSS bundle. prepareState then builds the
 * DOM and wires the mouse handlers before setText and setImageResource fill it in.
 * primaryStyleName is the shared root for the -disabled and -pushed classes, so
 * setStylePrimaryName keeps it in step. The enabled state decides which image may show, and an
 * image shows only if its resource is non-null.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Image;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.info.BrowserInfo;

public class ImageButton extends Button {

    /**
     * Radius in pixels that the round-corner setters apply; setBorderRadius changes it, and the
     * default of 10 gives "10px".
     */
    protected int borderRadius = 10;

    /**
     * Wrapper div inserted into the button element; getButtonStyle and setFontColor change its
     * style.
     */
    protected Element container = DOM.createDiv();
    /**
     * Holds the label: setText and getText go through this span rather than the button element's
     * own text.
     */
    protected Element span = DOM.createSpan();

    protected ImageResource activeImageResource;
    protected ImageResource disabledImageResource;
    protected Image activeImage = new Image();
    protected Image disabledImage = new Image();

    protected String primaryStyleName = "defaultImageButtonStyle";

    protected boolean pushed = false;
    /**
     * Set only for Firefox; it switches the images to the negative-margin classes and adds 2px of
     * bottom padding to the span.
     */
    protected boolean negativeImageMagrin = false;

    protected ButtonClientBundle bundleInstance;

    /**
     * Every public constructor reaches this one first, so bundleInstance exists before
     * prepareState injects its CSS.
     */
    ImageButton() {
        bundleInstance = GWT.create(ButtonClientBundle.class);
    }

    @UiConstructor
    public ImageButton(String text) {
        this(text, null, null);
    }

    public ImageButton(String text, ImageResource activeImage) {
        this(text, activeImage, null);
    }

    public ImageButton(ImageResource activeImageResource, ImageResource disabledImageResource) {
        this("", activeImageResource, disabledImageResource);
    }

    public ImageButton(String text, ImageResource activeImageResource, ImageResource disabledImageResource) {
        this();
        // Must run before prepareState, which reads negativeImageMagrin when styling the span.
        if (BrowserInfo.getInstance().getName().equals("Firefox")) {
            negativeImageMagrin = true;
        }
        prepareState();
        setText(text);
        setImageResource(activeImageResource, disabledImageResource);
    }

    @Override
    public void setStylePrimaryName(String style) {
        this.primaryStyleName = style;
        super.setStylePrimaryName(style);
    }

    /**
     * Adds the class rather than replacing all classes as the inherited single-argument version
     * does, so classes from prepareState and from callers build up.
     */
    public void setStyleName(String style) {
        addStyleName(style);
    }

    @Override
    public void addStyleName(String style) {
        super.addStyleName(style);
    }

    /**
     * Null is treated as empty. Empty text strips all padding and adds justIconStyle so the button
     * fits the icon; any other text gives the span 3px of side padding and clears the container
     * padding.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        if (text.equals("")) {
            span.getStyle().setPaddingLeft(0, Style.Unit.PX);
            span.getStyle().setPaddingRight(0, Style.Unit.PX);
            container.getStyle().setPadding(0, Style.Unit.PX);
            addStyleName("justIconStyle");
        } else {
            span.getStyle().setPaddingLeft(3, Style.Unit.PX);
            span.getStyle().setPaddingRight(3, Style.Unit.PX);
            container.getStyle().clearPadding();
            removeStyleName("justIconStyle");
        }
        span.setInnerText(text);
    }

    @Override
    public String getText() {
        return this.span.getInnerText();
    }

    public Style getButtonStyle() {
        return container.getStyle();
    }

    public Style getTextStyle() {
        return span.getStyle();
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        getElement().getStyle().setProperty("borderRadius", borderRadius + "px");
    }

    /**
     * Applies the stored borderRadius to all corners, or 0px when false; the side-specific setters
     * below do the same for their two corners.
     */
    public void setRoundButton(boolean isRound) {
        String radius = isRound ? borderRadius + "px" : "0px";
        getElement().getStyle().setProperty("borderRadius", radius);
    }

    public void setLeftRoundButton(boolean isRound) {
        String radius = isRound ? borderRadius + "px" : "0px";
        getElement().getStyle().setProperty("borderTopLeftRadius", radius);
        getElement().getStyle().setProperty("borderBottomLeftRadius", radius);
    }

    public void setRightRoundButton(boolean isRound) {
        String radius = isRound ? borderRadius + "px" : "0px";
        getElement().getStyle().setProperty("borderTopRightRadius", radius);
        getElement().getStyle().setProperty("borderBottomRightRadius", radius);
    }

    public void setTopRoundButton(boolean isRound) {
        String radius = isRound ? borderRadius + "px" : "0px";
        getElement().getStyle().setProperty("borderTopLeftRadius", radius);
        getElement().getStyle().setProperty("borderTopRightRadius", radius);
    }

    public void setBottomRoundButton(boolean isRound) {
        String radius = isRound ? borderRadius + "px" : "0px";
        getElement().getStyle().setProperty("borderBottomRightRadius", radius);
        getElement().getStyle().setProperty("borderBottomLeftRadius", radius);
    }

    public void setTransparent(boolean transparent) {
        if (transparent) {
            getElement().getStyle().setProperty("background", "transparent");
            getElement().getStyle().setProperty("border", "none");
        } else {
            getElement().getStyle().clearProperty("background");
            getElement().getStyle().clearProperty("border");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // An image shows only in its own state and only if its resource is set, so a null disabled
        // resource leaves a disabled button showing just its text.
        activeImage.setVisible(enabled && activeImageResource != null);
        disabledImage.setVisible(!enabled && disabledImageResource != null);
        // The two-argument setStyleName toggles the class: primaryStyleName plus -disabled is
        // added when disabled and removed when enabled.
        setStyleName(primaryStyleName + "-disabled", !enabled);
    }

    /**
     * Uses one resource for both states, so the icon looks the same when disabled apart from the
     * -disabled class.
     */
    public void setImageResource(ImageResource activeImageResource) {
        setImageResource(activeImageResource, activeImageResource);
    }

    public void setFontColor(String color) {
        container.getStyle().setColor(color);
    }

    public void setImageResource(ImageResource activeImageResource, ImageResource disabledImageResource) {
        this.activeImageResource = activeImageResource;
        this.disabledImageResource = disabledImageResource;
        // A null resource leaves the earlier image source in place; the visibility lines below
        // hide that image instead.
        if (activeImageResource != null) {
            this.activeImage.setResource(activeImageResource);
            this.activeImage.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
        }
        if (disabledImageResource != null) {
            this.disabledImage.setResource(disabledImageResource);
            this.disabledImage.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
        }
        this.activeImage.setVisible(isEnabled() && activeImageResource != null);
        this.disabledImage.setVisible(!isEnabled() && disabledImageResource != null);
        this.activeImage.addStyleName("imageButtonImage");
        this.disabledImage.addStyleName("imageButtonImage");

        if (negativeImageMagrin) {
            this.activeImage.addStyleName("iconActiveNegativeMargine");
            this.disabledImage.addStyleName("iconInactiveNegativeMargine");
        } else {
            this.activeImage.addStyleName("iconActive");
            this.disabledImage.addStyleName("iconInactive");
        }
    }

    /**
     * Runs from the main constructor after the field initialisers, so primaryStyleName still holds
     * defaultImageButtonStyle at this point.
     */
    protected void prepareState() {
        bundleInstance.imageButtonCss().ensureInjected();

        setStyleName(primaryStyleName);

        // Both images start hidden until setImageResource shows the one that fits the state.
        activeImage.setVisible(false);
        disabledImage.setVisible(false);

        span.getStyle().setHeight(14, Style.Unit.PX);
        span.getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
        span.getStyle().setDisplay(Style.Display.INLINE_BLOCK);
        if (negativeImageMagrin) {
            span.getStyle().setPaddingBottom(2, Style.Unit.PX);
        }

        // Clears any content the Button already had, so the container becomes its only child.
        getElement().setInnerText("");
        DOM.insertChild(getElement(), container, 0);
        DOM.insertChild(container, span, 0);
        // Each image is inserted before the span, which gives the order active image, disabled
        // image, text.
        DOM.insertBefore(container, activeImage.getElement(), span);
        DOM.insertBefore(container, disabledImage.getElement(), span);

        container.addClassName("buttonContent");

        bind();
    }

    /**
     * Keeps pushed and the primaryStyleName-pushed class in step. A left press sets both, and
     * releasing any mouse button clears them. Leaving the button while it is pressed also clears
     * them, so the pushed look does not stick.
     */
    protected void bind() {
        addMouseDownHandler(new MouseDownHandler() {
            public void onMouseDown(MouseDownEvent event) {
                // only the left mouse button pushes the button
                if (event.getNativeButton() != Event.BUTTON_LEFT) {
                    return;
                }
                pushed = true;
                addStyleName(primaryStyleName + "-pushed");
            }
        });

        addMouseUpHandler(new MouseUpHandler() {
            public void onMouseUp(MouseUpEvent event) {
                pushed = false;
                removeStyleName(primaryStyleName + "-pushed");
            }
        });

        addMouseOutHandler(new MouseOutHandler() {
            public void onMouseOut(MouseOutEvent event) {
                if (pushed) {
                    pushed = false;
                    removeStyleName(primaryStyleName + "-pushed");
                }
            }
        });
    }
}
