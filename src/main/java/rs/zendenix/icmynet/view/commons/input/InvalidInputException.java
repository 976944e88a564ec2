/*
 * Checked exception for failed input validation; the message says why, and an optional second
 * string is kept for getValidationError.
 */
package rs.zendenix.icmynet.view.commons.input;

public class InvalidInputException extends Exception {

	private static final long serialVersionUID = 1L;

	private String validationError;

	public InvalidInputException(String why) {
		super(why);
	}

	public InvalidInputException(String why, String error) {
		super(why);
		this.validationError = error;
	}

	public String getValidationError() {
		return validationError;
	}
}
