/*
 * Creates EdgeGestureAccessibilityService and feeds key events to onKeyEvent. It checks that a
 * remapped key's press type, single, double or long, picks the bound global action, with a binding
 * for the foreground app winning over the global one. Presses are timed by idling the main looper
 * between down and up, so the looper clock sets the gaps. The last two tests cover how the service
 * keeps EdgeGestureMainService running.
 */
package com.pelrora.magicgesture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import app.entity.ActionParameterFactory;
import app.entity.NamedValue;
import app.util.UserSettings;

import com.pelrora.magicgesture.activity.DialogKeyRemapActivity;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.KeyRemapParameter.ClickType;
import com.pelrora.magicgesture.model.KeyRemapParameter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The accessibility service's key remapping (issue 4, job 4). The service's package is instrumented
 * so that its System.currentTimeMillis follows the looper clock the press runnables run on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelrora.magicgesture.service")
public class KeyRemapServiceTest {

    /**
     * The one key that is registered for remapping and bound to actions in these tests.
     */
    private static final int VOLUME_UP = KeyEvent.KEYCODE_VOLUME_UP;

    private ServiceController<EdgeGestureAccessibilityService> controller;
    private EdgeGestureAccessibilityService service;

    /**
     * Only destroys a service that is still live. The foreground test destroys its own and clears
     * the field so it is not destroyed twice.
     */
    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void remappedKeyRunsTheActionOfItsPressTypeAndOtherKeysReachTheCaptureDialog() throws Exception {
        bind(ClickType.SINGLE, "", ActionSystem.BACK);
        bind(ClickType.DOUBLE, "", ActionSystem.HOME);
        bind(ClickType.LONG, "", ActionSystem.RECENT);
        bind(ClickType.SINGLE, "com.reader", ActionSystem.NOTIFICATIONS);
        startWithRemap();

        // A single press, then 400 ms of quiet, longer than the double-tap time, so it resolves as
        // single and runs BACK.
        assertTrue(hold(VOLUME_UP, 50));
        idle(400);
        // Downs 50 + 150 = 200 ms apart, within the 300 ms double-tap time, so these two presses
        // make one double press: HOME.
        assertTrue(hold(VOLUME_UP, 50));
        idle(150);
        assertTrue(hold(VOLUME_UP, 50));
        idle(400);
        // Held 700 ms, past the long-click time: a long press, RECENTS.
        assertTrue(hold(VOLUME_UP, 700));
        idle(400);
        // The main service posts the foreground app; its own binding wins over the global one.
        EventBus.getDefault().post(new NamedValue("com.reader", "com.reader.Main", false));
        for (int i = 0; i < 500 && !"com.reader".equals(service.foregroundPackage); i++) {
            Thread.sleep(10);
        }
        // Now the com.reader single-press binding applies, giving NOTIFICATIONS instead of BACK.
        assertTrue(hold(VOLUME_UP, 50));
        idle(400);
        awaitGlobalActions(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);

        DialogKeyRemapActivity dialog = Robolectric.buildActivity(DialogKeyRemapActivity.class).setup().get();
        // While the capture dialog is open, an unregistered key is not consumed. Its numeric key
        // code is written into the dialog's field.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(String.valueOf(KeyEvent.KEYCODE_A), dialog.keyCodeEditText.getText().toString());
    }

    @Test
    public void pressTypesFollowTheDoubleTapAndLongClickTimes() throws Exception {
        bind(ClickType.SINGLE, "", ActionSystem.BACK);
        bind(ClickType.DOUBLE, "", ActionSystem.HOME);
        bind(ClickType.LONG, "", ActionSystem.RECENT);
        startWithRemap();

        // Downs 320 ms apart, more than the 300 ms double-tap time: two single presses.
        hold(VOLUME_UP, 50);
        idle(270);
        hold(VOLUME_UP, 50);
        idle(400);
        // Released before the 500 ms long-click time: single; held past it: long, and no single.
        hold(VOLUME_UP, 450);
        idle(400);
        hold(VOLUME_UP, 700);
        idle(400);
        awaitGlobalActions(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_RECENTS);

        // With remapping off the key is passed on.
        UserSettings.setNeedKeyRemap(false);
        // With the setting off the service returns false, leaving the key for the system.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, VOLUME_UP)));
    }

    @Test
    public void connectedServiceKeepsTheMainServiceRunningWhileAutoRunIsOn() {
        UserSettings.setServiceAutoRun(true);
        controller = Robolectric.buildService(EdgeGestureAccessibilityService.class).create();
        // Called directly because Robolectric does not connect the service itself. The 1500 ms
        // idle lets the service's delayed start of the main service run.
        controller.get().onServiceConnected();
        idle(1500);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EdgeGestureMainService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startedServiceRunsInTheForegroundAndItsKeepAliveEndsWithIt() {
        UserSettings.setServiceAutoRun(true);
        controller = Robolectric.buildService(EdgeGestureAccessibilityService.class).create().startCommand(0, 1);
        // A nonzero notification id shows the service called startForeground on its start command.
        assertNotEquals(0, shadowOf(controller.get()).getLastForegroundNotificationId());
        controller.destroy();
        controller = null;
        // After destroy, no restart of the main service may come from a keep-alive still queued on
        // the looper.
        idle(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private void bind(ClickType type, String scope, ActionSystem action) {
        // Binds the press type to the action for VOLUME_UP; an empty scope makes the binding
        // global.
        ActionParameterFactory.createSysParameterByIds(VOLUME_UP, type.getValue(), scope, action);
    }

    private void startWithRemap() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.pelrora.magicgesture/" + EdgeGestureAccessibilityService.class.getName());
        UserSettings.setNeedKeyRemap(true);
        // Registers VOLUME_UP as a remappable key, so the service consumes it and does not pass it
        // on.
        KeyRemapParameter.create("Volume up", VOLUME_UP);
        controller = Robolectric.buildService(EdgeGestureAccessibilityService.class).create();
        service = controller.get();
        // The looper clock starts near 0, the service's "no press yet" time: move past the
        // double-tap time so the first press is not taken for a second one.
        idle(1000);
    }

    /** Presses the key for holdMs; true when both the down and the up were consumed. */
    private boolean hold(int keyCode, long holdMs) {
        boolean down = service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle(holdMs);
        // The up event is sent before down is checked, so every press delivers both events even
        // when the down was not consumed.
        return service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode)) && down;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The global actions run on EventBus's background thread. */
    private void awaitGlobalActions(Integer... expected) throws InterruptedException {
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        for (int i = 0; i < 500 && performed.size() < expected.length; i++) {
            Thread.sleep(10);
        }
        // The extra 50 ms lets any surplus action arrive, so the equality check also catches
        // actions that should not have run.
        Thread.sleep(50);
        assertEquals(Arrays.asList(expected), performed);
    }
}
