/*
 * Gives dialog-themed activities a common window size, applied once the subclass calls
 * onViewCreated.
 */
package com.pelrora.magicgesture.activity;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * Base of the dialog-styled screens. Subclasses call onViewCreated() once their views are wired.
 */
public class DialogBaseActivity extends BaseActivity {

    /**
     * Sizes the dialog window to most of the screen width, centred.
     */
    public void onViewCreated() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a screen 1080 pixels wide gives a width of 918 pixels; the height follows the
        // content.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
