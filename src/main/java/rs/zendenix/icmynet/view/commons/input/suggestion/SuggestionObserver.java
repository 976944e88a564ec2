package rs.zendenix.icmynet.view.commons.input.suggestion;

import java.util.List;

/**
 * Defines interface which can be used after collecting objects 
 * related to the suggestion request. 
 * When a {@link SuggestionDataProvider} collects the relevant objects based on the suggestion 
 * request, it must notify all observers using 
 * {@link #notifyCandidatesReady(SuggestionRequest, List)} call in 
 * order to notify the observers so they can create and display suggestion list.
 *
 * @param <T> defines type of the object
 */
public interface SuggestionObserver<T> {
  /**
   * Called by {@link SuggestionDataProvider}'s when objects are collected and 
   * ready to be displayed. Object to collect data based on suggestion query 
   * is defined by the request. 
   * 
   * @param request defines initial suggestion request. Objects stored in {@code candidates}
   * should be relevant to this request (for example, contain query's substring).
   * 
   * @param candidates objects or data sources whose string representation should be substrings 
   * of the query from the request.
   */
  void notifyCandidatesReady(SuggestionRequest request, List<T> candidates);
}
