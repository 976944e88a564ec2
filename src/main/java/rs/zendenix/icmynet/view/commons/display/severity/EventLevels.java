package rs.zendenix.icmynet.view.commons.display.severity;

import java.util.ArrayList;

/*
 * syslog message severity levels and their display colors
 */
public enum EventLevels {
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

    EventLevels(String color) {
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
        return EventLevels.values()[level].toString();
    }

    public static String getColorFor(int level) {
        if (level >= values().length) {
            return null;
        }
        return EventLevels.values()[level].color;
    }

    public static ArrayList<Integer> getLevelFor(String level) {
        ArrayList<Integer> result = new ArrayList<>();
        for (EventLevels eventLevel : values()) {
            // Case-insensitive substring match, so "al" returns [1, 2, 6] and an empty string
            // returns every level.
            if (eventLevel.name().toLowerCase().contains(level.toLowerCase())) {
                result.add(eventLevel.level());
            }
        }
        return result;
    }
}
