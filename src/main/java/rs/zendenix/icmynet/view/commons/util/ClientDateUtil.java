/*
 * Formats and parses dates with GWT DateTimeFormat patterns, one built per DateFormat constant
 * when the class loads and looked up by that constant's ordinal. The overloads without a
 * DateFormat use YYYY_MM_DD_HH_MM_SS.
 */
package rs.zendenix.icmynet.view.commons.util;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.zendenix.icmynet.utility.DateFormat;

public class ClientDateUtil {

    private static DateFormat defaultFormat = DateFormat.YYYY_MM_DD_HH_MM_SS;
    private static List<DateTimeFormat> simpleDateFormats = new ArrayList<DateTimeFormat>();

    static {
        // The list is filled in declaration order, so entry i belongs to the constant whose
        // ordinal is i, which is what formatDate and parseString index by.
        for (DateFormat df : DateFormat.values()) {
            simpleDateFormats.add(DateTimeFormat.getFormat(df.getFormat()));
        }
    }

    public static String formatDate(Date date) {
        return formatDate(defaultFormat, date);
    }

    public static String formatDate(DateFormat df, Date date) {
        return simpleDateFormats.get(df.ordinal()).format(date);
    }

    public static Date parseString(DateFormat df, String date) {
        return simpleDateFormats.get(df.ordinal()).parse(date);
    }

    public static Date parseString(String date) {
        return parseString(defaultFormat, date);
    }
}
