package rs.zendenix.icmynet.view.commons.input.suggestion;

/**
 * Contains helper method used to normalize input string received by the 
 * suggestion oracle.
 *
 */
public class Normalization {
  
  private static final char WHITESPACE_CHAR = ' ';
  private static final String WHITESPACE_STRING = " ";
  /** replace other white space characters (tabs etc) with single white space */
  private static final String NORMALIZE_TO_SINGLE_WHITE_SPACE = "\\s+";
  
  /**
   * Lower-cases, collapses whitespace runs to one space and trims, with no extra characters mapped
   * to space.
   */
  public static String normalize(String str) {
    return normalize(str, null);
  }
  
  /**
   * Used to normalize receive suggestion string so it can be enlisted in suggestion list.
   * 
   * @param suggestion string to normalize
   * @param whitespaceChars additional whitespace character to be ignored
   * 
   * @return normalized string
   */
  public static String normalize(String suggestion, char[] whitespaceChars) {
    String search = normalizeSuggestion(suggestion, whitespaceChars);
    
    // Runs after the character replacement, so "Ab_ _c" with '_' ignored becomes "ab   c" and then
    // "ab c".
    search = search.replaceAll(NORMALIZE_TO_SINGLE_WHITE_SPACE, WHITESPACE_STRING);
    search = search.trim();
    return search;
  }
  
  private static String normalizeSuggestion(
      String formattedSuggestion, char[] whitespaceChars) {
    // Input must not be null, since toLowerCase would throw here.
    formattedSuggestion = formattedSuggestion.toLowerCase();
    
    if (whitespaceChars != null) {
      for (char ignore : whitespaceChars) {
        formattedSuggestion = formattedSuggestion.replace(ignore, WHITESPACE_CHAR);
      }
    }
    
    return formattedSuggestion;
  }

}
