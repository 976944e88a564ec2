/*
 * Makes hex colors lighter or darker by converting "#RGB" or "#RRGGBB" to RGB integers, then to
 * HSL fractions in [0, 1], shifting lightness and converting back through HSLToHexRGB and
 * RGBToHEX. HexToRGB throws IllegalArgumentException on any other string, so brighter, darker and
 * hexRGBToHSL do too.
 */
package rs.zendenix.icmynet.view.commons.util;

import com.google.gwt.regexp.shared.RegExp;

/**
 * Color change utility classes.
 */
public class ColorUtil {

    public static final double SCALE_FACTOR = 0.7;
    public static final int MIN_SCALABLE = 3;
    public static String brighter(String hex_color) {

        double[] hsl = hexRGBToHSL(hex_color);
        // Lightness rises by 0.1, capped at 1; for #808080 it goes from 0.502 to 0.602, which
        // gives 153 per channel, "#999999". darker mirrors this with a floor of 0.
        hsl[2] += 0.1;
        if (hsl[2] > 1)
            hsl[2] = 1;

        return HSLToHexRGB(hsl[0], hsl[1], hsl[2]);
    }

    public static String darker(String hex_color) {
        double[] hsl = hexRGBToHSL(hex_color);
        hsl[2] -= 0.1;
        if (hsl[2] < 0)
            hsl[2] = 0;

        return HSLToHexRGB(hsl[0], hsl[1], hsl[2]);
    }

    public static double[] hexRGBToHSL(String hex_color) {
        int[] rgb = HexToRGB(hex_color);

        double hsl[] = new double[3];
        double r = rgb[0] / 255.0;
        double g = rgb[1] / 255.0;
        double b = rgb[2] / 255.0;

        // Find largest and smallest channel
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        double delta = max - min;

        hsl[2] = (max + min) / 2;
        // This first value only decides below whether the color has any chroma; for a non-grey
        // color it is replaced by the HSL saturation.
        if (max != 0)
            hsl[1] = (max - min) / max;
        else
            hsl[1] = 0;

        if (hsl[1] == 0)
            hsl[0] = 0;
        else {
            if (hsl[2] < 0.5)
                hsl[1] = delta / (max + min);
            else
                hsl[1] = delta / (2 - max - min);

            // Each del_ value is the channel's distance from max scaled by delta, and their
            // differences give hue as a fraction of a full turn: for #FF0000 del_g and del_b are
            // both 2/3 and red is max, so hue is 0.
            double del_r = (((max - r) / 6) + (delta / 2)) / delta;
            double del_g = (((max - g) / 6) + (delta / 2)) / delta;
            double del_b = (((max - b) / 6) + (delta / 2)) / delta;

            if (r == max)
                hsl[0] = del_b - del_g;
            else if (g == max)
                hsl[0] = (1.0 / 3.0) + del_r - del_b;
            else if (b == max)
                hsl[0] = (2.0 / 3.0) + del_g - del_r;

            if (hsl[0] < 0)
                hsl[0] += 1;
            else if (hsl[0] > 1)
                hsl[0] -= 1;
        }

        return hsl;
    }

    public static String HSLToHexRGB(double h, double s, double l) {

        double r;
        double g;
        double b;

        // Zero saturation is grey, so every channel takes the lightness scaled to 0 to 255.
        if (s == 0) // HSL from 0 to 1
        {
            // RGB results from 0 to 255
            r = (l * 255);
            g = (l * 255);
            b = (l * 255);
        } else {
            double t1 = 0.0;
            double t2 = 0.0;

            // t1 and t2 are the lowest and highest channel levels; for h 0, s 1, l 0.5 they are 0
            // and 1, giving red 255, green 0 and blue 0.
            if (l < 0.5)
                t2 = l * (1 + s);
            else
                t2 = (l + s) - (s * l);

            t1 = 2 * l - t2;

            // RGB results from 0 to 255
            r = 255 * hue_2_rgb ( t1, t2, h + ( 1.0 / 3.0 ));
            g = 255 * hue_2_rgb ( t1, t2, h );
            b = 255 * hue_2_rgb ( t1, t2, h - ( 1.0 / 3.0 ));
        }

        // The casts truncate, so a channel of 153.5 becomes 153.
        return RGBToHEX((int)r ,(int)g ,(int)b);
    }

    private static double hue_2_rgb(double v1, double v2, double vh)
    {
        // After wrapping vh into [0, 1], the channel rises from v1 to v2 over the first sixth,
        // stays at v2 until one half, falls back to v1 by two thirds and stays at v1 after that.
        if ( vh < 0 ) vh += 1;
        if ( vh > 1 ) vh -=1 ;
        if ( 6 * vh < 1 ) return ( v1 + ( v2 - v1 ) * 6 * vh);
        if ( 2 * vh < 1 ) return ( v2 );
        if ( 3 * vh < 2 ) return ( v1 + ( v2 - v1 ) * ( ( 2 / 3.0 - vh ) * 6 ) );
        return ( v1 );
    }

    private static String hex_appendLeadingZero(int i){
        // OR-ing with 0x100 gives three hex digits for 0 to 255, and dropping the first leaves
        // two, so 10 becomes "0A".
        return Integer.toHexString(0x100|i).substring(1).toUpperCase();
    }

    public static int[] HexToRGB(String hex_color)
    {
        // Lower-casing and adding a missing "#" let "ABC", "#abc" and "aabbcc" all pass the
        // pattern.
        hex_color = hex_color.toLowerCase();
        if(!hex_color.startsWith("#")){
            hex_color = "#" + hex_color;
        }

        RegExp regex = RegExp.compile("^(#[0-9a-f]{3}|#[0-9a-f]{6})$");
        if (!regex.test(hex_color))
        {
            throw new IllegalArgumentException("IllegalArgumentException for color: " + hex_color);
        }

        String hr;
        String hg;
        String hb;

        // The three-digit form doubles each digit, so "#abc" gives 170, 187 and 204.
        if(hex_color.length() == 4){
            hr = hex_color.charAt(1) + "" + hex_color.charAt(1);
            hg = hex_color.charAt(2) + "" + hex_color.charAt(2);
            hb = hex_color.charAt(3) + "" + hex_color.charAt(3);
        }else /* length == 7 */{
            hr = hex_color.substring(1, 3);
            hg = hex_color.substring(3, 5);
            hb = hex_color.substring(5, 7);
        }

        // HEX to RGB
        return new int[]{
                Integer.parseInt(hr, 16),
                Integer.parseInt(hg, 16),
                Integer.parseInt(hb, 16)
                };
    }

    public static String RGBToHEX(int r,int g,int b)
    {
        return "#" + hex_appendLeadingZero(r) + hex_appendLeadingZero(g) + hex_appendLeadingZero(b)  ;
    }
}
