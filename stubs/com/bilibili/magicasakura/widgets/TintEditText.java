package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for bilibili MagicaSakura's TintEditText (not served here): the plain
 * EditText it stands on, without theme tinting.
 */
public class TintEditText extends EditText {

    public TintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
