package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bilibili.magicasakura.utils.ThemeUtils;

/**
 * Stand-in for bilibili MagicaSakura's TintTextView (not served here): the plain
 * TextView it stands on, without theme tinting.
 */
public class TintTextView extends TextView {

    public TintTextView(Context context) {
        super(context);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Text colour from a colour resource, passed through the app's theme colour switch.
    public void setTextColorById(int colorId) {
        setTextColor(ThemeUtils.getColorById(getContext(), colorId));
    }
}
