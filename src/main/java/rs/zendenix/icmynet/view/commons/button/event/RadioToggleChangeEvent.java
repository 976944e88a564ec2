/*
 * Carries a radio toggle change: the index, text and value of the affected entry, whether it is
 * selected, and the RadioToggleButton that sent it. All of these are set in the constructor and
 * only read afterwards through getters.
 */
package rs.zendenix.icmynet.view.commons.button.event;

import rs.zendenix.icmynet.view.commons.button.RadioToggleButton;

public class RadioToggleChangeEvent {

  private int selectedIndex;
  private RadioToggleButton sender;
  private String selectedText;
  private String selectedValue;
  /**
   * Boxed, so it can be null; unboxing the result of isSelected into a boolean would then throw.
   */
  private Boolean isSelected;

  public RadioToggleChangeEvent(int selectedIndex, String selectedText,
      String selectedValue, Boolean isSelected, RadioToggleButton sender) {
    this.selectedIndex = selectedIndex;
    this.sender = sender;
    this.selectedText = selectedText;
    this.selectedValue = selectedValue;
    this.isSelected = isSelected;
  }

  /**
   * @return the selectedIndex
   */
  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * @return the sender
   */
  public RadioToggleButton getSender() {
    return sender;
  }

  /**
   * @return the selectedText
   */
  public String getSelectedText() {
    return selectedText;
  }

  /**
   * @return the selectedValue
   */
  public String getSelectedValue() {
    return selectedValue;
  }

  /**
   * @return the isSelected
   */
  public Boolean isSelected() {
    return isSelected;
  }
}
