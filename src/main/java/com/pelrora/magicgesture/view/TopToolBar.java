/*
 * A title bar that reuses NumberPickView's view handling with its own layout, so the icon and
 * title behaviour comes from the parent class.
 */
package com.pelrora.magicgesture.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelrora.magicgesture.R;

/**
 * Screen title bar: NumberPickView's left icon, title and right icon in the bar's own layout. All
 * three start hidden and appear through the setVisibilityOf... methods.
 */
public class TopToolBar extends NumberPickView {

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.layout_top_tool_bar);
    }

    /**
     * Only forwards the text to the inherited setTitleText.
     */
    public void setTitleTextView(String title) {
        setTitleText(title);
    }
}
