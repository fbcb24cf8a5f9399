/*
 * Blends two ARGB colours through ColorUtils.
 */
package app.util;

import androidx.core.graphics.ColorUtils;

public class ColorMixer {

    /**
     * Blends two ARGB colours: a ratio of 1.0 gives color1, 0.5 an even mix and 0.0 color2.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // The arguments are swapped because blendARGB weights its first colour by 1 - ratio.
        return ColorUtils.blendARGB(color2, color1, ratio);
    }
}
