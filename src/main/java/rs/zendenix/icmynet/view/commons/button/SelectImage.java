/*
 * Checkbox-like 20×20 image that keeps a selected flag and chooses one of four bundle images from
 * that flag and from whether the pointer is over it. A click flips the flag and fires a native
 * change event on the image itself, which is how listeners added through addChangeHandler learn of
 * user toggles. setSelected changes the flag without firing an event. Hovering shows the hover
 * version of the current state, and mouse out restores the plain one.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Image;

import rs.zendenix.icmynet.view.commons.button.resource.SelectButtonClientBundle;

public class SelectImage extends Image implements HasChangeHandlers {

    private boolean selected;

    public SelectImage() {
        super();
        setPixelSize(20, 20);
        setResource(SelectButtonClientBundle.instance.unselected());
        bindHandlers();
    }

    private void bindHandlers() {
        this.addMouseOverHandler(new MouseOverHandler() {
            @Override
            public void onMouseOver(MouseOverEvent event) {
                if (selected) {
                    setResource(SelectButtonClientBundle.instance.selectedHover());
                } else {
                    setResource(SelectButtonClientBundle.instance.unselectedHover());
                }
            }
        });

        addMouseOutHandler(new MouseOutHandler() {
            @Override
            public void onMouseOut(MouseOutEvent event) {
                setImageResource();

            }
        });

        addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Keeps the click from reaching the click handlers of enclosing widgets.
                event.stopPropagation();
                selected = !selected;
                // The hover version is shown because the pointer is still over the image after the
                // click.
                if (selected) {
                    setResource(SelectButtonClientBundle.instance.selectedHover());
                } else {
                    setResource(SelectButtonClientBundle.instance.unselectedHover());
                }
                // Sent as a DOM event so that it reaches handlers registered through addDomHandler
                // in addChangeHandler.
                ChangeEvent.fireNativeEvent(Document.get().createChangeEvent(), SelectImage.this);
            }
        });
    }

    /**
     * Updates only the image; no change event is fired.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.setImageResource();
    }

    public boolean isSelected() {
        return selected;
    }

    private void setImageResource() {
        if (selected) {
            setResource(SelectButtonClientBundle.instance.selected());
        } else {
            setResource(SelectButtonClientBundle.instance.unselected());
        }
    }

    @Override
    public HandlerRegistration addChangeHandler(ChangeHandler handler) {
        return addDomHandler(handler, ChangeEvent.getType());
    }
}
