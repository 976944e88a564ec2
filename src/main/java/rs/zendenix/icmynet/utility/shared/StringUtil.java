package rs.zendenix.icmynet.utility.shared;

/**
 * String helpers shared by client and server.
 */
public class StringUtil {

	/**
	 * First letter upper case, the rest lower case: "CRITICAL" becomes "Critical".
	 */
	public static String capitalizeWord(String word) {
		if (word == null || word.isEmpty()) {
			return word;
		}
		return word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
	}
}
