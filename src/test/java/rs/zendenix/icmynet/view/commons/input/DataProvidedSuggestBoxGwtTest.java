/*
 * Tests DataProvidedSuggestBox over Host objects whose display text is their name. Setup installs
 * a data provider that records each query, tagged " loading" when the box's loader is visible at
 * that moment, and answers at once with both hosts through finilizeRequest. key() fires native
 * key-down events at the suggest box's value box to steer the suggestion list. Selection and
 * invalid-input handlers append to the shared events list.
 */
package rs.zendenix.icmynet.view.commons.input;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.zendenix.icmynet.view.commons.input.suggestion.SuggestionDataProvider;
import rs.zendenix.icmynet.view.commons.input.suggestion.SuggestionRequest;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.InvalidSelectionEvent;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.SelectionEvent;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class DataProvidedSuggestBoxGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	/**
	 * toString is the text put into the box when a host is selected.
	 */
	static class Host {
		final String name;

		Host(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final Host alpha = new Host("Alpha router");
	private final Host beta = new Host("Beta switch");
	private final List<String> queries = new ArrayList<String>();
	private final List<Object> events = new ArrayList<Object>();
	private DataProvidedSuggestBox<Host> box;

	@Override
	protected void gwtSetUp() {
		box = new DataProvidedSuggestBox<Host>();
		box.getSuggestOracle().setDataProvider(new SuggestionDataProvider<Host>() {
			@Override
			public void provideSuggestions(SuggestionRequest request) {
				// Records whether the loader is showing while the request is being answered.
				queries.add(request.getQuery() + (box.loader.isVisible() ? " loading" : ""));
				finilizeRequest(request, Arrays.asList(alpha, beta));
			}
		});
		RootPanel.get().add(box);
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private void key(int code) {
		DomEvent.fireNativeEvent(Document.get().createKeyDownEvent(false, false, false, false, code),
				box.getSuggestBox().getValueBox());
	}

	public void testAsksProviderAndSelectsObject() {
		box.addSelectionHandler(new SelectionEvent.Handler() {
			@Override
			public <T> void onSelect(SelectionEvent<T> event) {
				events.add(event.getObject());
			}
		});
		box.getSuggestBox().setText("swi");
		box.getSuggestBox().showSuggestionList();
		// The provider ran once with the loader visible, and the loader is hidden again once the
		// answer arrives.
		assertEquals(Arrays.asList("swi loading"), queries);
		assertFalse(box.loader.isVisible());
		assertTrue(box.getSuggestBox().isSuggestionListShowing());

		// Down then Enter commits the highlighted suggestion, which must be beta, both as text and
		// as the selected object.
		key(KeyCodes.KEY_DOWN);
		key(KeyCodes.KEY_ENTER);
		assertEquals("Beta switch", box.getSuggestBox().getText());
		assertSame(beta, box.getSelectedObject());
		assertSame(beta, events.get(0));
		assertFalse(box.error.isVisible());
	}

	public void testInvalidSelectionShownOrFired() {
		// A value that matches no object marks the box invalid; with the icon in use, the error
		// widget shows the not-empty message as its title.
		box.getSuggestBox().setValue("nothing", true);
		assertTrue(box.error.isVisible());
		assertEquals(CommonsMessages.instance.validatorNotEmpty(), box.error.getTitle());

		// With the icon turned off, the same failure arrives as an InvalidSelectionEvent and the
		// error widget stays hidden.
		box.setUseIcon(false);
		box.addInvalidInputHandler(new InvalidSelectionEvent.Handler() {
			@Override
			public <T> void onInvalidSelection(InvalidSelectionEvent<T> event) {
				events.add(event.getMessage());
			}
		});
		box.getSuggestBox().setValue("still nothing", true);
		assertFalse(box.error.isVisible());
		assertEquals(Arrays.<Object>asList(CommonsMessages.instance.validatorNotEmpty()), events);
		// validate throws while no object is selected.
		try {
			box.validate();
			fail("empty selection accepted");
		} catch (InvalidInputException expected) {
		}
	}
}
