/*
 * Shows its layout briefly and then closes itself after a delay. The delay is a fixed 50 ms after
 * calling ViewInvalidator on the decor view when SystemHelper.isLikebook() is true, and otherwise
 * the user-configured refresh time.
 */
package com.pelrora.magicgesture.activity;

import android.os.Bundle;
import android.os.Handler;

import app.util.SystemHelper;
import app.util.UserSettings;

import c.c.a.view.ViewInvalidator;

import com.pelrora.magicgesture.R;

public class RefreshActivity extends BaseActivity {

    /**
     * The no-argument Handler binds to the looper of the creating thread; the activity is built on
     * the main thread, so the delayed finish runs there.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh);

        if(SystemHelper.isLikebook()){
            ViewInvalidator.invalidateOffscreen(getWindow().getDecorView());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 50);
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, UserSettings.getRefreshTime());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations right after finish closes the screen with no exit
        // transition.
        overridePendingTransition(0, 0);
    }
}
