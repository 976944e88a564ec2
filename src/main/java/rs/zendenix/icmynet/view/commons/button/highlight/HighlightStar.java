/*
 * Shows a clickable star whose background image switches between the plain and selected star from
 * ButtonClientBundle as setActive changes the selection. The constructor builds the UiBinder
 * template, sets the plain image and a tooltip, then wires clicks on the panel to an optional
 * ButtonClickHandler. Clicks alone never change the selection; only setActive does, and it is
 * ignored while the widget is disabled, whereas setEnabled only toggles the template's enabled CSS
 * class.
 */
package rs.zendenix.icmynet.view.commons.button.highlight;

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

/**
 * A radio button based on a star instead of the classic round option
 */
public class HighlightStar extends Composite {
    /**
     * Read once when the class loads, so every star shares the same tooltip text.
     */
    private static final String HIGHLIGHT_MONITOR = CommonsMessages.instance.mainPanelHighlightMonitor();

    private static HighlightStarUiBinder uiBinder = GWT.create(HighlightStarUiBinder.class);
    protected ButtonClientBundle bundleInstance = GWT.create(ButtonClientBundle.class);

    @UiField HTMLPanel highlightStar;

    @UiField Style style;

    /** Whether the button is selected */
    private boolean active = false;

    /** Whether the button is enabled */
    private boolean enabled = true;

    /** The handler for the button clicks */
    private ButtonClickHandler buttonClickHandler;

    public HighlightStar() {
        initWidget(uiBinder.createAndBindUi(this));
        setImage();
        highlightStar.setTitle(HIGHLIGHT_MONITOR);
        bind();
    }

    private void setImage() {
        highlightStar.getElement().getStyle()
                .setProperty("backgroundImage", "url(" + ButtonClientBundle.instance. highlight().getSafeUri().asString() + ")");
    }

    private void bind() {
        highlightStar.addDomHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Clicks that arrive before a handler is set are dropped; the enabled flag is not
                // checked here, so the handler decides what a click does.
                if(buttonClickHandler != null) {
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
     * While disabled, both the flag and the image stay unchanged; for example setEnabled(false)
     * then setActive(true) leaves isActive false and the plain star showing.
     */
    public void setActive(boolean active) {
        if(!isEnabled()) {
            return;
        }
        this.active = active;
        if(active) {
            activate();
        } else {
            deactivate();
        }
    }

    /**
     * Leaves the selection and its image as they are.
     */
    public void setEnabled(boolean enable) {
        enabled = enable;
        enable();
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void enable() {
        // Adds the enabled class when enabled is true and removes it otherwise.
        highlightStar.setStyleName(style.enabled(), enabled);
    }

    private void activate() {
        highlightStar.getElement().getStyle()
                .setProperty("backgroundImage",
                        "url(" + ButtonClientBundle.instance. highlightSelected().getSafeUri()
                                .asString() + ")");
    }

    private void deactivate() {
        highlightStar.getElement().getStyle()
                .setProperty("backgroundImage", "url(" + ButtonClientBundle.instance. highlight().getSafeUri().asString() + ")");
    }

    public interface ButtonClickHandler {
        void onClick();
    }

    interface Style extends CssResource {
        String enabled();
    }

    interface HighlightStarUiBinder extends UiBinder<Widget, HighlightStar> { }
}
