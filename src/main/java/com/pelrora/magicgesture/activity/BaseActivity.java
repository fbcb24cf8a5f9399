/*
 * Before every register and unregister the activity checks isRegistered. Repeated lifecycle calls
 * therefore never register twice or unregister a subscriber that is not registered: onCreate is
 * followed by onStart, and onStop by onDestroy.
 */
package com.pelrora.magicgesture.activity;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens. An activity that declares @Subscribe methods is registered with
 * EventBus from onCreate, so an event it posts in its own onCreate reaches it, and again on each
 * start; it is unregistered when stopped, so a screen under another one does not act on events.
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, so no event is delivered while the activity is
        // stopping.
        unregisterEventBus();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // An activity that finishes inside onCreate goes straight to onDestroy without onStop, so
        // the registration made in onCreate is dropped here.
        unregisterEventBus();
        super.onDestroy();
    }

    public final void registerEventBus() {
        // EventBus refuses a class without subscriber methods.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final boolean hasSubscriber() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
