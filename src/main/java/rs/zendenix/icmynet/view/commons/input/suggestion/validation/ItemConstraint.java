package rs.zendenix.icmynet.view.commons.input.suggestion.validation;

/*
 * Validates given bean object against different types constraints. If bean passes through it returns null, or not null if there was validation error. Returned
 * string should contain validation error message
 */
public interface ItemConstraint<T> {

    /**
     * Returns null when the value passes, otherwise the error message to show.
     *
     * @return Localized error message
     */
    String validate(T object);
}
