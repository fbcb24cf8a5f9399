package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in for bilibili MagicaSakura's TintConstraintLayout (not served here): the plain
 * ConstraintLayout it stands on, without theme tinting.
 */
public class TintConstraintLayout extends ConstraintLayout {

    public TintConstraintLayout(Context context) {
        super(context);
    }

    public TintConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
