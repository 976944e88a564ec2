package rs.zendenix.icmynet.view.commons.input.suggestion;

/**
 * Defines how to get the string representation of the object.
 * Used by {@link ObjectSuggestionOracle} to convert objects received by
 * {@link SuggestionDataProvider} into the string representation
 * used by the Oracle to generate suggestions.
 *
 * @param <T> type of the converted object
 */
public interface CandidateTransformer<T> {
  /**
   * A null result is allowed for ObjectSuggestBox.setSelectedObject, which then leaves the text
   * box empty.
   */
  String objectToString(T object);
}
