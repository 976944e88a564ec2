package rs.zendenix.icmynet.utility;

import java.util.ArrayList;

/*
 * syslog message severity levels and their display colors
 */
public enum SeverityLevel {
    /**
     * Declaration order sets level() through ordinal(), so EMERGENCY is 0 and DEBUG is 7;
     * reordering changes every level.
     */
    EMERGENCY("#5e213d"),
    ALERT("#ca0b1e"),
    CRITICAL("#e44913"),
    ERROR("#e6913e"),
    WARNING("#c6ba79"),
    NOTICE("#81c0cd"),
    INFORMATIONAL("#a1acce"),
    DEBUG("#8d9d9f");

    private String color;

    SeverityLevel(String color) {
        this.color = color;
    }

    public String color() {
        return color;
    }

    public int level() {
        return ordinal();
    }

    public String toString() {
        String result = super.toString();
        // Capitalises only the first letter, e.g. WARNING becomes "Warning".
        result = result.substring(0, 1) + result.substring(1).toLowerCase();
        return result;
    }

    public static String getNameFor(int level) {
        if (level >= values().length) {
            return null;
        }
        return SeverityLevel.values()[level].toString();
    }

    public static String getColorFor(int level) {
        if (level >= values().length) {
            return null;
        }
        return SeverityLevel.values()[level].color;
    }

    /**
     * Colour of the state with no events at all ("OK").
     */
    public static String getColorForSeverityNone() {
        return "#5a9e3a";
    }

    /**
     * Like getColorFor, but null for any level outside the range, negative ones included.
     */
    public static String getColorForLevelExceptionSafe(int level) {
        return level < 0 ? null : getColorFor(level);
    }

    /**
     * Like getNameFor, but null for any level outside the range, -1 included.
     */
    public static String getNameForExceptionSafe(int level) {
        return level < 0 ? null : getNameFor(level);
    }

    public static ArrayList<Integer> getLevelFor(String namePart) {
        ArrayList<Integer> result = new ArrayList<>();
        for (SeverityLevel eventLevel : values()) {
            // Case-insensitive substring match, so "al" returns [1, 2, 6] and an empty string
            // returns every level.
            if (eventLevel.name().toLowerCase().contains(namePart.toLowerCase())) {
                result.add(eventLevel.level());
            }
        }
        return result;
    }
}
