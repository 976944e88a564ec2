/*
 * Holds an index and a selected flag, both fixed at construction, for a before-selection handler.
 */
package rs.zendenix.icmynet.view.commons.button.event;

public class RadioToggleBeforeSelectionEvent {

  private int index;
  private boolean selected;

  public RadioToggleBeforeSelectionEvent(int index, boolean selected) {
    this.index = index;
    this.selected = selected;
  }

  /**
   * @return the index
   */
  public int getIndex() {
    return index;
  }

  public boolean isSelected() {
    return selected;
  }
}
