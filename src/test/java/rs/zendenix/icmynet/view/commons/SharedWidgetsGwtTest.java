package rs.zendenix.icmynet.view.commons;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import rs.zendenix.icmynet.view.commons.button.HighlightButton;
import rs.zendenix.icmynet.view.commons.button.ImageButton;
import rs.zendenix.icmynet.view.commons.button.SelectImage;
import rs.zendenix.icmynet.view.commons.button.ToggleImageButton;
import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;
import rs.zendenix.icmynet.view.commons.input.CustomListBox;
import rs.zendenix.icmynet.view.commons.input.resource.DefaultInputBundle;
import rs.zendenix.icmynet.view.commons.menu.ContextMenu;
import rs.zendenix.icmynet.view.commons.panel.CustomDeckPanel;
import rs.zendenix.icmynet.view.commons.panel.CustomScrollPanel;
import rs.zendenix.icmynet.view.commons.panel.HistoryPanel;

/**
 * Every widget of the shared area builds under the GWT compiler and attaches to a page.
 */
public class SharedWidgetsGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	public void testEveryWidgetAttaches() {
		RootPanel root = RootPanel.get();
		root.add(new ImageButton("a", ButtonClientBundle.instance.ok(), ButtonClientBundle.instance.okDisabled()));
		root.add(new ToggleImageButton("b", ButtonClientBundle.instance.ok()));
		root.add(new HighlightButton());
		root.add(new SelectImage());
		root.add(new CustomListBox());
		root.add(new CustomListBox(false));
		CustomScrollPanel scroll = new CustomScrollPanel();
		scroll.add(new Label("x"));
		root.add(scroll);
		CustomDeckPanel deck = new CustomDeckPanel();
		deck.addWidget(new CustomScrollPanel(), "one");
		root.add(deck);
		new ContextMenu().show();
		new HistoryPanel().setHistoryList(new java.util.ArrayList<Object>());
		assertNotNull(DefaultInputBundle.instance.defaultCss().getText());
	}
}
