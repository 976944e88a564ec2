/*
 * Scales a number by the first unit of a binary or metric set that brings it below 1000, then
 * appends that unit's symbol. getUnit runs the same scan, so it returns the unit that format would
 * use.
 */
package rs.zendenix.icmynet.view.commons.util;

import com.google.gwt.i18n.client.NumberFormat;

public class MetricsUtil
{
    /**
     * Keeps at most one fractional digit, while the second formatter rounds to a whole number.
     */
    private static final NumberFormat decimalFormatter = NumberFormat.getFormat("#.#");
    private static final NumberFormat roundFormatter = NumberFormat.getFormat("#");

    public static String format(double value)
    {
        return format(value, MetricUnit.values());
    }

    public static String format(double value, boolean computerUnit)
    {
        if (computerUnit)
            return format(value, ComputerUnit.values());
        return format(value, MetricUnit.values());
    }

    public static Unit getUnit(double value, boolean computerUnit)
    {
        if (computerUnit)
            return getUnit(value, ComputerUnit.values());
        return getUnit(value, MetricUnit.values());
    }

    private static String format(double value, Unit[] enums)
    {
        for (Unit unit : enums)
        {
            // This relies on ascending multipliers. With ComputerUnit, 1536 stays 1536 under NONE,
            // then becomes 1.5 under KILO, giving "1.5k". A negative value stops at the first
            // unit.
            double quotient = value / unit.getMultiplier();
            if (quotient < 1000)
                return formatDecimalNumber(quotient) + unit.getSymbol();
        }
        // Values beyond every unit fall back to the largest unit of the set that was passed.
        Unit largest = enums[enums.length - 1];
        return decimalFormatter.format(value / largest.getMultiplier()) + largest.getSymbol();
    }

    private static Unit getUnit(double value, Unit[] enums)
    {
        for (Unit unit : enums)
        {
            double quotient = value / unit.getMultiplier();
            if (quotient < 1000)
                return unit;
        }
        return enums[enums.length - 1];
    }

    private static String formatDecimalNumber(double value)
    {
        // Only quotients strictly between 100 and 999 drop the decimal. 100 and anything from 999
        // up to 1000 keep up to one fractional digit, so 999.4 prints as "999.4".
        if (value > 100 && value < 999)
            return roundFormatter.format(value);

        return decimalFormatter.format(value);
    }

    public interface Unit
    {
        String getSymbol();

        long getMultiplier();
    }
}
