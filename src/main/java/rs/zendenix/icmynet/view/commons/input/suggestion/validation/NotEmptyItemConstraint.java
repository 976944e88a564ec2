/*
 * Constraint that fails only on null, returning the localized not-empty message; any non-null
 * value, including an empty string or collection, passes.
 */
package rs.zendenix.icmynet.view.commons.input.suggestion.validation;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class NotEmptyItemConstraint<T> implements ItemConstraint<T>{
    @Override
    public String validate(T object) {
        if(object != null){
            return null;
        }
        else{
            return CommonsMessages.instance.validatorNotEmpty();
        }
    }
}
