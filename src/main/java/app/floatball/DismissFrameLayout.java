/*
 * Wraps a tinted frame layout so that a back key press, a touch landing outside the view, or an
 * explicit dismiss() call each funnel into one DismissListener callback. An optional touch
 * interceptor sees each touch first and can consume it before child views or the outside-touch
 * check run.
 */
package app.floatball;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bilibili.magicasakura.widgets.TintFrameLayout;

/**
 * Notifies its DismissListener on the back key or on a touch outside its bounds.
 */
public class DismissFrameLayout extends TintFrameLayout {
    public DismissListener dismissListener;
    public OnTouchListener touchInterceptor;


    public DismissFrameLayout(Context context){
        super(context);

    }


    public void dismiss() {
        if(dismissListener != null) dismissListener.onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An interceptor that returns true ends dispatch here, so neither the children nor
        // onTouchEvent below see that event.
        if (touchInterceptor != null && touchInterceptor.onTouch(this, ev)) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // A DOWN whose view-local coordinates fall outside 0..width or 0..height counts as an
        // outside tap. For example, x = -3 on a 100 px wide view dismisses.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= getWidth() || y < 0
                || y >= getHeight())) {
            dismiss();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setOnDismissLisenter(DismissListener listener) {
        dismissListener = listener;
    }


    public void setTouchInterceptor(OnTouchListener interceptor) {
        this.touchInterceptor = interceptor;
    }

    public void onRelease() {
    }


    public interface DismissListener {
        void onDismiss();
    }
}
