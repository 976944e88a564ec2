/*
 * Extends the image button with a selected state. It keeps a third image for the selected look,
 * placed in the container before the disabled image, and setCurrentStyle decides from the enabled
 * flag, the selected flag and the stored resources which image is visible and which CSS state
 * classes the widget carries. Clicks flip the selected flag unless preventDefault is set, and in
 * radio mode a click can select but not deselect. Mouse down, up and out keep the pushed flag and
 * its style class in step. Every constructor leads into the four-argument one, which injects the
 * CSS and prepares the DOM before assigning images.
 */
package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Image;

import rs.zendenix.icmynet.view.commons.info.BrowserInfo;

public class ToggleImageButton extends ImageButton {
  private boolean radioButtonBehavior = false;
  private Image selectedImage = new Image();
  private boolean selected = false;
  private ImageResource selectedImageResource;
  /**
   * When true, clicks change nothing, and the selected state moves only through setSelected.
   */
  private boolean preventDefault = false;
  
  ToggleImageButton() {
  }
  
  @UiConstructor 
  public ToggleImageButton(String text) {
    // All three resources are null here, so no image shows until setImageResource is called.
    this(text, null, null, null);
  }
  
  public ToggleImageButton(String text, ImageResource activeImageResource) {
    this(text, activeImageResource, activeImageResource, activeImageResource);
  }

  public ToggleImageButton(String text, ImageResource activeImageResource, ImageResource selectedImageResource) {
    this(text, activeImageResource, selectedImageResource, activeImageResource);
  }
  
  public ToggleImageButton(ImageResource activeImageResource, ImageResource selectedImageResource, ImageResource disabledImageResource) {
    this("", activeImageResource, selectedImageResource, disabledImageResource);
  }
  
  public ToggleImageButton(String text, ImageResource activeImageResource, ImageResource selectedImageResource, ImageResource disabledImageResource) {
    bundleInstance.toggleImageButtonCss().ensureInjected();
    // The flag must be set before setImageResource below, which reads it to choose the margin
    // class of the selected image.
    if (BrowserInfo.getInstance().getName().equals("Firefox")) {
      negativeImageMagrin = true;
    }
    primaryStyleName = "defaultToggleImageButtonStyle";
    // Runs before setImageResource so the selected image is already in the container when its
    // resource and visibility are set.
    prepareState();
    setText(text);
    setImageResource(activeImageResource, selectedImageResource, disabledImageResource);
  }
  
  @Override
  public void setImageResource(ImageResource activeImageResource) {
    setImageResource(activeImageResource, activeImageResource, activeImageResource);
  }
  
  @Override
  public void setImageResource(ImageResource activeImageResource, ImageResource disabledImageResource) {
    // This two-argument form uses the active resource as the selected one, so the selected look
    // shows the same picture; unlike the three-argument form it adds no image style classes to the
    // selected image.
    super.setImageResource(activeImageResource, disabledImageResource);
    this.selectedImageResource = activeImageResource;
    if (activeImageResource != null) {
      this.selectedImage.setResource(activeImageResource);
      this.selectedImage.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
    }
    setCurrentStyle(isEnabled());
  }
  
  public void setImageResource(ImageResource activeImageResource, ImageResource selectedImageResource, ImageResource disabledImageResource) {
    // A null disabled or selected resource falls back to the active one; for example (a, null,
    // null) gives active a, selected a and disabled a.
    super.setImageResource(activeImageResource, disabledImageResource != null ? disabledImageResource : activeImageResource);
    this.selectedImageResource = selectedImageResource != null ? selectedImageResource : activeImageResource;
    
    // selected image
    if (this.selectedImageResource != null) {
      this.selectedImage.setResource(this.selectedImageResource);
      this.selectedImage.getElement().getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
    }
    
    // The selected image is visible only when the button is enabled and selected and has a
    // resource; the active image then stays hidden.
    setCurrentStyle(isEnabled());
    
    // Apply common image style to the selected image
    this.selectedImage.addStyleName("imageButtonImage");
    if (this.negativeImageMagrin) {
      this.selectedImage.addStyleName("iconActiveNegativeMargine");
    }
    else {
      this.selectedImage.addStyleName("iconActive");
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Re-evaluated after the superclass call so image visibility and state classes follow the new
    // enabled value.
    super.setEnabled(enabled);
    setCurrentStyle(enabled);
  }
  
  public void setSelected(boolean selected) {
    this.selected = selected;
    setCurrentStyle(isEnabled());
  }
  
  /**
   * The conditions are mutually exclusive, so at most one image is visible, and a null resource
   * hides its image. The -disabled class applies only to a disabled button that is not selected. A
   * disabled selected button gets -selected-disabled instead: setEnabled(false) on a selected
   * button shows the disabled image and adds only -selected-disabled.
   */
  protected void setCurrentStyle(boolean enabled) {
    this.activeImage.setVisible  (enabled && !this.selected && this.activeImageResource != null);
    this.selectedImage.setVisible(enabled &&  this.selected &&  this.selectedImageResource != null);
    this.disabledImage.setVisible(!enabled && this.disabledImageResource != null);
    this.setStyleName(primaryStyleName + "-disabled", !enabled && !selected );
    // Mirrors the pushed flag kept by the mouse handlers, so restyling during a press keeps the
    // pushed look.
    this.setStyleName(primaryStyleName + "-pushed", this.pushed);
    this.setStyleName(primaryStyleName + "-selected", enabled && selected );
    this.setStyleName(primaryStyleName + "-selected-disabled", !enabled && selected);
  }
  
  public boolean isSelected() {
    return selected;
  }
  
  public boolean isRadioButtonBehavior() {
    return radioButtonBehavior;
  }

  public void setRadioButtonBehavior(boolean radioButtonBehavior) {
    this.radioButtonBehavior = radioButtonBehavior;
  }
  
  @Override
  protected void prepareState() {
    super.prepareState();
    
    this.selectedImage.setVisible(false);
    // Puts the selected image in front of the disabled image inside the container, fixing its DOM
    // position before any resource is set.
    DOM.insertBefore(container, this.selectedImage.getElement(), this.disabledImage.getElement());
  }
  
  @Override
  protected void bind() {

    addMouseDownHandler(new MouseDownHandler() {
      public void onMouseDown(MouseDownEvent event) {
        // Only works for left buttons.
        if (event.getNativeButton() != Event.BUTTON_LEFT) {
          return;
        }
        ToggleImageButton.this.pushed = true;
        addStyleName(primaryStyleName + "-pushed");
      }
    });

    addMouseUpHandler(new MouseUpHandler() {
      public void onMouseUp(MouseUpEvent event) {
        // Clears the pushed state for any mouse button, while mouse down reacts only to the left
        // one.
        ToggleImageButton.this.pushed = false;
        removeStyleName(primaryStyleName + "-pushed");
      }
    });

    addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        if (!preventDefault) {
          if (!selected) {
            setSelected(true);
          } else {
            // In radio mode a second click on a selected button is ignored, so the button cannot
            // deselect itself.
            if (!radioButtonBehavior) {
              setSelected(false);
            }
          }
        }
      }
    });

    addMouseOutHandler(new MouseOutHandler() {
      public void onMouseOut(MouseOutEvent event) {
        // Leaving the widget while pressed drops the pushed look, so a press that ends outside the
        // widget does not keep the pushed class.
        if (ToggleImageButton.this.pushed) {
          ToggleImageButton.this.pushed = false;
          removeStyleName(primaryStyleName + "-pushed");
        }
      }
    });

  }
  
  public void setPreventDefault(boolean preventDefault) {
    this.preventDefault = preventDefault;
  }
}
