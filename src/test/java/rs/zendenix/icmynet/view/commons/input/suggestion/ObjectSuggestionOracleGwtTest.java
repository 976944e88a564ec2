package rs.zendenix.icmynet.view.commons.input.suggestion;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.SuggestOracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.zendenix.icmynet.view.commons.input.suggestion.event.SearchEndEvent;

public class ObjectSuggestionOracleGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.CommonsTest";
	}

	private final List<String> shown = new ArrayList<String>();
	private int ends;

	/** Answers every request at once with the given candidates and records what is displayed. */
	private ObjectSuggestionOracle<String> oracle(String whitespace, final String... candidates) {
		ObjectSuggestionOracle<String> oracle = new ObjectSuggestionOracle<String>(whitespace);
		oracle.setDataProvider(new SuggestionDataProvider<String>() {
			@Override
			public void provideSuggestions(SuggestionRequest request) {
				finilizeRequest(request, Arrays.asList(candidates));
			}
		});
		oracle.getEventBus().addHandler(SearchEndEvent.TYPE, event -> ends++);
		return oracle;
	}

	private void ask(ObjectSuggestionOracle<String> oracle, String query) {
		shown.clear();
		oracle.requestSuggestions(new SuggestOracle.Request(query, 10), new SuggestOracle.Callback() {
			@Override
			public void onSuggestionsReady(SuggestOracle.Request request, SuggestOracle.Response response) {
				for (SuggestOracle.Suggestion s : response.getSuggestions()) {
					shown.add(s.getDisplayString());
				}
			}
		});
	}

	/** The emphasis lands on the matched words of the displayed text. */
	public void testEmphasisesMatchedWords() {
		ObjectSuggestionOracle<String> oracle = oracle("_", "  Baz   Qux", "Foo_bar", "none");
		ask(oracle, "qux");
		assertEquals(Arrays.asList("  Baz   <strong>Qux</strong>"), shown);
		ask(oracle, "BAR ba");
		assertEquals(Arrays.asList("  <strong>Ba</strong>z   Qux", "Foo_<strong>bar</strong>"), shown);
		assertEquals("Foo_bar", oracle.getObject("foo bar"));
	}

	/** A query that normalizes to nothing suggests nothing and still ends the search. */
	public void testBlankQueryEndsWithoutSuggestions() {
		ObjectSuggestionOracle<String> oracle = oracle("_", "a b");
		shown.add("stale");
		ask(oracle, " _ ");
		assertTrue(shown.isEmpty());
		assertEquals(1, ends);
	}

	/** A selected object is found again under the oracle's own whitespace characters. */
	public void testSelectedObjectFoundAgain() {
		ObjectSuggestBox<String> box = new ObjectSuggestBox<String>(oracle("_"));
		box.setSelectedObject("x_y");
		assertEquals("x_y", box.getText());
		assertEquals("x_y", box.getSelectedObject());
	}
}
