/*
 * Compare toggle built from a UiBinder template: a wrapper panel carries a tooltip, and an inner
 * button panel uses the compare image from the bundle as its background. Clicks on the wrapper go
 * to an optional ButtonClickHandler. The widget does not change its own state on a click, so the
 * caller must call setActive to switch the selected styles on or off.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class SlideRadioButton extends Composite {

    private static final String COMPARE_WITH_PREVIOUS_PERIOD = CommonsMessages.instance.mainPanelSliderTooltip();

    private static SlideRadioButtonUiBinder uiBinder = GWT.create(SlideRadioButtonUiBinder.class);

    @UiField
    HTMLPanel wrapper;

    @UiField
    HTMLPanel compareButton;

    @UiField
    Style style;

    private boolean active = false;

    private ButtonClickHandler buttonClickHandler;

    public SlideRadioButton() {
        super();
        // initWidget must run first, because it fills the UiField panels that setImage, setTitle
        // and bind use.
        initWidget(uiBinder.createAndBindUi(this));
        setImage();
        wrapper.setTitle(COMPARE_WITH_PREVIOUS_PERIOD);
        bind();
    }

    private void setImage() {
        // Sets the image as an inline CSS background from the resource's safe URI.
        compareButton.getElement().getStyle().setProperty("backgroundImage", "url(" + ButtonClientBundle.instance.compare().getSafeUri().asString() + ")");
    }

    private void bind() {
        wrapper.addDomHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Clicks are ignored while no handler is set.
                if (buttonClickHandler != null) {
                    buttonClickHandler.onClick();
                }
            }
        }, ClickEvent.getType());
    }

    public ButtonClickHandler getButtonClickHandler() {
        return buttonClickHandler;
    }

    public void setButtonClickHandler(ButtonClickHandler buttonClickHandler) {
        this.buttonClickHandler = buttonClickHandler;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Adds or removes both selected classes, keeping the active flag and the styles in step.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            activate();
        } else {
            deactivate();
        }
    }

    private void activate() {
        wrapper.addStyleName(style.wrapperSelected());
        compareButton.addStyleName(style.buttonSelected());
    }

    private void deactivate() {
        wrapper.removeStyleName(style.wrapperSelected());
        compareButton.removeStyleName(style.buttonSelected());
    }

    public interface ButtonClickHandler {
        void onClick();
    }

    interface SlideRadioButtonUiBinder extends UiBinder<Widget, SlideRadioButton> {
    }

    /**
     * CssResource bound through the style UiField; its two classes give the wrapper and the button
     * their active look.
     */
    interface Style extends CssResource {
        String buttonSelected();

        String wrapperSelected();
    }
}
