/*
 * Normalises separators, then runs each entry through a single-address validator and stops at the
 * first bad entry with one shared message.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Validates multiple email addresses
 */
public class EmailsValidator implements ValueValidator {

    private EmailValidator emailValidator;

    public EmailsValidator() {
        emailValidator = new EmailValidator();
    }

    @Override
    public String validate(String value) {
        // remove spaces
        value = value.replace(" ", "");
        // list delimiter
        value = value.replace(';', ',');

        String[] emails = value.split(",");
        for (String email : emails) {
            if (emailValidator.validate(email) != null) {
                return CommonsMessages.instance.validatorInvalidEmails();
            }
        }
        return null;
    }

}
