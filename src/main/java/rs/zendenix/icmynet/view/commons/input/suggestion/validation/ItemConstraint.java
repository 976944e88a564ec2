package rs.zendenix.icmynet.view.commons.input.suggestion.validation;

public interface ItemConstraint<T> {

    /**
     *
     * @return Localized error message
     */
    String validate(T object);
}
