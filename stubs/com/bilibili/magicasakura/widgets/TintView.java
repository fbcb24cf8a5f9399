package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for bilibili MagicaSakura's TintView (not served here): the plain
 * View it stands on, without theme tinting.
 */
public class TintView extends View {

    public TintView(Context context) {
        super(context);
    }

    public TintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
