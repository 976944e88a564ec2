package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.input.SmartTextBox;
import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Checks two separate input fields if they contain same number of IP addresses
 */
public class PairedIPAddressValidator implements ValueValidator {

    /**
     * Must be set through otherSmartTextBox before validate, otherwise validate throws
     * RuntimeException.
     */
    private SmartTextBox other;

    public static final PairedIPAddressValidator create() {
        return new PairedIPAddressValidator();
    }

    @Override
    public String validate(String value) {
        if (other == null) {
            throw new RuntimeException("Second input is null, cannot check for paired IP addresses");
        }

        value = value.trim();
        // Only entry counts are compared, not the addresses. Example: "a,b" pairs with "c;d"
        // because each has two entries.
        String[] values = value.split(",|;");
        // The other field's text is split without trimming, using the same "," or ";" separators.
        String[] otherValues = other.getUncheckedTextValue().split(",|;");

        if (values.length != otherValues.length) {
            return CommonsMessages.instance.validatorPairingIPError();
        }
        return null;
    }

    /**
     * Set second input field which is compared to primary input field
     * 
     * @param other
     * @return itself
     */
    public PairedIPAddressValidator otherSmartTextBox(SmartTextBox other) {
        this.other = other;
        return this;
    }
}
