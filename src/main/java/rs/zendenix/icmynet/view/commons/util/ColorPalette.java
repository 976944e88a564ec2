package rs.zendenix.icmynet.view.commons.util;

import java.util.ArrayList;

/**
 * Color palette for usage in circle, gauge and radial gauge widgets.
 * This class maintains an index internally which iterates through the colors one by one.
 *
 *
 * Usage:
 *      ColorPalette palette = new ColorPalette()
 *          .addColor("#000000")
 *          .addColor("#111111");
 *      // Assign color
 *      obj.setColor(palette.nextColor());
 *      ..
 *      // next
 *      obj.setColor2(palette.nextColor());
 *      ...
 *      // When no more objects, reset index
 *      palette.resetIndex();
 *
 */
public class ColorPalette {

    private ArrayList<String> colorPalette;
    private int lastIndex = 0;


    public ColorPalette() {
        colorPalette = new ArrayList<String>(10);
    }

    public ColorPalette addColor(String color) {
        colorPalette.add(color);
        return this;
    }

    public String nextColor() {
        // The modulo wraps the index around, so with two colors the calls return color 0, 1, 0, 1
        // and so on. An empty palette throws ArithmeticException.
        return colorPalette.get(lastIndex++ % colorPalette.size());
    }

    public void resetIndex() {
        lastIndex = 0;
    }
}
