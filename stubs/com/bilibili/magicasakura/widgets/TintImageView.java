package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for bilibili MagicaSakura's TintImageView (not served here): the plain
 * ImageView it stands on, without theme tinting.
 */
public class TintImageView extends ImageView {

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
