package com.bilibili.magicasakura.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for MagicaSakura's ThemeUtils (com.bilibili:magicasakura), which is not served: holds
 * the application's colour switcher, through which the library remaps theme colours, and reads
 * colours through it for the screens.
 */
public class ThemeUtils {
    public static switchColor mSwitchColor;

    public static void setSwitchColor(switchColor switchColor) {
        mSwitchColor = switchColor;
    }

    public interface switchColor {
        int replaceColorById(Context context, int colorId);

        int replaceColor(Context context, int color);
    }

    // A colour resource as the switcher remaps it; the resource's own colour without a switcher.
    public static int getColorById(Context context, int colorId) {
        if (mSwitchColor == null) {
            return ContextCompat.getColor(context, colorId);
        }
        return mSwitchColor.replaceColorById(context, colorId);
    }

    // The colour a theme attribute names, remapped by resource id when it points at one.
    public static int getThemeAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, false)
                && value.type == TypedValue.TYPE_REFERENCE && value.data != 0) {
            return getColorById(context, value.data);
        }
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            int color = array.getColor(0, 0);
            return mSwitchColor == null ? color : mSwitchColor.replaceColor(context, color);
        } finally {
            array.recycle();
        }
    }

    /**
     * Applies the current colours to an activity: the global part (task colour, status bar) first,
     * then each view of the window is handed to refreshSpecificView and redrawn.
     */
    public static void refreshUI(Activity activity, ExtraRefreshable extraRefreshable) {
        if (extraRefreshable != null) {
            extraRefreshable.refreshGlobal(activity);
        }
        refreshView(activity.getWindow().getDecorView(), extraRefreshable);
    }

    public static void refreshView(View view, ExtraRefreshable extraRefreshable) {
        if (extraRefreshable != null) {
            extraRefreshable.refreshSpecificView(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshView(group.getChildAt(i), extraRefreshable);
            }
        }
        view.invalidate();
    }

    public interface ExtraRefreshable {
        void refreshGlobal(Activity activity);

        void refreshSpecificView(View view);
    }
}
