/*
 * Bottom bar of three tappable frames, each holding an icon, with one marked as the current item.
 * The two-argument constructor inflates the layout into this view and looks up the frames and
 * icons. Callers then attach a listener to each frame and call setSelectedItem to mark one.
 * Selection is shown only through opacity, and every icon gets the same theme colour filter.
 */
package com.pelrora.magicgesture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintImageView;
import com.pelrora.magicgesture.R;

public class BottomToolBar extends ConstraintLayout {

    public FrameLayout item1Frame;
    public FrameLayout item2Frame;
    public FrameLayout item3Frame;
    public TintImageView icon1;
    public TintImageView icon2;
    public TintImageView icon3;
    public Context context;

    public BottomToolBar(Context context) {
        super(context);
    }

    public BottomToolBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_bottom_tool_bar, this);
        // The frames take the click listeners, while the icons inside them carry the selection
        // styling.
        item1Frame = findViewById(R.id.bt_tool_bar_item_frame_1);
        icon1 = findViewById(R.id.bt_tool_bar_item_icon1);
        item2Frame = findViewById(R.id.bt_tool_bar_item_frame_2);
        icon2 = findViewById(R.id.bt_tool_bar_item_icon2);
        item3Frame = findViewById(R.id.bt_tool_bar_item_frame_3);
        icon3 = findViewById(R.id.bt_tool_bar_item_icon3);
    }

    public void setOnClickItem1(View.OnClickListener onClickListener) {
        item1Frame.setOnClickListener(onClickListener);
    }

    public void setOnClickItem2(View.OnClickListener onClickListener) {
        item2Frame.setOnClickListener(onClickListener);
    }

    public void setOnClickItem3(View.OnClickListener onClickListener) {
        item3Frame.setOnClickListener(onClickListener);
    }

    /**
     * The index is 0-based. A value of 0, 1 or 2 makes that icon fully opaque and dims the other
     * two to 40%. Any other value dims all three.
     */
    public void setSelectedItem(int item) {
        TintImageView[] items = {icon1, icon2, icon3};
        for(int i = 0; i < items.length; i++) {
            // The colour is read from the current theme on each call, so a theme change shows up
            // the next time the selection is set.
            int color = ThemeUtils.getColorById(context, R.color.selector_dimgray_white);
            items[i].setColorFilter(color);
            if (i == item) {
                items[i].setAlpha(1.0f);
            } else {
                items[i].setAlpha(0.4f);
            }
        }
    }

}
