package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for bilibili MagicaSakura's TintFrameLayout (not served here): the plain
 * FrameLayout it stands on, without theme tinting.
 */
public class TintFrameLayout extends FrameLayout {

    public TintFrameLayout(Context context) {
        super(context);
    }

    public TintFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
