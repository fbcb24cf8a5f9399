/*
 * Compound view with an image button on each side of a text label. Each constructor leads into the
 * three-argument one, which inflates the layout and looks up the three children. The other methods
 * only forward calls: the caller sets icons, click listeners, text and visibility on the matching
 * child.
 */
package com.pelrora.magicgesture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintConstraintLayout;
import com.pelrora.magicgesture.R;

public class NumberPickView extends TintConstraintLayout {

    public ImageView leftImageView;
    public ImageView rightImageView;
    public TextView titleView;

    public NumberPickView(Context context) {
        // Passes null attributes down the chain, which ends at the default layout.
        this(context, null);
    }

    /**
     * Every constructor inflates the layout and sets the three view fields that every other
     * method uses.
     */
    public NumberPickView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.layout_number_pick_view);
    }

    /**
     * Inflates layoutId, which holds left_button, center_text and right_button.
     */
    public NumberPickView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this);
        leftImageView = findViewById(R.id.left_button);
        // All three children start GONE and take no space. A caller must show each one it needs
        // with the setVisibilityOf methods.
        leftImageView.setVisibility(GONE);
        titleView = findViewById(R.id.center_text);
        titleView.setVisibility(GONE);
        rightImageView = findViewById(R.id.right_button);
        rightImageView.setVisibility(GONE);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * Returns the label's current text as a String.
     */
    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setIconLeftImageView(int icon) {
        leftImageView.setImageResource(icon);
    }

    public void setIconRightImageView(int icon) {
        rightImageView.setImageResource(icon);
    }

    public void setOnClickLeftImageView(OnClickListener onClickListener) {
        leftImageView.setOnClickListener(onClickListener);
    }

    public void setOnClickRightImageView(OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * The value is View.VISIBLE, INVISIBLE or GONE, passed straight to the child.
     */
    public void setVisibilityOfLeftImageView(int visible) {
        leftImageView.setVisibility(visible);
    }

    public void setVisibilityOfRightImageView(int visible) {
        rightImageView.setVisibility(visible);
    }

    public void setVisibilityOfTitleTextView(int visible) {
        titleView.setVisibility(visible);
    }
}
