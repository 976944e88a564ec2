package rs.zendenix.icmynet.view.commons.input.validation;

import rs.zendenix.icmynet.view.commons.input.InvalidInputException;

/**
 * Defines method that every isValidatable must implement
 */
public interface IsValidatable {
    /**
     * Returns normally when valid; failure is reported only by throwing InvalidInputException.
     */
    public void validate() throws InvalidInputException;
}
