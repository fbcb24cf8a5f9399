package com.jaredrummler.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for jaredrummler's colorpicker ColorPanelView (not served here): a swatch of one colour
 * inside a border.
 */
public class ColorPanelView extends View {

    public int color = Color.BLACK;
    public int borderColor = 0xFF6E6E6E;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    // Tells the colour's hex value, as the library does on a long press.
    public void showHint() {
        Toast.makeText(getContext(), String.format("#%08X", color), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Always a square, with a border a thirty-second of the width (at least 1 px); the
        // library's panel can also draw a circle.
        int border = Math.max(1, getWidth() / 32);
        paint.setColor(borderColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
    }
}
