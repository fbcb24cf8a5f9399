/*
 * Clickable row with a title that passes its taps on to one OnSpinnerClickListener.
 */
package com.pelrora.magicgesture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintConstraintLayout;
import com.pelrora.magicgesture.R;

public class ActionSpinner extends TintConstraintLayout implements View.OnClickListener {

    public interface OnSpinnerClickListener {
        void onClick(View v);
    }

    public TextView titleView;
    public OnSpinnerClickListener clickCallback;

    @Override
    public void onClick(View v) {
        // Taps are ignored while no callback is set.
        if (this.clickCallback != null) {
            this.clickCallback.onClick(v);
        }
    }

    public void setOnClickListener(OnSpinnerClickListener callback) {
        this.clickCallback = callback;
    }

    public void setText(String desc) {
        this.titleView.setText(desc);
    }

    public ActionSpinner(Context context) {
        super(context);
    }

    public ActionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_spinner_layout, this);
        titleView = findViewById(R.id.textview_title);
        // Here `this` is a View.OnClickListener, so the call reaches View's setOnClickListener and
        // routes taps through onClick above. The overload that takes an OnSpinnerClickListener
        // only stores the callback.
        setOnClickListener(this);
    }
}
