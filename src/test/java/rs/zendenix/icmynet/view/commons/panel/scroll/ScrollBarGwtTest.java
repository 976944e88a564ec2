package rs.zendenix.icmynet.view.commons.panel.scroll;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

public class ScrollBarGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testDragEndClearsTheHostPageSelectionAndKeepsTheGlassPositioned() {
		ScrollBar bar = new ScrollBar();
		bar.setType(ScrollBar.Type.VERTICAL);
		RootPanel.get().add(bar);
		selectHostPageText();
		assertTrue(hostPageRangeCount() > 0);

		// the glass is the last child; a press and release on it is a whole drag
		DomEvent.fireNativeEvent(Document.get().createMouseDownEvent(0, 0, 0, 0, 0, false, false, false, false,
				NativeEvent.BUTTON_LEFT), bar.getWidget(4));
		DomEvent.fireNativeEvent(Document.get().createMouseUpEvent(0, 0, 0, 0, 0, false, false, false, false,
				NativeEvent.BUTTON_LEFT), bar.getWidget(4));
		assertEquals(0, hostPageRangeCount());
		// without a position of its own the glass collapses to 0 px and the next drag catches nothing
		assertEquals("absolute", bar.getWidget(4).getElement().getStyle().getPosition());
		RootPanel.get().clear();
	}

	private static native void selectHostPageText() /*-{
		var text = $doc.createElement("div");
		text.innerHTML = "selected text";
		$doc.body.appendChild(text);
		$wnd.getSelection().selectAllChildren(text);
	}-*/;

	private static native int hostPageRangeCount() /*-{
		return $wnd.getSelection().rangeCount;
	}-*/;
}
