/*
 * Turns a number into short text by dividing it by the smallest prefix that brings its magnitude
 * below 1000, then appending that prefix's symbol and an optional unit symbol. setComputerUnit
 * picks binary or decimal prefixes, and every constructor calls it, so unitPrefixes is set before
 * format or getUnitPrefix run.
 */
package rs.zendenix.icmynet.view.commons.util;

import com.google.gwt.i18n.client.NumberFormat;

public class MetricsFormatter {

    private static final NumberFormat DECIMAL_FORMATTER = NumberFormat.getFormat("#.#");
    private static final NumberFormat ROUND_FORMATTER = NumberFormat.getFormat("#");
    private static final String SPACE = " ";
    private static final String EMPTY_STRING = "";

    private String unitSymbol;
    private UnitPrefix[] unitPrefixes;

    public MetricsFormatter() {
        this(null, false);
    }

    public MetricsFormatter(boolean computerUnit) {
        this(null, computerUnit);
    }

    public MetricsFormatter(String unitSymbol, boolean computerUnit) {
        this.unitSymbol = unitSymbol;
        setComputerUnit(computerUnit);
    }

    /**
     * With decimal prefixes, 1,536,000 stays at or above 1000 for NONE and KILO, then gives 1.536
     * for MEGA, printed "1.5"; with unit symbol "B" a space, the MEGA symbol and "B" follow.
     */
    public String format(double value) {
        for (UnitPrefix prefix : unitPrefixes) {
            double quotient = value / prefix.getMultiplier();
            if (Math.abs(quotient) < 1000) {
                return formatDecimalNumber(quotient) + optionalSpace() + prefix.getSymbol() + optionalUnitSymbol();
            }
        }
        // Values too large for every prefix use the largest one and keep up to one decimal.
        UnitPrefix largest = unitPrefixes[unitPrefixes.length - 1];
        return DECIMAL_FORMATTER.format(value / largest.getMultiplier()) + optionalSpace() + largest.getSymbol() + optionalUnitSymbol();
    }

    public UnitPrefix getUnitPrefix(double value){
        for (UnitPrefix prefix : unitPrefixes) {
            double quotient = value / prefix.getMultiplier();
            // No Math.abs here, so any negative value returns the first prefix.
            if (quotient < 1000) {
                return prefix;
            }
        }
        return unitPrefixes[unitPrefixes.length - 1];
    }

    private String optionalUnitSymbol() {
        if (unitSymbol != null) {
            return unitSymbol;
        }
        return EMPTY_STRING;
    }

    private String optionalSpace() {
        if (unitSymbol != null) {
            return SPACE;
        }
        return EMPTY_STRING;
    }

    private String formatDecimalNumber(double value) {
        // Quotients strictly between 100 and 999 print with no decimals, e.g. 512.4 as "512".
        if (Math.abs(value) > 100 && Math.abs(value) < 999) {
            return ROUND_FORMATTER.format(value);
        }
        return DECIMAL_FORMATTER.format(value);
    }

    public void setUnitSymbol(String unitSymbol) {
        this.unitSymbol = unitSymbol;
    }

    public String getUnitSymbol() {
        return unitSymbol;
    }

    public void setComputerUnit(boolean computerUnit) {
        if (computerUnit) {
            unitPrefixes = ComputerUnitPrefix.values();
        } else {
            unitPrefixes = MetricUnitPrefix.values();
        }
    }

    /**
     * Represents a metric or computer unit prefix such as mega, kilo, exa, mio.
     */
    public static interface UnitPrefix {
        /**
         * Returns the symbol, can be empty, but not <code>null</code>
         */
        String getSymbol();

        /**
         * Returns the multiplier such as 1000 for kilo, 1024*1024 for mega
         */
        long getMultiplier();
    }
}
