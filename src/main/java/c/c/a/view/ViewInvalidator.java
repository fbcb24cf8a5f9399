/*
 * Calls View.invalidate with left equal to right and top equal to bottom, a rectangle with no
 * area.
 */
package c.c.a.view;

import android.view.View;

public class ViewInvalidator {
    public static void invalidateOffscreen(View contentView) {
        contentView.invalidate(-1010, -1010, -1010, -1010);
    }
}
