/*
 * Handles a launcher shortcut without any UI: it reads the shortcut id, applies one setting
 * change, and finishes at once. The "screen_mask" id toggles the screen-mask setting and posts
 * SwipeSettings: the no-argument form when turning it off, and the current filter alpha when
 * turning it on. The "light_switch" id sets the brightness just above the configured minimum.
 */
package com.pelrora.magicgesture.activity;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.entity.SwipeSettings;
import app.util.SystemHelper;
import app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;

public class ShortcutActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String id = getIntent().getStringExtra("id_shortcut");
        // An absent or empty id skips all handling and only finishes.
        if(!TextUtils.isEmpty(id)){
            if(id.equals("screen_mask")){
                if(UserSettings.isNeedScreenMask()){
                    UserSettings.setNeedScreenMask(false);
                    EventBus.getDefault().post(new SwipeSettings());
                }else{
                    UserSettings.setNeedScreenMask(true);
                    EventBus.getDefault().post(new SwipeSettings(UserSettings.getFilterAlpha()));
                }
            }else if(id.equals("light_switch")){
                // Brightness is changed only if the app may write system settings; otherwise the
                // shortcut does nothing.
                if(Settings.System.canWrite(this)) {
                    int minBrightness = UserSettings.getBrightnessMin();
                    // One above the configured minimum; a minimum of 10 sets brightness 11.
                    SystemHelper.setScreenBrightness(this, minBrightness + 1);
                }
            }
        }
        // Runs on every path, so the activity never stays open.
        finish();

    }
}
