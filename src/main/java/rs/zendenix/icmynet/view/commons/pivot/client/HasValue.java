/*
 * Reads a value of type RT from an object of type O, or builds a widget to display it.
 */
package rs.zendenix.icmynet.view.commons.pivot.client;

import com.google.gwt.user.client.ui.Widget;

public interface HasValue<RT, O> {
  RT getValue(O object);
  Widget getWidget(O object);     
}
