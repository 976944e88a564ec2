package rs.zendenix.icmynet.view.commons.chip;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A name chip with a remove mark that shows only in edit mode. The name is clickable only outside
 * edit mode and only when a click handler is set.
 */
public class ChipWidget extends Composite {
  private static ChipWidgetUiBinder uiBinder = GWT.create(ChipWidgetUiBinder.class);

  interface ChipWidgetUiBinder extends UiBinder<Widget, ChipWidget> {
  }

  interface Style extends CssResource {
    String pointer();
  }

  @UiField
  InlineLabel nameLabel;
  @UiField
  InlineLabel iks;
  @UiField
  Style style;
  private String name;
  private boolean editMode;
  private RemoveHandler removeHandler;
  private ClickChipHandler clickChipHandler;

  /**
   * @param name caller name.
   */
  public ChipWidget(String name, boolean editMode) {
    this.name = name;
    // Binding must come first: nameLabel, iks and style are null until createAndBindUi fills them.
    initWidget(uiBinder.createAndBindUi(this));
    nameLabel.setText(name);
    // No click handler exists yet at this point, so the pointer style is never applied here. Call
    // setEditMode again after setClickChipHandler to get it.
    setEditMode(editMode);
  }

  /**
   * Gets the caller name. Initialized from the param in constructor.
   *
   * @return {@link #name}.
   * @see #ChipWidget(String, boolean)
   */
  public String getName() {
    return name;
  }

  /**
   * Set edit mode.
   *
   * @param editMode {@code true} for edit mode. {@code false} for normal mode.
   */
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    iks.setVisible(editMode);
    if (!editMode && clickChipHandler != null) {
      // The pointer style goes with the same condition onNameClick checks, so the pointer only
      // shows when a click will do something.
      nameLabel.addStyleName(style.pointer());
    } else
      nameLabel.removeStyleName(style.pointer());
  }

  /**
   * Sets the handler for removing the {@link ChipWidget}.
   *
   * @param removeHandler see {@link #removeHandler}.
   * @see RemoveHandler
   */
  public void setRemoveHandler(RemoveHandler removeHandler) {
    this.removeHandler = removeHandler;
  }

  /**
   * Handles the click on the remove mark and notifies the {@link #removeHandler}.
   *
   * @param e the click event.
   */
  @UiHandler("iks")
  void onClick(ClickEvent e) {
    // The remove mark is visible in edit mode, so a remove handler must be set before edit mode is
    // switched on.
    removeHandler.onRemove(this);
  }

  /**
   * Handles the click on the name label and notifies the {@link #clickChipHandler}.
   *
   * @param e the click event.
   */
  @UiHandler("nameLabel")
  void onNameClick(ClickEvent e) {
    if (!editMode && clickChipHandler != null) {
      clickChipHandler.onClick(this);
    }
  }

  /**
   * Interface {@link ClickChipHandler} lets its implementations be notified when the {@link ChipWidget} is clicked.
   *
   * @see ClickChipHandler
   */
  public interface ClickChipHandler {
    void onClick(ChipWidget chip);
  }

  /**
   * Interface {@link RemoveHandler} lets its implementations be notified when the {@link ChipWidget} is going to be
   * removed.
   *
   * @see RemoveHandler
   */
  public interface RemoveHandler {
    void onRemove(ChipWidget chip);
  }

  /**
   * Gets the {@link ClickChipHandler} handler.
   *
   * @return {@link #clickChipHandler}.
   * @see ClickChipHandler
   */
  public ClickChipHandler getClickChipHandler() {
    return clickChipHandler;
  }

  /**
   * Sets the {@link ClickChipHandler} handler.
   *
   * @param clickChipHandler see {@link #clickChipHandler}.
   * @see ClickChipHandler
   */
  public void setClickChipHandler(ClickChipHandler clickChipHandler) {
    this.clickChipHandler = clickChipHandler;
  }
}
