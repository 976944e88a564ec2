package rs.zendenix.icmynet.view.commons.input.suggestion;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.SuggestOracle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.zendenix.icmynet.view.commons.input.suggestion.event.SearchBeginEvent;
import rs.zendenix.icmynet.view.commons.input.suggestion.event.SearchEndEvent;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Major part of existing GWT suggestion oracle implementations mostly works 
 * with strings, as a representation of the candidates taken from some data source.
 * In many cases it would be more convenient to have oracle based on underlying 
 * objects (for example, person object instead of name string).
 * <p>
 * The main difference is that this SuggestionDataProvider provides list of 
 * objects as response of a request for the suggestions. 
 * <p>
 * To inform this oracle about the requests, a data provider needs 
 * to be registered with the oracle. Calls to provideSuggestions method will 
 * be propagated from the oracle to the data provider. After the result objects are
 * collected, it is the responsibility of the data provider to call {@link SuggestionObserver} 
 * in order to notify oracle that requested data is ready
 * <p>
 * Another difference is that it cannot function without {@link SuggestionDataProvider},
 * so during each request data provider must be able to provide list of objects.
 * 
 *
 * @param <T> type of object used as candidate for the suggestions.
 */
public class ObjectSuggestionOracle<T> extends MultiWordSuggestOracle 
                                       implements SuggestionObserver<T> {
  
  private static final String WHITESPACE_STRING = " ";
  
  private SuggestionDataProvider<T> dataProvider;
  private char[] whitespaceChars;
  private EventBus bus;
  private CandidateTransformer<T> candidateTransformer;
  /**
   * Maps normalized candidate strings to objects. Equal keys keep the last candidate. The map is
   * cleared whenever a new candidate list arrives.
   */
  private Map<String, T> objectsFromLastRequest;

  /**
   * Range [startIndex, endIndex) of a query word match in the normalized candidate.
   */
  private static class WordBounds implements Comparable<WordBounds> {
    final int startIndex;
    final int endIndex;

    public WordBounds(int startIndex, int length) {
      this.startIndex = startIndex;
      this.endIndex = startIndex + length;
    }

    /**
     * {@inheritDoc}
     */
    public int compareTo(WordBounds that) {
      // Earlier start sorts first. On equal starts the longer match sorts first, so "abc" (2,5)
      // ranks before "ab" (2,4).
      int comparison = startIndex - that.startIndex;
      
      /*
       * by convention longer is smaller, otherwise we would attempt to replace
       * substrings
       */
      if (comparison == 0) {
        comparison = that.endIndex - endIndex;
      }
      return comparison;
    }
  }
  
  /**
   * Creates default version of the oracle, where only the space character
   * is treated as white space.
   */
  public ObjectSuggestionOracle() {
    // A single space is the only extra character mapped to whitespace.
    this(WHITESPACE_STRING);
  }
  
  /**
   * Creates oracle with defined whitespace characters, which are replaced with
   * white space for suggestion string generation. This might be useful for 
   * special case when search strings contain character which are not visible
   * on the display, but might appear in the string representation of the 
   * object. 
   * 
   * @param whitespaceChars defines which characters should be displayed as 
   * white space (to help user see enlisted suggestion if one or more characters have
   * non-whitespace code 
   */
  public ObjectSuggestionOracle(String whitespaceChars) {
    // A null argument throws here. Each character of the string becomes one whitespace character.
    this.whitespaceChars = new char[whitespaceChars.length()];
    for (int i = 0; i < whitespaceChars.length(); i++) {
      this.whitespaceChars[i] = whitespaceChars.charAt(i);
    }
    
    // The default uses toString and maps null objects to null.
    candidateTransformer = new CandidateTransformer<T>() {
      @Override
      public String objectToString(T object) {
        if (object != null) {
          // assumption: object has proper toString() method
          return object.toString();
        }
        return null;
      }
      
    };
    
    objectsFromLastRequest = new HashMap<String, T>();
    // Each oracle owns its bus. ObjectSuggestBox reads it through getEventBus.
    bus = new SimpleEventBus();
  }
  
  public char[] getWhitespaceChars() {
    return whitespaceChars;
  }

  /** 
   * Creates an {@link OracleSuggestionRequest} object and propagates it to 
   * the registered {@link SuggestionDataProvider}. When the data is collected 
   * by the provider, the given callback is called in order to propagate 
   * collected suggestions to the view. 
   * 
   * @param request suggestion request from the view
   * @param callback callback to be called when results are ready
   */
  @Override
  public void requestSuggestions(
      SuggestOracle.Request request, 
      final SuggestOracle.Callback callback) {
    // SearchEndEvent fires only in notifyCandidatesReady, so a provider that never reports back
    // leaves the search begun.
    bus.fireEvent(new SearchBeginEvent());
    // A data provider must be set before the first request.
    dataProvider.provideSuggestions(new OracleSuggestionRequest(request, callback, whitespaceChars));
  }

  /**
   * 
   * @param provider defines implementation of the data provider for the 
   * suggestion oracle.
   * 
   * @return reference to <tt>this</tt> in order to provide fluent API.
   */
  public ObjectSuggestionOracle<T> setDataProvider(
      SuggestionDataProvider<T> provider) {
    // The assertion only runs with assertions enabled. Otherwise a null provider fails at
    // addObserver.
    assert (provider != null) : CommonsMessages.instance.validatorSetDataProvider();
    
    // Detaching the previous provider stops it from delivering results to this oracle.
    if (dataProvider != null) {
      dataProvider.removeObserver(this);
    }
    dataProvider = provider;
    dataProvider.addObserver(this);
    return this;
  }

  @Override
  public void notifyCandidatesReady(SuggestionRequest request, List<T> candidates) {
    // Only the OracleSuggestionRequest built in requestSuggestions is accepted. Any other
    // SuggestionRequest throws ClassCastException.
    OracleSuggestionRequest oracleRequest = (OracleSuggestionRequest)request;
    final int limit = oracleRequest.getLimit();
    final List<MultiWordSuggestion> suggestions = 
        convertToFormattedSuggestions(oracleRequest.getNormalizedQuery(), candidates); 
    
    // For example, 12 matches with limit 10 drops the last two and reports 2 more suggestions.
    int numberTruncated = Math.max(0, suggestions.size() - limit);
    // Removing from the end keeps the remaining indices valid.
    for (int i = suggestions.size() - 1; i >= limit; i--) {
      suggestions.remove(i);
    }
    
    SuggestOracle.Response response = new SuggestOracle.Response(suggestions);
    response.setMoreSuggestionsCount(numberTruncated);
    oracleRequest.getCallback().onSuggestionsReady(oracleRequest.getRequest(), response);
    
    bus.fireEvent(new SearchEndEvent());
  }
  
  /**
   * Generates suggestions from objects retrieved by the request. This method is used 
   * in notifyCandidatesReady method.
   * @param query user input string
   * @param candidates list of objects from which suggestions are to be generated.
   * 
   * @return list of formatted suggestions, which should be displayed to the user
   * based on objects defined in <tt>candidates</tt> list. 
   */
  private List<MultiWordSuggestion> convertToFormattedSuggestions(
      String query, List<T> candidates) {
    // we don't know how many useful suggestions we will find, so we use a list
    List<MultiWordSuggestion> suggestions = new ArrayList<MultiWordSuggestion>();
    
    // Clearing also drops objects stored earlier through setObject.
    objectsFromLastRequest.clear();
    // create formatted suggestions for display and corresponding objects which are mapped 
    // to values selectable from the suggestion list
    for (T candidate : candidates) {
      /*
       * split each string received from the data source into chunks, based on the 
       * search query. Every chunk is escaped; chunks matching a part of the query
       * are additionally emphasized. 
       */
      int cursor = 0;
      int index = 0;
      // A candidate whose transformer returns null cannot be normalized and throws here.
      String formattedSuggestion = candidateTransformer.objectToString(candidate);
      String normalized = Normalization.normalize(formattedSuggestion, whitespaceChars);
      // The object is stored before matching, so it stays resolvable even if it gets no
      // suggestion.
      objectsFromLastRequest.put(normalized, candidate);
      // Match offsets are found in the normalized string; this maps them back to the displayed one.
      int[] positions = normalizedPositions(formattedSuggestion);
      
      SafeHtmlBuilder accum = new SafeHtmlBuilder();

      /*
       * find each word in the search query in the candidate string. This is done
       * to determine which parts of the suggestion string should be emphasized
       * in the view.
       */
      String[] searchWords = query.trim().split(WHITESPACE_STRING);
      while (true) {
        
        // Each pass takes the earliest match at or after index, preferring the longer word at the
        // same position.
        WordBounds wordBounds = findNextWord(normalized, searchWords, index);
        if (wordBounds == null) {
          break;
        }

        int start = positions[wordBounds.startIndex];
        int end = positions[wordBounds.endIndex - 1] + 1;
        String unBolded = formattedSuggestion.substring(cursor, start);
        String bolded = formattedSuggestion.substring(start, end);
        cursor = end;

        accum.appendEscaped(unBolded);
        accum.appendHtmlConstant("<strong>");
        accum.appendEscaped(bolded);
        accum.appendHtmlConstant("</strong>");

        // Resuming after the match keeps emphasized ranges from overlapping.
        index = wordBounds.endIndex;
      }

      /*
       * create suggestion only if at least one word from query was found.
       * if not empty, then cursor will be greater than zero since it will 
       * point to the end of the last match. 
       */
      if (cursor != 0) {
        accum.appendEscaped(formattedSuggestion.substring(cursor));
        suggestions.add(createSuggestion(formattedSuggestion, accum.toSafeHtml().asString()));
      }
    }

    return suggestions;
  }

  private WordBounds findNextWord(
      String candidate, String[] searchWords, int indexToStartAt) {
    WordBounds firstWord = null;
    for (String word : searchWords) {
      // A blank query leaves one empty word, which would match everywhere without advancing.
      if (word.isEmpty()) {
        continue;
      }
      // Only matches starting at or after indexToStartAt count.
      int index = candidate.indexOf(word, indexToStartAt);
      if (index != -1) {
        WordBounds newWord = new WordBounds(index, word.length());
        if (firstWord == null || newWord.compareTo(firstWord) < 0) {
          firstWord = newWord;
        }
      }
    }
    return firstWord;
  }
  
  /**
   * @return for each character of the normalized form of <tt>original</tt>, its position in
   * <tt>original</tt>; a collapsed whitespace run maps to its first character.
   */
  private int[] normalizedPositions(String original) {
    int[] positions = new int[original.length()];
    int length = 0;
    int spaceAt = -1;
    for (int i = 0; i < original.length(); i++) {
      if (isWhitespace(original.charAt(i))) {
        if (spaceAt < 0) {
          spaceAt = i;
        }
      } else {
        // Leading whitespace is trimmed, so a run only counts after the first word character.
        if (spaceAt >= 0 && length > 0) {
          positions[length++] = spaceAt;
        }
        spaceAt = -1;
        positions[length++] = i;
      }
    }
    return positions;
  }

  private boolean isWhitespace(char c) {
    for (char whitespace : whitespaceChars) {
      if (c == whitespace) {
        return true;
      }
    }
    return String.valueOf(c).matches("\\s");
  }

  /**
   * Used to find selected object in view control, such as {@link ObjectSuggestBox}.
   * 
   * @param value string value which should be converted into corresponding 
   * object
   * 
   * @return object referred by given string value. Returns null if object
   * value is not known. Object can be unknown for the example if no request 
   * for the suggestion has been sent.
   */
  public T getObject(String value) {
    // Normalized the same way as the stored keys, so case and extra whitespace do not affect the
    // lookup.
    value = Normalization.normalize(value, this.whitespaceChars);
    return objectsFromLastRequest.get(value);
  }
  
  /**
   * @return object used by the suggestion oracle to notify 
   * about relevant events. 
   */
  public EventBus getEventBus() {
    return bus;
  }
  /**
   * @return {@link CandidateTransformer} used by this oracle
   */
  public CandidateTransformer<T> getCandidateTransformer() {
    return candidateTransformer;
  }
  
  /**
   * Sets custom {@link CandidateTransformer} for given oracle. By default {@link #toString()}
   * of candidate objects is used to generate string representation of the object.
   * 
   * @return this object in order to provide fluent API
   */
  public ObjectSuggestionOracle<T> setCandidateTransformer(
      CandidateTransformer<T> candidateTransformer) {
    assert candidateTransformer != null : "Candidate transformer cannot be NULL";
    this.candidateTransformer = candidateTransformer;
    return this;
  } 
  
  /**
   * This methods allow {@link ObjectSuggestionOracle} to store chosen object for 
   * further reference. This is useful when {@link ObjectSuggestionOracle}
   * is used as value holder. 
   * 
   * @param obj object selected as value of the control. 
   */
  public String setObject(T obj) {
    if (obj != null) {
      // This stays until the next candidate list arrives, which clears the map.
      objectsFromLastRequest.put(
          Normalization.normalize(candidateTransformer.objectToString(obj), whitespaceChars), obj);
      
      return candidateTransformer.objectToString(obj);
    }
    
    return null;
  }
}
