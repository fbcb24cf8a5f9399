/*
 * Draws the floating ball's resting look as two concentric stroked circles. Their size comes from
 * the view width minus padding, and their colors from the e-ink setting read at construction.
 */
package app.floatball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bilibili.magicasakura.widgets.TintView;

import app.util.SystemHelper;
import app.util.UserSettings;

public class RingIndicatorView extends TintView {

    public final Paint paint = new Paint();
    public boolean nightMode;
    public final int strokeWidth ;

    public RingIndicatorView(Context context){
        super(context);
        paint.setAntiAlias(true);
        strokeWidth = SystemHelper.dpToPx(context, 4f);
        paint.setStrokeWidth(strokeWidth);
        // Set once here because both circles are drawn as outlines.
        paint.setStyle(Paint.Style.STROKE);
        nightMode = UserSettings.isEinkMode();
    }



    // Draws an outer ring and a smaller inner ring in contrasting colors.
    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int padLeft = getPaddingLeft();
        int padRight = getPaddingRight();
        int cx = w / 2;
        // The vertical center also comes from the width, placing the rings as if the view were
        // square.
        int cy = cx;
        int size = w - padLeft - padRight;
        // Example: size 60 with an 8 px stroke gives an outer radius of 22 and an inner radius of
        // (60 - 32) / 2 = 14. Each stroke is centered on its radius, so the inner ring spans 10 to
        // 18 and the outer 18 to 26, touching edge to edge.
        int radius = (size - (strokeWidth*2)) / 2;


        if(nightMode){
            paint.setColor(Color.BLACK);
        }else{
            paint.setColor(Color.DKGRAY);
        }
        canvas.drawCircle(cx,cy,radius,paint);


        radius = (size - (strokeWidth*4)) / 2;
        if(nightMode){
            paint.setColor(Color.WHITE);
        }else{
            // A light gray that contrasts with the dark gray outer ring outside e-ink mode.
            paint.setColor(0xFFBBBBBB);
        }

        canvas.drawCircle(cx,cy,radius,paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);



    }


}
