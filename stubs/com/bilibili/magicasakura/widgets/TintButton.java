package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for bilibili MagicaSakura's TintButton (not served here): the plain
 * Button it stands on, without theme tinting.
 */
public class TintButton extends Button {

    public TintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
