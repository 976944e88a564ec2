/*
 * Converts volume limits between a binary-prefixed value and a byte count: 1.5 MEGA gives
 * 1,572,864 bytes, the cast dropping any fraction, and 1,572,864 bytes maps back to 1.5, rounded
 * half-even to two decimals.
 */
package rs.zendenix.icmynet.view.commons.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VolumeAlarmUtil {
    private static MetricsFormatter METRICS_FORMATTER = new MetricsFormatter(true);

    public static long calcNumberOfBytes(double val, ComputerUnitPrefix unit){
        return (long)(val*unit.getMultiplier());
    }

    public static double calcValueWithUnit(long numberOfBytes){
        ComputerUnitPrefix cu = (ComputerUnitPrefix) METRICS_FORMATTER.getUnitPrefix(numberOfBytes);
        double number = 1.0*numberOfBytes / cu.getMultiplier();
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }
}
