/*
 * Runs the real main and accessibility services under Robolectric, drives touch events into the
 * overlay views they add, and checks where each bound action ends up. Each test binds actions with
 * the factory classes, calls start to create both services, then uses tap, swipe or the EventBus
 * click path. It then reads the results from Robolectric shadows: dispatched gestures, global
 * actions, started activities, window layout params and audio volume. Motion bindings use the
 * gesture's own code as the stroke's start x, so the list of start x values shows which binding
 * ran, and in what order.
 */
package com.pelrora.magicgesture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.input.IInputManager;
import android.hardware.input.InputManagerGlobal;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.edge.EdgeOverlayManager;
import app.entity.ActionParameterFactory;
import app.entity.EdgeKey;
import app.entity.EdgeTrigger;
import app.floatball.QuickSettingsPanel;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.DialogRequestActivity;
import com.pelrora.magicgesture.activity.MainActivity;
import com.pelrora.magicgesture.activity.RefreshActivity;
import com.pelrora.magicgesture.activity.ScreenShotActivity;
import com.pelrora.magicgesture.model.ActionKey;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.AppSwipeTimeParameter;
import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Gestures on the real overlays reach the action bound to them, and each kind of action reaches
 * its performer: the accessibility service, the window manager, audio, activities, key injection.
 * The overlays time taps and swipes by the wall clock and their timers by the looper, so the
 * touch helpers let both pass.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureActionJobsTest {
    /**
     * Own package name, used to build the enabled-accessibility-services entry and to set the app
     * op for this app.
     */
    private static final String OWN = "com.pelrora.magicgesture";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and destroyed after each test; run, click and run's callers read the live
     * service from it.
     */
    private ServiceController<EdgeGestureMainService> main;
    private ServiceController<EdgeGestureAccessibilityService> acc;

    /**
     * Destroys the main service before the accessibility service, skipping any that a test never
     * created.
     */
    @After
    public void stop() {
        if (main != null) main.destroy();
        if (acc != null) acc.destroy();
    }

    @Test
    public void edgeGesturesRunTheForegroundAppsActionElseTheGlobalOne() throws Exception {
        // Every gesture gets a global binding whose start x is its code, so a dispatched stroke
        // shows which gesture was recognised.
        EdgeGesture[] gestures = {EdgeGesture.CLICK, EdgeGesture.LONG_CLICK, EdgeGesture.SWIPE_RIGHT,
                EdgeGesture.SWIPE_LEFT, EdgeGesture.SWIPE_UP, EdgeGesture.SWIPE_DOWN, EdgeGesture.SWIPE_RIGHT_HOLD};
        for (EdgeGesture g : gestures) {
            ActionParameterFactory.createMotionParameter(EdgePosition.LEFT_TOP, "", g, ActionMotion.SWIPE, g.getCode(), 0, 50, 60, 100);
        }
        // The app-scoped swipe-up binding starts at 40, not at SWIPE_UP's code. Its stroke
        // therefore shows whether the foreground app's binding won.
        ActionParameterFactory.createMotionParameter(EdgePosition.LEFT_TOP, "com.reader", EdgeGesture.SWIPE_UP, ActionMotion.SWIPE, 40, 0, 50, 60, 100);
        // Only a global swipe time exists here, so every dispatched stroke should last 300 ms.
        AppSwipeTimeParameter.create("Global_Swipe_Time", 300);
        View edge = start(EdgePosition.LEFT_TOP);
        foreground("com.reader");

        // Touches run in the same order as the bindings above: click, a 800 ms long press, four
        // short swipes, then a right swipe held 800 ms.
        tap(edge);
        touch(edge, MotionEvent.ACTION_DOWN, 10, 50);
        pass(800);
        touch(edge, MotionEvent.ACTION_UP, 10, 50);
        swipe(edge, 40, 0, 20);
        swipe(edge, -40, 0, 20);
        swipe(edge, 0, -40, 20);
        swipe(edge, 0, 40, 20);
        swipe(edge, 40, 0, 800);

        // Waits for seven gestures, one for each touch sequence. Gestures are dispatched from
        // background threads, so checking at once could see fewer.
        await(() -> dispatched().size() >= 7);
        List<Float> starts = new ArrayList<>();
        for (GestureDescription g : dispatched()) {
            starts.add(stroke(g)[0]);
            assertEquals(300, g.getStroke(0).getDuration());
        }
        // SWIPE_UP shows 40 because com.reader is in the foreground. The other six fall back to
        // their global codes.
        assertEquals(Arrays.asList(0f, 1f, 2f, 3f, 40f, 5f, 7f), starts);
    }

    @Test
    public void ballGesturesRunTheirActionsAndADragMovesAndSavesIt() throws Exception {
        // The click binding launches this app; its entry point is expected to be MainActivity.
        ActionParameterFactory.createAppParameter(EdgePosition.BALL, "", EdgeGesture.CLICK, OWN, "Magic gesture");
        for (EdgeGesture g : new EdgeGesture[]{EdgeGesture.SWIPE_UP, EdgeGesture.SWIPE_DOWN, EdgeGesture.SWIPE_LEFT,
                EdgeGesture.SWIPE_RIGHT, EdgeGesture.SWIPE_DOWN_HOLD}) {
            ActionParameterFactory.createMotionParameter(EdgePosition.BALL, "", g, ActionMotion.SWIPE, g.getCode(), 0, 50, 60, 100);
        }
        // Turns animation on for the ball. The drag checks below therefore cover the animated
        // ball.
        EdgeParameter parameter = EdgeParameter.findOrCreate(EdgePosition.BALL);
        parameter.animation = true;
        parameter.save();
        View ball = start(EdgePosition.BALL); // 64 px at (0, 235)

        tap(ball);
        // The launch happens off the main thread, so the test polls until an activity start is
        // recorded.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
        swipe(ball, 0, -40, 20);
        swipe(ball, 0, 40, 20);
        swipe(ball, -40, 0, 20);
        swipe(ball, 40, 0, 20);
        swipe(ball, 0, 40, 800);
        await(() -> dispatched().size() >= 5);
        List<Float> starts = new ArrayList<>();
        for (GestureDescription g : dispatched()) starts.add(stroke(g)[0]);
        // Each start x is the code of the ball gesture recognised: up, down, left, right, then the
        // held down swipe.
        assertEquals(Arrays.asList(4f, 5f, 3f, 2f, 9f), starts);

        // A long press arms the drag; the ball follows the finger, centred, and stays there.
        touch(ball, MotionEvent.ACTION_DOWN, 32, 32);
        // 800 ms of both clocks passes with the finger down, past the long-press time, so the ball
        // arms for a drag.
        pass(800);
        touch(ball, MotionEvent.ACTION_MOVE, 100, 300);
        touch(ball, MotionEvent.ACTION_UP, 100, 300);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        // Centred on the finger: 100 - 32 = 68 and 300 - 32 = 268, 32 being half the 64 px ball.
        assertEquals(Arrays.asList(68, 268), Arrays.asList(lp.x, lp.y));
        EdgeParameter saved = EdgeParameter.findOrCreate(EdgePosition.BALL);
        // The saved position is a fraction of the screen: 68 / 320 and 268 / 470.
        assertEquals(68 / 320f, saved.persentOfScreenWidth, 1e-6);
        assertEquals(268 / 470f, saved.persentOfScreenHeight, 1e-6);
        // Gives any background action time to arrive. A drag must not also count as a gesture, so
        // the count stays at 5 and nothing is launched.
        Thread.sleep(100);
        assertEquals(5, dispatched().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void systemFunctionsMotionsAndKeysReachTheirPerformers() throws Exception {
        // Installed before the services start, so every key injection made in this test is
        // recorded.
        List<Integer> keys = recordInjectedKeys();
        AppSwipeTimeParameter.create("Global_Swipe_Time", 300);
        // com.reader gets its own swipe time of 250 ms. Because it will be in the foreground, this
        // overrides the 300 ms global time.
        AppSwipeTimeParameter.create("com.reader", 250);
        start(EdgePosition.LEFT_TOP);
        foreground("com.reader");
        EdgeGestureMainService svc = main.get();

        // Each run rebinds the LEFT_TOP click, then taps it; the accessibility shadow records the
        // resulting global actions in order.
        for (ActionSystem a : new ActionSystem[]{ActionSystem.BACK, ActionSystem.HOME, ActionSystem.RECENT,
                ActionSystem.NOTIFICATIONS, ActionSystem.LOCK_SCREEN}) {
            run(a);
        }
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(acc.get()).getGlobalActionsPerformed());

        AudioManager audio = svc.getSystemService(AudioManager.class);
        // Starts from 5, so the volume keys are expected to step by exactly one: 5 + 1 = 6, then 6
        // - 2 = 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        run(ActionSystem.VOLUME_PLUS);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        run(ActionSystem.VOLUME_MINUS);
        run(ActionSystem.VOLUME_MINUS);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        run(ActionSystem.REFRESH_SCREEN);
        assertEquals(RefreshActivity.class.getName(), nextStarted().getComponent().getClassName());

        // ROTATION_180 toggles. The first run forces reverse portrait on the rotation view, and
        // the second clears it back to unspecified.
        run(ActionSystem.ROTATION_180);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, forcedOrientation(svc));
        run(ActionSystem.ROTATION_180);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, forcedOrientation(svc));

        // Motions last the foreground app's swipe time; a tap is a stroke at one point.
        ActionParameterFactory.createMotionParameter(EdgePosition.LEFT_TOP, "", EdgeGesture.CLICK, ActionMotion.SWIPE, 10, 20, 30, 60, 0);
        // A SWIPE binding runs from (10, 20) to (30, 60).
        click();
        ActionParameterFactory.createMotionParameter(EdgePosition.LEFT_TOP, "", EdgeGesture.CLICK, ActionMotion.CLICK, 70, 80, 0, 0, 0);
        // A CLICK binding's end coordinates are 0, yet the stroke ends where it starts, at (70,
        // 80).
        click();
        assertEquals(2, dispatched().size());
        assertTrue(Arrays.equals(new float[]{10, 20, 30, 60}, stroke(dispatched().get(0))));
        assertTrue(Arrays.equals(new float[]{70, 80, 70, 80}, stroke(dispatched().get(1))));
        // 250 ms, not the global 300 ms, because com.reader is the foreground app.
        assertEquals(250, dispatched().get(1).getStroke(0).getDuration());

        ActionParameterFactory.createKeyParameter(EdgePosition.LEFT_TOP, "", EdgeGesture.CLICK, ActionKey.PAGE_DOWN);
        click();
        // One key action shows up as two PAGE_DOWN injections in the recorder.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_PAGE_DOWN), keys);

        // The quick-settings panel: 3/4 of the width, centred; its buttons.
        run(ActionSystem.SHOW_CONTROL_PANEL);
        QuickSettingsPanel panel = svc.panel;
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) panel.getLayoutParams();
        // The panel width is 3/4 of the 320 px screen, 240 px. Centring it gives x = (320 - 240) /
        // 2 = 40.
        assertEquals(Arrays.asList(40, 240), Arrays.asList(lp.x, lp.width));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        boolean wifiOn = wifi.isWifiEnabled();
        panel.findViewById(R.id.wf).performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        // The panel's wifiEnabled field is only refreshed on a timer, so half a second of looper
        // time passes before it is read.
        idle(500);
        assertEquals(!wifiOn, panel.wifiEnabled);
        boolean btOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        panel.findViewById(R.id.bt).performClick();
        assertEquals(!btOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        // The screenshot button needs storage permission. Without the grant the expected
        // screenshot activity might not start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        panel.findViewById(R.id.ht).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ScreenShotActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The action button closes the panel, clearing svc.panel, and then posts a lock-screen
        // action handled in the background.
        panel.findViewById(R.id.action).performClick();
        assertNull(svc.panel);
        wifi.setWifiEnabled(wifiOn);
        // Wifi is set back and a full second passes. A stale wifiEnabled shows that the closed
        // panel's timer has stopped.
        idle(1000);
        assertEquals(!wifiOn, panel.wifiEnabled); // a closed panel no longer polls
        await(() -> shadowOf(acc.get()).getGlobalActionsPerformed().size() > 5);
        // Index 5 follows the five global actions from the start of this test.
        assertEquals(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN, (int) shadowOf(acc.get()).getGlobalActionsPerformed().get(5));
        int[] buttons = {R.id.o_0, R.id.o_180, R.id.o_right, R.id.o_left};
        List<Integer> orientations = new ArrayList<>();
        // The orientation buttons still work on the closed panel object. Each click sets the
        // forced orientation of the service's rotation view.
        for (int id : buttons) {
            panel.findViewById(id).performClick();
            orientations.add(forcedOrientation(svc));
        }
        assertEquals(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE), orientations);
    }

    @Test
    public void missingPermissionsShowTheirRequestsNotACrash() throws Exception {
        // No overlay permission: nothing is added, and the edge settings' trigger asks for it.
        start(EdgePosition.LEFT_TOP, false);
        // start ran with canDrawOverlays false, so the window manager must hold no views at all.
        WindowManager wm = main.get().getSystemService(WindowManager.class);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
        // Posting an edge trigger stands in for opening the edge settings.
        EventBus.getDefault().post(new EdgeTrigger(1, EdgePosition.LEFT_TOP));
        // Without the permission, DialogRequestActivity is started carrying the overlay settings
        // intent.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, requested());
        // The panel can't show then; opening it again replaces it, and the service still stops.
        run(ActionSystem.SHOW_CONTROL_PANEL);
        QuickSettingsPanel first = main.get().panel;
        run(ActionSystem.SHOW_CONTROL_PANEL);
        assertNotSame(first, main.get().panel);

        // Denies the write-settings app op for this app. The next panel open must ask for that
        // permission instead of opening.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), OWN, AppOpsManager.MODE_ERRORED);
        run(ActionSystem.SHOW_CONTROL_PANEL);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, requested());

        // An empty enabled-services list means the accessibility service is off. BACK must then
        // ask for accessibility settings and perform nothing.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        run(ActionSystem.BACK);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, requested());
        assertTrue(shadowOf(acc.get()).getGlobalActionsPerformed().isEmpty());
    }

    /**
     * Rebinds the LEFT_TOP click to the given action each time, so the latest binding is the one
     * the click runs.
     */
    private void run(ActionSystem action) throws InterruptedException {
        ActionParameterFactory.createSysParameter(EdgePosition.LEFT_TOP, "", EdgeGesture.CLICK, action);
        click();
    }

    // What the edge posts on a tap, posted off the main thread so the action has run on return.
    private static void click() throws InterruptedException {
        // The post runs on a new thread, and join waits until that post call has returned.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new EdgeKey(EdgePosition.LEFT_TOP, EdgeGesture.CLICK)));
        poster.start();
        poster.join();
        // Then runs any work the action queued on the main looper, without moving its clock.
        idle(0);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int forcedOrientation(EdgeGestureMainService svc) {
        // The forced orientation is read from the layout params of the service's rotation view.
        return ((WindowManager.LayoutParams) svc.rotationView.getLayoutParams()).screenOrientation;
    }

    // Robolectric's input manager drops injected events: record the key codes instead.
    private static List<Integer> recordInjectedKeys() {
        List<Integer> keys = new ArrayList<>();
        // Every IInputManager method whose name starts with inject records the key code of its
        // first argument, taken as a KeyEvent. The add result, true, serves as the return value;
        // all other methods return null.
        Object im = Proxy.newProxyInstance(IInputManager.class.getClassLoader(), new Class<?>[]{IInputManager.class},
                (proxy, method, args) -> method.getName().startsWith("inject") ? keys.add(((KeyEvent) args[0]).getKeyCode()) : null);
        // Swaps the binder inside InputManagerGlobal, so injections made through it reach the
        // recorder.
        ReflectionHelpers.setField(InputManagerGlobal.getInstance(), "mIm", im);
        return keys;
    }

    /**
     * Requests go through DialogRequestActivity, which carries the real settings intent as its
     * "intent" extra; its action is returned.
     */
    private static String requested() {
        Intent request = nextStarted();
        assertEquals(DialogRequestActivity.class.getName(), request.getComponent().getClassName());
        return ((Intent) request.getParcelableExtra("intent")).getAction();
    }

    private View start(EdgePosition position) {
        return start(position, true);
    }

    private View start(EdgePosition position, boolean canDrawOverlays) {
        // Enables the overlay for this position and saves it before the services start, so the
        // main service finds it enabled.
        EdgeParameter p = EdgeParameter.findOrCreate(position);
        p.enable = true;
        p.save();
        // Sets an input method and enables this app's accessibility service in secure settings
        // before either service is created.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                OWN + "/" + EdgeGestureAccessibilityService.class.getName());
        ShadowSettings.setCanDrawOverlays(canDrawOverlays);
        // The accessibility service is created first, so it already exists when the main service
        // starts and begins dispatching.
        acc = Robolectric.buildService(EdgeGestureAccessibilityService.class).create();
        main = Robolectric.buildService(EdgeGestureMainService.class).create().startCommand(0, 1);
        // Runs the main looper so the overlays get added. The returned view is then read from the
        // overlay manager's map, which is empty for a position that failed to show.
        idle(0);
        return EdgeOverlayManager.getInstance().overlays.get(position);
    }

    private void foreground(String pkg) {
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // The timestamp is 1 ms in the past, so a query ending now includes this foreground event.
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis() - 1).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // A second of looper time lets the service's timed work read the usage events and note the
        // foreground app.
        idle(1000);
    }

    private List<GestureDescription> dispatched() {
        List<GestureDescription> gestures = new ArrayList<>();
        // Collects the description of every gesture the accessibility shadow has recorded, in
        // dispatch order.
        for (ShadowAccessibilityService.GestureDispatch d : shadowOf(acc.get()).getGesturesDispatched()) {
            gestures.add(d.description());
        }
        return gestures;
    }

    // Start x, start y, end x, end y of a dispatched gesture's one stroke.
    private static float[] stroke(GestureDescription g) {
        // approximate returns three floats per point, so the first point is at indices 1 and 2 and
        // the last at n - 2 and n - 1.
        float[] points = g.getStroke(0).getPath().approximate(1f); // (fraction, x, y) per point
        int n = points.length;
        return new float[]{points[1], points[2], points[n - 2], points[n - 1]};
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime; touch sequences are distinguished
        // only by their action.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v) throws InterruptedException {
        // All taps and swipes start at (10, 50) in view coordinates.
        touch(v, MotionEvent.ACTION_DOWN, 10, 50);
        // The 20 ms hold is short enough to be a tap, not a long press.
        pass(20);
        touch(v, MotionEvent.ACTION_UP, 10, 50);
        idle(0);
    }

    private static void swipe(View v, float dx, float dy, long hold) throws InterruptedException {
        touch(v, MotionEvent.ACTION_DOWN, 10, 50);
        // A single move to the end point. A hold of 800 ms turns the swipe into its HOLD gesture;
        // 20 ms keeps it a plain swipe.
        touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 50 + dy);
        pass(hold);
        touch(v, MotionEvent.ACTION_UP, 10 + dx, 50 + dy);
        idle(0);
    }

    // Lets the wall clock and the looper's clock both move on.
    private static void pass(long ms) throws InterruptedException {
        // The real sleep moves the wall clock and idleFor moves the looper clock by the same
        // amount.
        Thread.sleep(ms);
        idle(ms);
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the given time. With 0 it runs only what is due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Actions run on EventBus's background threads: wait for them, running the main looper.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 300 rounds of 10 ms, about three seconds, without failing. The assertion
        // that follows reports a timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
    }
}
