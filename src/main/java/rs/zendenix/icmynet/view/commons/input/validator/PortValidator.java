/*
 * Checks a comma-separated list of port numbers and dash ranges, each bound within 0 to 65535,
 * returning the first problem found as a localized message or null when every entry passes.
 */
package rs.zendenix.icmynet.view.commons.input.validator;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Validator for checking port number 
 */
public class PortValidator implements ValueValidator {

    /**
     * Inclusive limits applied to single ports and to both ends of a range.
     */
    private Integer minPort = 0;
    private Integer maxPort = 65535 ;    

        @Override
        public String validate(String value) {
            
            // Empty input is reported as empty rather than as not a number.
            if (value.isEmpty()){
                return CommonsMessages.instance.validatorNotEmpty();
            }
            
            Integer port;
            Integer portEndRange;
            String entries[] = value.split(",");
            
            for (String entry : entries){                
                // A range needs spaces around the dash: in "80, 8000 - 8080" the second entry
                // splits into " 8000" and "8080", while "8000-8080" stays one part and fails to
                // parse.
                String[] range = entry.split(" - ");
                
                try {
                    // Spaces left by the comma split are removed before parsing; an empty entry,
                    // as in "80,,81", fails as not a number.
                    range[0] = range[0].replace(" ", "");

                    port = new Integer(range[0]);    
                } catch (NumberFormatException e) {
                    return CommonsMessages.instance.validatorValueNumber();
                }

                if (port < minPort) {
                    return CommonsMessages.instance.validatorMinValue(minPort);
                } else if (port > maxPort) {
                    return CommonsMessages.instance.validatorMaxValue(maxPort);
                }
                
                if (range.length > 1) {
                    try {
                        range[1] = range[1].replace(" ", "");

                        portEndRange = new Integer(range[1]);
                    } catch (NumberFormatException e) {
                        return CommonsMessages.instance.validatorValueNumber();
                    }
                    
                    if (portEndRange < minPort) {
                        return CommonsMessages.instance.validatorMinValue(minPort);
                    } 
                    
                    if (portEndRange > maxPort) {
                        return CommonsMessages.instance.validatorMaxValue(maxPort);
                    } 
                    // The end must be strictly greater than the start, so "80 - 80" is rejected.
                    if (portEndRange <= port) { 
                        return CommonsMessages.instance.validatorEndOfRange();
                    }
                }
            }
            
            
        return null;
    }

}
