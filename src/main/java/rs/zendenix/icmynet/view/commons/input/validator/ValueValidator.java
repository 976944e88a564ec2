package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Shared contract: null means valid, and any string is the message to show.
 */
public interface ValueValidator {

	/**
	 * Validates given data, and returns errorMessage if validation goes wrong.
	 * If data is correct, returns null
	 */
	public String validate(String value);

}
