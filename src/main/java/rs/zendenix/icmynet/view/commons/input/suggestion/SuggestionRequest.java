package rs.zendenix.icmynet.view.commons.input.suggestion;

/**
 * Defines the suggestion request object. Used by oracle to propagate 
 * the request to backed-end. This object acts as proxy for the data, 
 * and allows us to change data related to the request without changing
 * interface of used data providers. 
 *
 */
public abstract class SuggestionRequest {
  
  public abstract String getNormalizedQuery();
  
  public abstract String getQuery();
  
  /**
   * Splits query into words based on the flag. This might be useful when
   * oracle works with compound objects whose string representation consists 
   * of several other objects. 
   * 
   * @param normalize defines if query string is to be normalized.
   * 
   * @return array of string which represents all words that are part of 
   * the search query.
   */
  public String[] getQueryWords(boolean normalize) {
    // Splits on whitespace runs. Leading whitespace yields an empty first word, so " a b" gives
    // "", "a", "b". A normalized query is trimmed and has none.
    return (normalize ? getNormalizedQuery() : getQuery()).split("\\s+");
  }
}
