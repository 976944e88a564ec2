/*
 * Contract for anything that signals invalid input by throwing InvalidInputException.
 */
package rs.zendenix.icmynet.view.commons.input.validation;

import rs.zendenix.icmynet.view.commons.input.InvalidInputException;

public interface IsValidatable {
    void validate() throws InvalidInputException;
}
