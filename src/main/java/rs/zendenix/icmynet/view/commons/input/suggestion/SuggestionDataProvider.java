package rs.zendenix.icmynet.view.commons.input.suggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Interface used to define source of the suggestion data, when objects are treated
 * as candidates. The main difference between this SuggestionDataProvider 
 * and implementations which use string values is that it returns object instead 
 * of string values. To propagate the results this data provider must send 
 * collected objects to the registered observers (every suggestion oracle 
 * needs to recognize at least 1 observer in case of single data provider mode). 
 * <p>
 * Each data provider needs to register with one or more {@link SuggestionObserver}s.
 * When the data provider is asked to provide suggestions is is supposed to collect candidate 
 * objects and then to notify all its observers that it is ready via 
 * {@link SuggestionObserver#notifyCandidatesReady(SuggestionRequest, List)} call.
 * In some cases it can make sense to have more than one data providers so they can work 
 * asynchronously and each of them is responsible to call 
 * {@link SuggestionObserver#notifyCandidatesReady(SuggestionRequest, List)} based
 * on the data it collects.
 *
 * @param <T> type of object used as candidate for the suggestions.
 */
public abstract class SuggestionDataProvider<T>  {
  /**
   * Duplicates are allowed. An observer added twice is notified twice, and removeObserver drops
   * one occurrence.
   */
  private List<SuggestionObserver<T>> observers = new ArrayList<SuggestionObserver<T>>();
  
  public void addObserver(SuggestionObserver<T> observer) {
    observers.add(observer);
  }
  
  public void removeObserver(SuggestionObserver<T> observer) {
    observers.remove(observer);
  }
  
  /**
   * Every observer gets the same request and list. The oracle casts the request back, so providers
   * must pass on the request they received.
   */
  public void finilizeRequest(SuggestionRequest request, List<T> candidates) {
    for (SuggestionObserver<T> observer : observers) {
      observer.notifyCandidatesReady(request, candidates);
    }
  }
  
  /**
   * Interface used to obtain objects which will be later converted 
   * into suggestion strings.
   * @param request suggestion request which defines query and 
   * maximum number of suggestions which will be displayed.
   */
  public abstract void provideSuggestions(SuggestionRequest request);
}
