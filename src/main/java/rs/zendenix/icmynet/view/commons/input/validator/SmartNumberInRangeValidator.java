/*
 * Validates a comma-separated list of long values and dash ranges against inclusive bounds,
 * returning the first failure message or null when every entry passes.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public class SmartNumberInRangeValidator implements ValueValidator {
    
    /**
     * Both bounds are unboxed in the comparisons, so neither may be null.
     */
    private Long min;
    private Long max;

    public SmartNumberInRangeValidator(Long min, Long max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String validate(String value) {
        if (value.isEmpty()){
            return CommonsMessages.instance.validatorNotEmpty();
        }
        
        Long number;
        Long numberEndRange;
        String entries[] = value.split(",");
        
        for (String entry : entries){                
            // Only " - " with spaces splits a range; with bounds 1 and 100, "5, 10 - 20" yields
            // entries "5" and " 10 - 20", the latter becoming 10 and 20.
            String[] range = entry.split(" - ");
            
            try {
                range[0] = range[0].replace(" ", "");

                number = new Long(range[0]);    
            } catch (NumberFormatException e) {
                return CommonsMessages.instance.validatorValueNumber();
            }

            // The start is bounds-checked before the end is parsed, so with min 1 the entry "0 -
            // 5" reports the minimum.
            if (number < min) {
                return CommonsMessages.instance.validatorMinValue(min);
            } else if (number > max) {
                return CommonsMessages.instance.validatorMaxValue(max);
            }
            
            if (range.length > 1) {
                try {
                    range[1] = range[1].replace(" ", "");

                    numberEndRange = new Long(range[1]);
                } catch (NumberFormatException e) {
                    return CommonsMessages.instance.validatorValueNumber();
                }
                
                if (numberEndRange < min) {
                    return CommonsMessages.instance.validatorMinValue(min);
                } 
                
                if (numberEndRange > max) {
                    return CommonsMessages.instance.validatorMaxValue(max);
                } 
                // Equal or reversed ends, as in "20 - 10", give the end-of-range message.
                if (numberEndRange <= number) { 
                    return CommonsMessages.instance.validatorEndOfRange();
                }
            }
        }
        
        
    return null;
}

}
