/*
 * Robolectric tests that drive EdgeGestureMainService the way the app and the system start it,
 * then check what it shows and starts. Each test calls startMain, fires system actions through run
 * (as a gesture would) or launcher shortcuts through shortcut, and reads back the overlay windows
 * the shadow WindowManager holds and the activities started on the application. The controller
 * field is shared with the @After teardown, which destroys the service. The main looper is idled
 * after each step because the service posts its work there. The screenshot test also polls in real
 * time, because its activity is started from a background thread, and it installs
 * MirroringProjection so that a capture gets a frame.
 */
package com.pelrora.magicgesture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import app.entity.ActionParameterFactory;
import app.floatball.BallHolderLayout;
import app.floatball.EdgeGestureLayout;
import app.floatball.PlainLinearLayout;
import app.floatball.QuickSettingsPanel;
import app.util.SystemHelper;
import app.util.UserSettings;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.DialogRequestActivity;
import com.pelrora.magicgesture.activity.ScreenShotActivity;
import com.pelrora.magicgesture.activity.ShortcutActivity;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.view.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Issue 4, jobs 5-7: screenshot, screen mask and brightness shortcuts, screen state and rotation,
 * on the main service as App and the system start it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    /**
     * The Robolectric application; its shadow records granted permissions and started activities,
     * which assertRequest and awaitStarted read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startMain, and set back to null by a test that destroys the service itself.
     */
    private ServiceController<EdgeGestureMainService> controller;

    @After
    public void stopService() {
        // Null when no service was started or the test already destroyed it, so destroy never runs
        // twice.
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ScreenJobsTest.MirroringProjection.class)
    public void screenshotAsksConsentAndCapturesTheScreenToAPngForTheCropScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An enabled left-top edge gives the service one EdgeGestureLayout window, which the test
        // watches go away during the capture and come back after it.
        EdgeParameter left = EdgeParameter.findOrCreate(EdgePosition.LEFT_TOP);
        left.enable = true;
        left.save();
        startMain();
        run(ActionSystem.SCREEN_SHOT);
        // Built from the intent the service started; setup runs the consent screen's lifecycle,
        // which starts the system projection request read on the next line.
        ScreenShotActivity consent = Robolectric.buildActivity(ScreenShotActivity.class,
                awaitStarted(ScreenShotActivity.class)).setup().get();
        Intent request = shadowOf(consent).getNextStartedActivityForResult().intent;
        // Answering RESULT_OK with the grant hands the service a MediaProjection whose
        // createVirtualDisplay is shadowed by MirroringProjection.
        shadowOf(consent).receiveResult(request, Activity.RESULT_OK, projectionGrant());
        // The edges stay down while the service waits to capture, and come back after.
        for (int i = 0; i < 100 && !windows(EdgeGestureLayout.class).isEmpty(); i++) Thread.sleep(10);
        // The loop polls real time (up to 100 × 10 ms) because the capture does not run on the
        // main looper; the looper clock then moves 400 ms, and the edges must still be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, windows(EdgeGestureLayout.class).size());

        // NATIVE graphics, which the capture needs, decode a file by path only with java.io opened to
        // Robolectric: the PNG is read as a stream here, and the crop screen has the next test.
        String png = awaitStarted(ScreenShotActivity.class).getStringExtra("screenshot_png");
        Bitmap frame = BitmapFactory.decodeStream(new FileInputStream(png));
        // The frame has the full screen size, so the capture is taken at the screen's width and
        // height.
        assertEquals(SystemHelper.getScreenWidth(app), frame.getWidth());
        assertEquals(SystemHelper.getScreenHeight(app), frame.getHeight());
        // This makes 400 + 2500 = 2900 ms of looper time in all, and by then exactly one edge
        // window is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, windows(EdgeGestureLayout.class).size());
    }

    @Test
    public void screenShotActivityCropsAScreenshotPngAndSavesAJpeg() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A blank 300 × 400 PNG plays the part of a capture; the activity reads it from the path
        // in the screenshot_png extra.
        File png = new File(app.getCacheDir(), "screenshot_cache.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = new Intent(app, ScreenShotActivity.class).putExtra("screenshot_png", png.getPath());
        ScreenShotActivity shot = Robolectric.buildActivity(ScreenShotActivity.class, open).setup().get();
        CropImageView crop = shot.findViewById(R.id.view_crop);
        // Clearing the flag first makes the next assertion prove that setImage itself invalidates
        // the view.
        shadowOf(crop).clearWasInvalidated();
        crop.setImage(shot.screenshot);
        assertTrue(shadowOf(crop).wasInvalidated());
        // Dragging the left handle from its centre to the middle of the view narrows the crop but
        // keeps its height, hence the later checks of width below 300 and height 400.
        drag(crop, crop.leftHandle.centerX(), crop.leftHandle.centerY(), crop.getWidth() / 2f);
        shot.findViewById(R.id.button_crop).performClick();
        // Back after the crop leads to a request for result, read as the next started activity and
        // answered OK with no data; the JPEG is then found on external storage.
        shot.onBackPressed();
        Intent save = shadowOf(shot).getNextStartedActivityForResult().intent;
        shadowOf(shot).receiveResult(save, Activity.RESULT_OK, null);

        // listFiles gives null if the folder was never made, so a missing save fails here with a
        // NullPointerException rather than the count assertion.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(jpeg.getWidth() < 300);
        assertEquals(400, jpeg.getHeight());
    }

    @Test
    public void screenMaskFollowsTheSettingAndTheShortcutAndLightSwitchSetsTheMinimumBrightness() throws Exception {
        UserSettings.setNeedScreenMask(true);
        // A filter alpha of 40 becomes a view alpha of 0.4: 40 / 100.
        UserSettings.setFilterAlpha(40);
        startMain();
        View mask = window(BallHolderLayout.class);
        assertEquals(0.4f, mask.getAlpha(), 0.001f);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mask.getLayoutParams();
        // Both sides are larger than the screen height, so the mask covers more than the screen.
        assertTrue(params.width > SystemHelper.getScreenHeight(app) && params.height > SystemHelper.getScreenHeight(app));

        // The shortcut toggles: the first call removes the mask window, and the second adds it
        // back with the same 0.4 alpha.
        shortcut("screen_mask");
        assertEquals(0, windows(BallHolderLayout.class).size());
        shortcut("screen_mask");
        assertEquals(0.4f, window(BallHolderLayout.class).getAlpha(), 0.001f);

        // Brightness starts at 120 with a minimum of 10; with write-settings allowed, light_switch
        // sets it to 11, one above the minimum.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        UserSettings.setBrightnessMin(10);
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shortcut("light_switch");
        assertEquals(11, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void screenOffAndUnlockReachTheServiceAndRotationOverlaysForceTheOrientation() {
        EdgeParameter left = EdgeParameter.findOrCreate(EdgePosition.LEFT_TOP);
        left.enable = true;
        left.save();
        startMain();
        // Kept to show that after unlock the edge is a new view, not the old one re-added.
        View edge = window(EdgeGestureLayout.class);

        // Broadcasts are delivered on the main looper, hence the idle. Screen off removes the edge
        // windows, and user-present (unlock) adds them again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, windows(EdgeGestureLayout.class).size());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(edge, window(EdgeGestureLayout.class));

        // ROTATION_90 toggles: the first run forces landscape through the PlainLinearLayout
        // overlay, and the second sets the orientation back to unspecified.
        run(ActionSystem.ROTATION_90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, forcedOrientation());
        run(ActionSystem.ROTATION_90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, forcedOrientation());

        // Allowed here so the control panel opens instead of the write-settings request the next
        // test expects.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        run(ActionSystem.SHOW_CONTROL_PANEL);
        // Choosing 180 degrees forces reverse portrait and also closes the panel.
        window(QuickSettingsPanel.class).findViewById(R.id.o_180).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, forcedOrientation());
        assertEquals(0, windows(QuickSettingsPanel.class).size());
    }

    @Test
    public void missingPermissionsAndAccessibilityShowTheirRequestDialogs() {
        startMain();
        // With write-settings refused, each action starts DialogRequestActivity with a message and
        // the settings intent to open. assertRequest takes the next started activity, so the
        // asserts must follow the actions in order.
        writeSettings(AppOpsManager.MODE_ERRORED);
        run(ActionSystem.SHOW_CONTROL_PANEL);
        assertRequest(R.string.permission_request_writesettings, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        run(ActionSystem.A5_BRIGHNESS_SWITCH);
        assertRequest(R.string.has_no_set_permission_request, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // BACK needs the accessibility service, which is not enabled here, so the request is for
        // accessibility settings.
        run(ActionSystem.BACK);
        assertRequest(R.string.accessibility_not_enabled, Settings.ACTION_ACCESSIBILITY_SETTINGS);

        // With overlays refused, the screen-off broadcast already leads to the overlay-permission
        // request.
        ShadowSettings.setCanDrawOverlays(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertRequest(R.string.permission_request_winmanage, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // Without it the panel is not added, and the service then stops without a crash.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        run(ActionSystem.SHOW_CONTROL_PANEL);
        // Destroying here and clearing controller keeps the @After from destroying a second time.
        controller.destroy();
        controller = null;
    }

    private void startMain() {
        // Robolectric leaves the default input method unset; the service reads it for the keyboard.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        // Overlays are allowed by default so windows get added; the permissions test turns this
        // off on its own.
        ShadowSettings.setCanDrawOverlays(true);
        // Flags 0 and start id 1, as for a first start by the system.
        controller = Robolectric.buildService(EdgeGestureMainService.class).create().startCommand(0, 1);
    }

    /** Runs a system function as an edge gesture or a remapped key does. */
    private void run(ActionSystem action) {
        Object parameter = ActionParameterFactory.createSysParameter(EdgePosition.LEFT_TOP, "", EdgeGesture.CLICK, action);
        SystemHelper.executeAction(controller.get(), false, parameter, "");
        // Runs the work the action posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void writeSettings(int mode) {
        // This app-op mode is what decides whether the service may write system settings.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Starts ShortcutActivity with the intent res/xml/shortcuts.xml gives for this id. */
    private void shortcut(String id) throws Exception {
        String ns = "http://schemas.android.com/apk/res/android";
        XmlResourceParser xml = app.getResources().getXml(R.xml.shortcuts);
        String shortcutId = null;
        Intent intent = null;
        // Every shortcut tag resets shortcutId, so intent and extra tags count only under the
        // matching shortcut; extras are put on the intent read before them, so the intent tag has
        // to come first.
        for (int event = xml.next(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
            if (event != XmlResourceParser.START_TAG) continue;
            if (xml.getName().equals("shortcut")) shortcutId = xml.getAttributeValue(ns, "shortcutId");
            if (xml.getName().equals("intent") && id.equals(shortcutId)) intent = new Intent().setClassName(
                    xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"));
            if (xml.getName().equals("extra") && id.equals(shortcutId)) intent.putExtra(
                    xml.getAttributeValue(ns, "name"), xml.getAttributeValue(ns, "value"));
        }
        // An id not found in the XML leaves intent null and fails here.
        assertEquals(ShortcutActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, where ShortcutActivity acts on the intent.
        Robolectric.buildActivity(ShortcutActivity.class, intent).setup();
    }

    private List<View> windows(Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        // The shadow window manager lists the views added and not yet removed; filtering by class
        // lets each kind of overlay be counted.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (type.isInstance(view)) found.add(view);
        }
        return found;
    }

    private View window(Class<? extends View> type) {
        List<View> found = windows(type);
        // Fails unless exactly one window of that type is showing.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private int forcedOrientation() {
        // The rotation overlay's layout params carry the orientation it forces on the screen.
        return ((WindowManager.LayoutParams) window(PlainLinearLayout.class).getLayoutParams()).screenOrientation;
    }

    private void assertRequest(int message, String settingsAction) {
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(app.getString(message), request.getStringExtra("message"));
        // The settings intent travels as a Parcelable extra named intent.
        assertEquals(settingsAction, ((Intent) request.getParcelableExtra("intent")).getAction());
    }

    /** Waits for an activity the service starts from EventBus's background thread. */
    private Intent awaitStarted(Class<?> activity) throws InterruptedException {
        // Polls up to 500 × 10 ms, about 5 s, idling the main looper each time. Started activities
        // of another class are taken and dropped.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(activity.getName())) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(activity.getName() + " not started");
    }

    /** The consent's result: Robolectric has no projection service, so its binder is a stand-in. */
    private Intent projectionGrant() {
        Binder binder = new Binder();
        // Answers asBinder with the binder, boolean methods with true, int methods with their
        // first argument (0 without arguments) and all else with null.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) ->
                        method.getName().equals("asBinder") ? binder
                                : method.getReturnType() == boolean.class ? true
                                : method.getReturnType() == int.class ? (args != null ? args[0] : 0) : null);
        // attachInterface makes queryLocalInterface return the proxy, so an in-process asInterface
        // on this binder gets the proxy instead of a remote call.
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        // MediaProjectionManager.getMediaProjection reads the binder from this extra of the result
        // intent.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    /** Stands in for the host mirroring the screen into a new virtual display: one frame is posted (blank, as Robolectric's surface canvas draws nothing). */
    @Implements(MediaProjection.class)
    public static class MirroringProjection {
        /**
         * The MediaProjection being shadowed, needed to reach its own createVirtualDisplay.
         */
        @RealObject private MediaProjection real;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // Makes the display through the real method first, then adds one frame.
            VirtualDisplay display = reflector(Projection.class, real).createVirtualDisplay(name, width, height, dpi,
                    flags, surface, callback, handler);
            // Locking and posting a canvas queues one frame into the surface, so whatever reads it
            // gets an image to capture.
            surface.unlockCanvasAndPost(surface.lockCanvas(null));
            return display;
        }
    }

    @ForType(MediaProjection.class)
    interface Projection {
        @Direct
        VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface surface, VirtualDisplay.Callback callback, Handler handler);
    }

    /**
     * A horizontal drag: down at (x, y), a move to (toX, y) 50 ms later and up 100 ms later, with
     * meta state 0.
     */
    private void drag(View view, float x, float y, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
