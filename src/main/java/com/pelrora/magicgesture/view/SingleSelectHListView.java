/*
 * Row of buttons, one per string, with one highlighted as selected. setItems creates the buttons
 * and tags each with its index. A tap reaches onClick, which reads the tag, highlights that button
 * through setSelectedItem and then notifies the OnItemClickListener. Highlighting repaints every
 * child, so all children must be Buttons.
 */
package com.pelrora.magicgesture.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util.SystemHelper;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.pelrora.magicgesture.R;

public class SingleSelectHListView extends TintLinearLayout implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int item);
    }

    public String[] items;
    public OnItemClickListener itemClickListener;
    public Context context;

    public SingleSelectHListView(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.WHITE);
    }

    public SingleSelectHListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View view) {
        // The tag is the index assigned in setItems. An index past the end of items falls back to
        // 0.
        Integer selected = (Integer) view.getTag();
        if (selected >= items.length) {
            selected = 0;
        }
        setSelectedItem(selected);
        // The listener runs after the highlight, so it sees the new selection.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(selected);
        }
    }

    public void setItems(Context context, int position, String[] items) {
        // An out-of-range position selects the first item; with three items, position 5 highlights
        // item 0. A negative position highlights none.
        if (position >= items.length) {
            position = 0;
        }

        this.items = items;

        for(int i=0; i<items.length; i++) {
            Button button = new Button(context);
            button.setText(items[i]);
            button.setTag(i);
            button.setOnClickListener(this);
            // Width 0 with weight 1 makes the buttons share the row's width equally.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            button.setTextColor(ThemeUtils.getColorById(context, R.color.selector_black_white));
            if (i == position) {
                button.setBackground(SystemHelper.getAppDrawable(R.drawable.pressed));
            } else {
                button.setBackgroundColor(ThemeUtils.getColorById(context, R.color.gainsboro));
            }
            this.addView(button);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedItem(int item) {
        // The selected button gets the pressed drawable and the others a gainsboro background. An
        // index outside the children leaves all of them unselected.
        for (int i=0; i<this.getChildCount(); i++) {
            Button button = (Button) this.getChildAt(i);
            button.setTextColor(ThemeUtils.getColorById(context, R.color.selector_black_white));
            if (i == item) {
                button.setBackground(SystemHelper.getAppDrawable(R.drawable.pressed));
            } else {
                button.setBackgroundColor(ThemeUtils.getColorById(context, R.color.gainsboro));
            }
        }
    }
}
