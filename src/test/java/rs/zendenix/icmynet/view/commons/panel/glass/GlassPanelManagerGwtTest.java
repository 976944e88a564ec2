/*
 * Checks that the glass manager for a container lays one glass element over it while blocked.
 * Blocking also sets the container to relative positioning. Unblocking removes the glass and
 * clears that position again.
 */
package rs.zendenix.icmynet.view.commons.panel.glass;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.RootPanel;

public class GlassPanelManagerGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testBlockLaysGlassOverTheWidgetUntilUnblock() {
		HTMLPanel container = new HTMLPanel("<span>chart</span>");
		RootPanel.get().add(container);
		// Blocking twice still adds a single glass child, so the container holds only its span and
		// one glass, making 2 children.
		GlassPanelManager.get(container).block();
		GlassPanelManager.get(container).block();
		assertEquals(2, container.getElement().getChildCount());
		assertEquals("relative", container.getElement().getStyle().getPosition());

		// One unblock after the two blocks removes the glass, so the blocks are not counted and
		// nested.
		GlassPanelManager.get(container).unblock();
		assertEquals(1, container.getElement().getChildCount());
		// The inline position set by block is removed, leaving an empty value.
		assertEquals("", container.getElement().getStyle().getPosition());
		RootPanel.get().clear();
	}
}
