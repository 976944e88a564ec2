package rs.zendenix.icmynet.view.commons.input.suggestion.validation;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/*
 * Checks if selected value is null and returns error message in case it is
 */
public class NotEmptyItemConstraint<T> implements ItemConstraint<T> {

    @Override
    public String validate(T value) {
        // Only null fails; an empty string or empty collection passes this check.
        return value != null ? null : CommonsMessages.instance.validatorNotEmpty();
    }
}
