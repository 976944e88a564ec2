/*
 * Tests a header widget through its HeaderDisplay interface. Texts and an image URL set through
 * the display getters must show in the widget. hideTitle and hideImage must set display none on
 * the description and the image, and hideTitle(false) must set display block on the title.
 */
package rs.zendenix.icmynet.view.commons.display;

import com.google.gwt.junit.client.GWTTestCase;

public class OverviewHeaderWidgetGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testShowsTextsAndImageAndHidesThem() {
		OverviewHeaderWidget header = new OverviewHeaderWidget();
		HeaderDisplay display = header;
		display.getDisplayName().setText("core-router-1");
		display.getDisplayDescription().setText("Main router");
		display.getDisplayImage().setUrl("node.png");
		String text = header.getElement().getInnerText();
		assertTrue(text, text.contains("core-router-1") && text.contains("Main router"));
		// endsWith, since the browser may resolve the relative URL against the page address.
		assertTrue(header.nodeImage.getUrl().endsWith("node.png"));

		display.hideTitle(true);
		display.hideImage(true);
		// hideTitle(true) hides the description element as well.
		assertEquals("none", header.nodeDescr.getElement().getStyle().getDisplay());
		assertEquals("none", header.nodeImage.getElement().getStyle().getDisplay());
		display.hideTitle(false);
		assertEquals("block", header.nodeTitle.getElement().getStyle().getDisplay());
	}
}
