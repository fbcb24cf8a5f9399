/*
 * Draws a preview of a tap or swipe on a white background. Mode 0 shows a centred prompt, mode 1 a
 * filled circle at the start point, and mode 2 that circle plus a line to the end point.
 * setStartPoint and setEndPoint store the coordinates, switch the mode and request a redraw, so
 * callers set the start first and the end after it.
 */
package com.pelrora.magicgesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import app.util.SystemHelper;

public class GesturePaintView extends View {

    public final Paint paint;
    public Context context;
    /**
     * 0 until a point is set, 1 after setStartPoint, 2 after setEndPoint.
     */
    public int mode = 0;
    public Point startPoint;
    public Point endPoint;

    public GesturePaintView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        startPoint = new Point();
        // Both points hold (-1, -1) until a setter replaces them.
        startPoint.x = -1;
        startPoint.y = -1;
        endPoint = new Point();
        endPoint.x = -1;
        endPoint.y = -1;
    }

    public GesturePaintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        startPoint = new Point();
        startPoint.x = -1;
        startPoint.y = -1;
        endPoint = new Point();
        endPoint.x = -1;
        endPoint.y = -1;
    }

    public void setEndPoint(int x, int y) {
        this.endPoint.x = x;
        this.endPoint.y = y;
        mode = 2;
        this.invalidate();
    }

    public void setStartPoint(int x, int y) {
        this.mode = 1;
        this.startPoint.x = x;
        this.startPoint.y = y;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        String notice;
        int noticeWidth;
        int noticeHeight;
        if (mode == 0) {
            // Text size is 16 dp in pixels. It is set before measuring so the width and font
            // metrics match the drawn text.
            int dp16ToFontSize = SystemHelper.dpToPx(this.context, 16.0f);
            paint.setTextSize(dp16ToFontSize);
            notice = "\u8bf7\u5728\u5c4f\u5e55\u4e0a\u70b9\u51fb\u6216\u8005\u6ed1\u52a8\u6765\u8bbe\u7f6e\u5750\u6807";
            noticeWidth = (int) paint.measureText(notice);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // The height spans ascent to descent, rounded up. With a 1000 px tall view, ascent -40
            // and descent 10, noticeHeight is 50, the text top is 475 and the baseline is 515.
            noticeHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            paint.setTextSize(SystemHelper.dpToPx(this.context, 16.0f));
            // The y argument is where the text baseline goes, one ascent below the text's top.
            canvas.drawText(notice, (viewWidth - noticeWidth) / 2.0f, (viewHeight - noticeHeight) / 2.0f - fontMetrics.ascent, paint);
        } else {
            int dp16 = SystemHelper.dpToPx(this.context, 16.0f);
            canvas.drawCircle(this.startPoint.x, this.startPoint.y, dp16, this.paint);
            if (mode > 1) {
                int dp8 = SystemHelper.dpToPx(this.context, 8.0f);
                // Stroke width is set only here. It affects drawLine, not the filled circle.
                paint.setStrokeWidth(dp8);
                canvas.drawLine(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, paint);
            }
        }
    }
}
