/*
 * Star-shaped toggle icon built on ImageButton: three image resources in static fields, shared by
 * all instances, set its look, and setSelected switches between the highlighted and plain images.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.resources.client.ImageResource;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;

public class HighlightButton extends ImageButton {

    protected static ImageResource highlitedImage = ButtonClientBundle.instance.highlightSelected();
    protected static ImageResource unHighlitedImage = ButtonClientBundle.instance.highlight();
    protected static ImageResource disabledImageResource = ButtonClientBundle.instance.highlightDisabled();

    private boolean isSelected;

    public HighlightButton() {
        super("", unHighlitedImage, disabledImageResource);
        isSelected = false;
        // This removal has to come before the primary name changes, because it reads
        // primaryStyleName, which still holds the class prepareState added. The override then
        // moves the -disabled and -pushed classes over to transparentStyle.
        super.removeStyleName(primaryStyleName);
        super.setStylePrimaryName("transparentStyle");
        super.addStyleName("starButton");
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        // The enabled state is read only at this call, so a disabled button shows the plain image
        // even when selected.
        if (this.isSelected && this.isEnabled()) {
            super.setImageResource(highlitedImage, disabledImageResource);
        } else {
            super.setImageResource(unHighlitedImage, disabledImageResource);
        }
    }
}
