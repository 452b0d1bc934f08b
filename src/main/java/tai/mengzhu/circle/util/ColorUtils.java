/*
 * Formats r, g, b as uppercase #RRGGBB, e.g. 10, 11, 12 gives #0A0B0C.
 */
package tai.mengzhu.circle.util;

public final class ColorUtils {
    public static String rgbToHex(int r, int g, int b) {
        return String.format("#%02X%02X%02X", r, g, b);
    }
}
