/*
 * Draws a filled dot whose radius comes from the view width minus padding and two strokes, in
 * black in e-ink mode or dark gray otherwise. The position setters cache the last coordinates and
 * skip calls that would not change them.
 */
package app.floatball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bilibili.magicasakura.widgets.TintView;

import app.util.SystemHelper;
import app.util.UserSettings;

public class DotView extends TintView {

    public final Paint paint = new Paint();

    public boolean nightMode;
    public final int strokeWidth ;


    public DotView(Context context){
        super(context);
        paint.setAntiAlias(true);
        // The stroke width only shrinks the radius here, because the paint is switched to FILL
        // before drawing.
        strokeWidth = SystemHelper.dpToPx(context, 4f);
        paint.setStrokeWidth(strokeWidth);
        // Read once at construction, so a later change to the setting does not recolor an existing
        // view.
        nightMode = UserSettings.isEinkMode();
    }



    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int padLeft = getPaddingLeft();
        int padRight = getPaddingRight();
        int cx = w / 2;
        // The vertical center also comes from the width, so the dot is placed as if the view were
        // square.
        int cy = cx;
        int size = w - padLeft - padRight;
        // Example: width 80 with 10 px padding on each side gives size 60. With an 8 px stroke the
        // radius is (60 - 16) / 2 = 22.
        int radius = (size - (strokeWidth*2)) / 2;

        if(nightMode){
            paint.setColor(Color.BLACK);
        }else{
            paint.setColor(Color.DKGRAY);
        }

        paint.setStyle(Paint.Style.FILL);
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


    /**
     * Start at -1 so that the first setX or setY call reaches the view unless it passes -1.
     */
    public float lastX=-1;
    public float lastY=-1;

    // Only moves the view when the position actually changes.
    @Override
    public void setX(float x) {
        if(x!=lastX){
            lastX = x;
            super.setX(lastX);
        }
    }

    @Override
    public void setY(float y) {
        if(y!=lastY){
            lastY = y;
            super.setY(lastY);
        }
    }
}
