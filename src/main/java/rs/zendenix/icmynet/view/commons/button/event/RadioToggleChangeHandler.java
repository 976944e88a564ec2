/*
 * Callback interface that takes the RadioToggleChangeEvent describing a change.
 */
package rs.zendenix.icmynet.view.commons.button.event;

public interface RadioToggleChangeHandler {
  void onValueChange(RadioToggleChangeEvent event);
}
