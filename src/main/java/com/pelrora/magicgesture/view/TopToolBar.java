package com.pelrora.magicgesture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrora.magicgesture.R;

/**
 * Screen title bar: left icon, title and right icon. All three start hidden and appear through
 * the setVisibilityOf... methods.
 */
public class TopToolBar extends ConstraintLayout {

    public ImageView leftImageView;
    public ImageView rightImageView;
    public TextView titleView;

    public TopToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_top_tool_bar, this);
        leftImageView = findViewById(R.id.top_tool_bar_left_icon);
        leftImageView.setVisibility(GONE);
        titleView = findViewById(R.id.top_tool_bar_title);
        titleView.setVisibility(GONE);
        rightImageView = findViewById(R.id.top_tool_bar_right_icon);
        rightImageView.setVisibility(GONE);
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

    public void setTitleTextView(String title) {
        titleView.setText(title);
    }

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
