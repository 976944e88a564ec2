package rs.zendenix.icmynet.view.commons.util;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GWT MessageFormat implementation. Replaces tokens like {myName} with myValue replacing
 * is case sensitive.
 *
 */
public class MessageFormat {

    /**
     * The global flag makes exec resume from lastIndex, so this shared pattern keeps its position
     * between calls.
     */
    private static RegExp stringScan = RegExp.compile("(\\{[A-Za-z0-9_]+\\})", "g");

    private static String[] scanTokens(String template) {
        // Resets the position the shared pattern keeps before scanning starts.
        stringScan.setLastIndex(0);
        List<String> tokens = new ArrayList<String>();
        MatchResult match;
        while (null != (match = stringScan.exec(template))) {
            tokens.add(match.getGroup(0));
        }
        // Null, not an empty array, marks a template without tokens.
        if (tokens.isEmpty()) {
            return null;
        }
        return tokens.toArray(new String[tokens.size()]);
    }

    /**
     * Positional arguments are keyed by index, so format("{0} of {1}", "3", "5") gives "3 of 5".
     */
    public static String format(String template, String... args) {
        Map<String, String> map = new HashMap<String, String>(args.length);
        for (int i = 0; i < args.length; i++) {
            map.put(Integer.toString(i), args[i]);
        }
        return format(template, map);
    }

    /**
     * Every token needs a non-null value or IllegalArgumentException is thrown, and extra map
     * entries are ignored. Only braces around letters, digits and underscores count as tokens.
     */
    public static String format(String template, Map<String, String> args) {
        String[] tokens = scanTokens(template);
        if (tokens == null) {
            return template;
        }

        StringBuilder builder = new StringBuilder(template);
        int pos = 0;
        for (int i = 0; i < tokens.length; i++) {
            String t = tokens[i];
            // The list holds one entry per occurrence in template order, so each search starts
            // after the previous replacement and text that came from a value is never scanned.
            pos = builder.indexOf(t, pos);
            String tokenName = t.substring(1, t.length() - 1);
            String replacement = args.get(tokenName);
            if (replacement == null) {
                throw new IllegalArgumentException("No value for token: " + tokenName);
            }
            builder.replace(pos, pos + t.length(), replacement);
            pos += replacement.length();
        }
        return builder.toString();
    }
}
