/*
 * Splits on commas or semicolons and checks each part with the inherited address check, returning
 * the first failure message.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

/**
 * Validate multiple IP addresses separated with "," char or ";"
 */
public class MultipleIPAddressValidator extends IPAddressValidator {

    @Override
    public String validate(String value) {
        value = value.trim();
        if (value.contains(",") || (value.contains(";"))) {
            
            // Only the whole value is trimmed, so in "a, b" the second part keeps its leading
            // space; trailing empty parts are dropped by split.
            String[] allIps = value.split(",|;");
            for (int i = 0; i < allIps.length; i++) {
                String message = super.validate(allIps[i]);
                if (message != null) {
                    return message;
                }
            }
        } else {
            return super.validate(value);
        }
        return null;
    }

}
