/*
 * Turns screen-off and unlock broadcasts into EdgeTrigger events on the default EventBus.
 */
package com.pelrora.magicgesture.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.entity.EdgeTrigger;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by App for screen-off and unlock: the edge overlays are taken down when the screen
 * goes off and the enabled ones shown again once the user unlocks.
 */
public class SystemStateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Screen-off posts remove-all (5), and unlock posts remove-all-then-show-enabled (4); any
        // other action posts nothing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            EventBus.getDefault().post(new EdgeTrigger(5));
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            EventBus.getDefault().post(new EdgeTrigger(4));
        }
    }
}
