/*
 * Wraps a GWT suggestion request with its callback, so a data provider receives the query while
 * the oracle later answers through the stored callback and limit.
 */
package rs.zendenix.icmynet.view.commons.input.suggestion;

import com.google.gwt.user.client.ui.SuggestOracle;

/**
 * Auxiliary structure used for result display along with the original parameters of the request.
 *
 */
public class OracleSuggestionRequest extends SuggestionRequest {
  private SuggestOracle.Request request;
  private SuggestOracle.Callback callback;
  private char[] whitespaceChars;
  
  public OracleSuggestionRequest(SuggestOracle.Request request, SuggestOracle.Callback callback) {
    // With null whitespace characters, normalization only lowercases, collapses standard
    // whitespace runs and trims.
    this(request, callback, null);
  }
  
  public OracleSuggestionRequest(SuggestOracle.Request request, SuggestOracle.Callback callback, char[] whitespaceChars) {
    this.request = request;
    this.callback = callback;
    this.whitespaceChars = whitespaceChars;
  }
  
  public SuggestOracle.Request getRequest() {
    return request;
  }
  
  public SuggestOracle.Callback getCallback() {
    return callback;
  }
  
  public int getLimit() {
    return request.getLimit();
  }
  
  /**
   * Recomputed on each call; for example, a query of "  Ab\tC " becomes "ab c".
   */
  public String getNormalizedQuery() {
    return Normalization.normalize(request.getQuery(), whitespaceChars);
  }
  
  public String getQuery() {
    return request.getQuery();
  }

}
