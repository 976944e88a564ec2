/*
 * Renders one coloured severity segment, where the level picks the background colour and a
 * localized default tooltip. Subclasses supply the content through addLabel, which is expected to
 * call addChild. A click handler can be attached before or after the child widget, because
 * whichever of addChild or addClickHandler arrives second wires the click and the hover styling
 * onto that child.
 */
package rs.zendenix.icmynet.view.commons.display.severity;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import rs.zendenix.icmynet.utility.SeverityLevel;
import rs.zendenix.icmynet.view.commons.display.severity.resource.SeverityDisplayBundle;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public abstract class SimpleSeverityDisplay extends Composite {

    private static Binder uiBinder = GWT.create(Binder.class);

    @UiField
    FlowPanel simpleHolder;

    /**
     * The child added last; click and hover handlers are attached to it, not to the holder.
     */
    private Widget widget;
    private ClickHandler handler;
    /**
     * Kept so setTitle can name the level later.
     */
    private int severity;

    /**
     *
     * @param level - Value between 0-7
     */
    public SimpleSeverityDisplay(int level) {

        SeverityDisplayBundle.severitybundleInstance.severityDisplayCss().ensureInjected();
        initWidget(uiBinder.createAndBindUi(this));

        simpleHolder.setStylePrimaryName("simple-display-holder");
        simpleHolder.getElement().getStyle()
                .setBackgroundColor(SeverityLevel.getColorForLevelExceptionSafe(level));

        // Default tooltip on the holder; setTitle later replaces it.
        simpleHolder.setTitle(CommonsMessages.instance.mainPanelTableSeverityLevel( String.valueOf(level)));
         this.severity = level;
    }

    public void addChild(Widget widget){
        this.widget = widget;
        simpleHolder.add(widget);
        // Binding happens here only if a handler came first, and each such call registers another
        // set of handlers on the new widget.
        if(handler != null){
            bindHandlers();
        }
    }
    
    public void addClickHandler(ClickHandler handler){
        this.handler = handler;
        // Each call made after a child exists binds again, so two calls leave two click handlers
        // on the same widget.
        if(widget != null){
            bindHandlers();
        }
    }

    // Register mouse handlers to client handler supplied by user
    private void bindHandlers(){
        // Mouse-over switches the child to bold underlined text and mouse-out restores normal
        // weight with no decoration.
        widget.addDomHandler(handler, ClickEvent.getType());
        widget.addDomHandler(new MouseOverHandler() {
            public void onMouseOver(MouseOverEvent event) {
                widget.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
                widget.getElement().getStyle().setTextDecoration(Style.TextDecoration.UNDERLINE);
            }
        }, MouseOverEvent.getType());
        widget.addDomHandler(new MouseOutHandler() {
            public void onMouseOut(MouseOutEvent event) {
                widget.getElement().getStyle().setFontWeight(Style.FontWeight.NORMAL);
                widget.getElement().getStyle().setTextDecoration(Style.TextDecoration.NONE);
            }
        }, MouseOutEvent.getType());
    }

    @Override
    public void setTitle(String title){
        // The outer widget keeps the raw title, while the holder's tooltip becomes a localized
        // message combining the level name and that title.
        super.setTitle(title);
        simpleHolder.setTitle(CommonsMessages.instance.mainPanelSeverityLevelCondition(SeverityLevel.getNameForExceptionSafe(severity), title));
    }

    /**
     * Subclasses implement this to add their content, normally through addChild.
     */
    public abstract void addLabel();

    interface Binder extends UiBinder<Widget, SimpleSeverityDisplay> { }
}
