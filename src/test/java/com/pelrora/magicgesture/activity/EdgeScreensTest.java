/*
 * Drives the edge-gesture screens end to end under Robolectric: the main screen's start-service
 * question and permission requests, the seven-edge list, the per-edge and per-app gesture lists,
 * the edge and ball setting pages and the per-edge black list. Each test opens screens with
 * open(), which records every controller so cover() can stop a screen that another would hide and
 * tearDown can destroy them all. Navigation is followed by popping the intent a screen started
 * with next() or awaitStarted() and opening that intent as the next screen. EdgeTrigger events
 * posted on the default EventBus are collected in triggers while each test runs.
 */
package com.pelrora.magicgesture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.ActionParameterFactory;
import app.entity.EdgeTrigger;
import app.entity.SettingInfoHolder;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.ActionType;
import com.pelrora.magicgesture.model.AppListParameter;
import com.pelrora.magicgesture.model.AppListType;
import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgeParameter;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.service.EdgeGestureMainService;

import app.util.UserSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** Jobs 2-6 of the screens issue: the service question, the edge tab and the edge setting screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EdgeScreensTest {

    /**
     * Package name of the fake app installed in setUp; tests find its row by the label "Notes" and
     * use the name for app-scoped bindings and black-list entries.
     */
    private static final String NOTES = "com.example.notes";

    /**
     * Every controller built by open(), in opening order; controller() searches it by identity and
     * tearDown destroys each one.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Each EdgeTrigger received, stored as the command, a space and the position's toString, for
     * example "1 " followed by LEFT_BOTTOM; assertions look for exact entries, not order or count.
     */
    private final List<String> triggers = new ArrayList<>();

    /**
     * Called by EventBus on the posting thread; it only fires while this instance is registered in
     * setUp.
     */
    @Subscribe
    public void onEdgeTrigger(EdgeTrigger trigger) {
        triggers.add(trigger.getCommand() + " " + trigger.getPosition());
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the first-boot flag and grants the overlay and usage-access permissions the
        // screens check; tests that need a refusal turn one off afterwards.
        UserSettings.setFirstBootFlag(false);
        ShadowSettings.setCanDrawOverlays(true);
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // nonLocalizedLabel makes the package manager report "Notes" as the label without any
        // string resource, giving the app lists one known row.
        PackageInfo notes = new PackageInfo();
        notes.packageName = NOTES;
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = NOTES;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Stops this instance from collecting events once its test is over.
        EventBus.getDefault().unregister(this);
        // The bus outlives the test: no screen of this test may stay registered on it.
        for (ActivityController<? extends Activity> controller : opened) {
            controller.destroy();
        }
    }

    // Job 2
    @Test
    public void mainAsksToStartTheServiceOrForTheOverlayPermission() {
        // With both permissions granted and auto-run off, the first thing main starts is the
        // start-service question.
        MainActivity main = open(MainActivity.class, null);
        Intent ask = next(main, DialogSimpleActivity.class);
        DialogSimpleActivity dialog = open(DialogSimpleActivity.class, ask);
        dialog.findViewById(R.id.accept).performClick();
        // Hands the dialog's result code and data to main's onActivityResult, matched by the
        // intent main started, as the framework would when the dialog closes.
        shadowOf(main).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(UserSettings.getServiceAutoRun());
        assertEquals(EdgeGestureMainService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());

        // Without the overlay permission main asks for it first instead of asking about the
        // service.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity noPermission = open(MainActivity.class, null);
        DialogRequestActivity request = open(DialogRequestActivity.class, next(noPermission, DialogRequestActivity.class));
        ViewGroup explanation = request.findViewById(R.id.request_intent_container);
        assertEquals(request.getString(R.string.requestDrawOverLaysForService), ((TextView) explanation.getChildAt(0)).getText().toString());
        request.findViewById(R.id.accept).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(request).getNextStartedActivity().getAction());
    }

    // Job 3
    @Test
    public void edgeTabShowsSevenEdgesAndOpensTheEdgeAppList() {
        MainActivity main = openMain();
        RecyclerView edges = main.edgeFragment.getView().findViewById(R.id.edge_display);
        // The tall window from @Config lets all seven rows lay out, so getChildCount sees each of
        // them.
        assertEquals(7, edges.getChildCount());
        for (int i = 0; i < 7; i++) {
            View row = edges.getChildAt(i);
            // Row i must show the label of EdgePosition.fromInt(i), so list order follows the
            // position values.
            assertEquals(EdgePosition.fromInt(i).toString(), ((TextView) row.findViewById(R.id.edge_label)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.edge_icon)).getDrawable());
        }
        // Row 1 is LEFT_BOTTOM, as the edgePosition extra checked below proves.
        edges.getChildAt(1).performClick();
        Intent listIntent = next(main, AppListGestureSettingActivity.class);
        assertEquals(EdgePosition.LEFT_BOTTOM.getValue(), listIntent.getIntExtra("edgePosition", -1));
        AppListGestureSettingActivity list = open(AppListGestureSettingActivity.class, listIntent);
        // The first row is the fixed global row, not an app; the installed Notes package must
        // appear after it.
        assertEquals("全局设置", title(row(list, R.id.id_recyclerView_appListGesture, 0), R.id.tv_edge_name));
        assertNotNull(rowTitled(list, R.id.id_recyclerView_appListGesture, R.id.tv_edge_name, "Notes"));

        // With usage access refused the same intent opens a list that finishes at once and starts
        // the usage-access request instead.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        AppListGestureSettingActivity refused = open(AppListGestureSettingActivity.class, listIntent);
        assertTrue(refused.isFinishing());
        Intent request = next(refused, DialogRequestActivity.class);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, ((Intent) request.getParcelableExtra("intent")).getAction());
    }

    // Job 4
    @Test
    public void edgeSettingsSaveTheEdgeAndOneTapOpensOneActionEditor() throws InterruptedException {
        // A global binding (empty package) of SWIPE_RIGHT to HOME on LEFT_BOTTOM, made before the
        // screens open so the edge page shows it in its first row.
        ActionParameterFactory.createSysParameter(EdgePosition.LEFT_BOTTOM, "", EdgeGesture.SWIPE_RIGHT, ActionSystem.HOME);
        MainActivity main = openMain();
        AppListGestureSettingActivity list = open(AppListGestureSettingActivity.class, edgeIntent(AppListGestureSettingActivity.class, 1));
        // Row 0 is the global row, which opens the edge's own setting page.
        row(list, R.id.id_recyclerView_appListGesture, 0).performClick();
        Intent edgeIntent = next(list, EdgePositionSettingActivity.class);
        // Stops the two screens beneath, as the framework would once the edge page covers them.
        cover(main);
        cover(list);
        EdgePositionSettingActivity edge = open(EdgePositionSettingActivity.class, edgeIntent);

        // The enable box gets a click while the other three get only a touch-down through touch();
        // every change must be written to EdgeParameter at once, without any save step.
        edge.findViewById(R.id.checkBoxEnableEdgePositionSetting).performClick();
        touch(edge, R.id.checkBoxHideWhenSoftkeyboardOpenEdgePositionSetting);
        touch(edge, R.id.checkBoxHideWhenLandspaceEdgePositionSetting);
        touch(edge, R.id.checkBoxBlackListEdgePositionSetting);
        // Progress 20 on the size bar is expected to be stored as a size of 24.
        drag(edge, R.id.seekBarSizeEdgePositionSetting, 20);
        EdgeParameter saved = EdgeParameter.findOrCreate(EdgePosition.LEFT_BOTTOM);
        assertTrue(saved.enable && saved.hideWhenSoftKeyBoardShow && saved.hideWhenLandspace);
        assertEquals(AppListType.BLACK_LIST, saved.appListType);
        assertEquals(24, saved.size);
        // Commands 1 and 3 must both have been posted for LEFT_BOTTOM during these changes.
        assertTrue(triggers.contains("1 " + EdgePosition.LEFT_BOTTOM));
        assertTrue(triggers.contains("3 " + EdgePosition.LEFT_BOTTOM));

        View swipeRight = row(edge, R.id.listViewAppIncludeLayoutEdgePositionSetting, 0);
        assertEquals(EdgeGesture.SWIPE_RIGHT.toString(), title(swipeRight, R.id.tv_gesture));
        assertEquals(ActionSystem.HOME.toString(), title(swipeRight, R.id.textview_title));
        // The second gesture row has no binding, so it shows ActionType.INVAILD.
        assertEquals(ActionType.INVAILD.toString(), title(row(edge, R.id.listViewAppIncludeLayoutEdgePositionSetting, 1), R.id.textview_title));
        // One tap on the action spinner must start exactly one ActionSettingActivity carrying the
        // gesture and edge of its row.
        swipeRight.findViewById(R.id.action_spinner).performClick();
        GestureInfoForActionSetting info = next(edge, ActionSettingActivity.class).getParcelableExtra("ActionSettingInfo");
        assertEquals(EdgeGesture.SWIPE_RIGHT, info.edgeGesture);
        assertEquals(EdgePosition.LEFT_BOTTOM, info.edgePosition);
        // Waits and drains the looper so that a second, late start would be seen; the queue must
        // then be empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(edge).getNextStartedActivity());
    }

    // Job 5
    @Test
    public void blackListRowTogglesTheAppOnTheEdgesBlackList() {
        // Edge 1 is LEFT_BOTTOM, the position the black-list checks below use.
        EdgePositionSettingActivity edge = open(EdgePositionSettingActivity.class, edgeIntent(EdgePositionSettingActivity.class, 1));
        edge.findViewById(R.id.layoutAppListSettingEdgePositionSetting).performClick();
        AppListSettingActivity blackList = open(AppListSettingActivity.class, next(edge, AppListSettingActivity.class));
        View notes = rowTitled(blackList, R.id.id_recyclerView_appList, R.id.tv_app_name, "Notes");
        RadioButton radio = notes.findViewById(R.id.radio_button);

        // The first click stores a black-list entry for Notes on that edge and checks the radio
        // button; the second removes both, so the row toggles.
        notes.performClick();
        assertTrue(AppListParameter.exists(EdgePosition.LEFT_BOTTOM, AppListType.BLACK_LIST, NOTES));
        assertTrue(radio.isChecked());
        notes.performClick();
        assertFalse(AppListParameter.exists(EdgePosition.LEFT_BOTTOM, AppListType.BLACK_LIST, NOTES));
        assertFalse(radio.isChecked());
    }

    // Job 6
    @Test
    public void appRowShowsTheGesturesInTheAppsScope() throws InterruptedException {
        // Two RIGHT_TOP bindings: SWIPE_LEFT only in the global scope, SWIPE_UP only for Notes.
        ActionParameterFactory.createSysParameter(EdgePosition.RIGHT_TOP, "", EdgeGesture.SWIPE_LEFT, ActionSystem.BACK);
        ActionParameterFactory.createSysParameter(EdgePosition.RIGHT_TOP, NOTES, EdgeGesture.SWIPE_UP, ActionSystem.HOME);
        AppListGestureSettingActivity list = open(AppListGestureSettingActivity.class, edgeIntent(AppListGestureSettingActivity.class, 2));
        rowTitled(list, R.id.id_recyclerView_appListGesture, R.id.tv_edge_name, "Notes").performClick();
        Intent appIntent = next(list, AppGestureSettingActivity.class);
        assertEquals(NOTES, appIntent.getStringExtra("packageName"));
        cover(list);
        AppGestureSettingActivity app = open(AppGestureSettingActivity.class, appIntent);

        // Row 0 is SWIPE_LEFT with no app binding, so it shows the inherited text; row 1 shows the
        // Notes binding of HOME.
        View swipeLeft = row(app, R.id.id_recyclerView_appSetting, 0);
        View swipeUp = row(app, R.id.id_recyclerView_appSetting, 1);
        assertEquals("继承自全局设置", title(swipeLeft, R.id.textview_title));
        assertEquals(ActionSystem.HOME.toString(), title(swipeUp, R.id.textview_title));
        swipeUp.findViewById(R.id.action_spinner).performClick();
        // The app page may start the editor after a delay, so awaitStarted polls for it instead of
        // calling next().
        GestureInfoForActionSetting info = awaitStarted(app, ActionSettingActivity.class).getParcelableExtra("ActionSettingInfo");
        assertEquals(NOTES, info.appName);
        assertEquals(EdgeGesture.SWIPE_UP, info.edgeGesture);
    }

    @Test
    public void mainStartsAStoredServiceSilentlyAndAsksOnlyWhenItMay() {
        // Cancelling the first question keeps auto-run off and starts no service.
        MainActivity declined = open(MainActivity.class, null);
        Intent ask = next(declined, DialogSimpleActivity.class);
        DialogSimpleActivity dialog = open(DialogSimpleActivity.class, ask);
        dialog.findViewById(R.id.cancel).performClick();
        shadowOf(declined).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertFalse(UserSettings.getServiceAutoRun());
        assertNull(shadowOf(declined).getNextStartedService());

        // With auto-run stored, main starts the service on opening and shows no dialog at all.
        UserSettings.setServiceAutoRun(true);
        MainActivity stored = open(MainActivity.class, null);
        assertEquals(EdgeGestureMainService.class.getName(),
                shadowOf(stored).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(stored).getNextStartedActivity());

        // Back from the settings page where the overlay was granted: now it asks.
        UserSettings.setServiceAutoRun(false);
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity granted = open(MainActivity.class, null);
        next(granted, DialogRequestActivity.class);
        cover(granted);
        ShadowSettings.setCanDrawOverlays(true);
        // restart() then resume() replays coming back to main; the ask that follows shows the
        // permission check runs on return, not only on creation.
        controller(granted).restart().resume();
        next(granted, DialogSimpleActivity.class);
    }

    @Test
    public void mainOpensTheActionEditorWithUsageAccess() {
        MainActivity main = openMain();
        // Posting a SettingInfoHolder directly, with no list screen in between, must make main
        // start the action editor; setUp's usage access allows it.
        EventBus.getDefault().post(new SettingInfoHolder(new GestureInfoForActionSetting(EdgePosition.LEFT_TOP, EdgeGesture.SWIPE_UP, "", 0)));
        next(main, ActionSettingActivity.class);
    }

    @Test
    public void edgeAndBallPagesMapTheirControlsBothWays() {
        // Stores RIGHT_BOTTOM as enabled with a black list before the page opens, so the page
        // starts from those values.
        EdgeParameter enabled = EdgeParameter.findOrCreate(EdgePosition.RIGHT_BOTTOM);
        enabled.enable = true;
        enabled.appListType = AppListType.BLACK_LIST;
        enabled.save();
        EdgePositionSettingActivity edge = open(EdgePositionSettingActivity.class, edgeIntent(EdgePositionSettingActivity.class, 3));
        // Enabled but not shown: the page asks the service to show it.
        assertTrue(triggers.contains("1 " + EdgePosition.RIGHT_BOTTOM));
        // Expected mappings, as asserted below: height progress 2 gives 0.3 of the screen height,
        // horizontal offset progress 1 gives -4, vertical offset progress 9 gives 9.
        drag(edge, R.id.seekBarHeightEdgePositionSetting, 2);
        drag(edge, R.id.seekBarOffsetHorEdgePositionSetting, 1);
        drag(edge, R.id.seekBarOffsetVerEdgePositionSetting, 9);
        // Touching the black-list box while it is on sets the list type back to INVAILD.
        touch(edge, R.id.checkBoxBlackListEdgePositionSetting);
        // Disabling the edge must post command 2 for it and disable the page's seek bars.
        edge.findViewById(R.id.checkBoxEnableEdgePositionSetting).performClick();
        EdgeParameter saved = EdgeParameter.findOrCreate(EdgePosition.RIGHT_BOTTOM);
        assertEquals(0.3f, saved.persentOfScreenHeight, 0.001f);
        assertEquals(-4, saved.offsetOfHor);
        assertEquals(9, saved.offsetOfVer);
        assertEquals(AppListType.INVAILD, saved.appListType);
        assertFalse(saved.enable);
        assertTrue(triggers.contains("2 " + EdgePosition.RIGHT_BOTTOM));
        assertFalse(edge.findViewById(R.id.seekBarHeightEdgePositionSetting).isEnabled());

        // Index 6 is the ball, whose page uses another layout: no height bar, a nine-row gesture
        // list starting with CLICK, and its own size, alpha and animation controls.
        EdgePositionSettingActivity ball = open(EdgePositionSettingActivity.class, edgeIntent(EdgePositionSettingActivity.class, 6));
        assertNull(ball.findViewById(R.id.seekBarHeightEdgePositionSetting));
        assertEquals(EdgeGesture.CLICK.toString(), title(row(ball, R.id.listViewAppIncludeLayoutEdgeBallSetting, 0), R.id.tv_gesture));
        assertEquals(9, ((RecyclerView) ball.findViewById(R.id.listViewAppIncludeLayoutEdgeBallSetting)).getAdapter().getItemCount());
        // Size progress 16 is expected to be stored as 48, and alpha progress 4 as 0.4.
        drag(ball, R.id.seekBarSizeEdgeBallSetting, 16);
        drag(ball, R.id.seekBarAlphaEdgeBallSetting, 4);
        ball.findViewById(R.id.checkBoxAnimationEdgeBallSetting).performClick();
        EdgeParameter ballSaved = EdgeParameter.findOrCreate(EdgePosition.BALL);
        assertEquals(48, ballSaved.size);
        assertEquals(0.4f, ballSaved.alpha, 0.001f);
        assertTrue(ballSaved.animation);
    }

    @Test
    public void missingPermissionsOpenTheirRequestsInsteadOfTheScreens() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = open(MainActivity.class, null);
        // Consumes the request main makes on opening, so the next intent popped is the one from
        // the tap.
        next(main, DialogRequestActivity.class);
        RecyclerView edges = main.edgeFragment.getView().findViewById(R.id.edge_display);
        // Tapping an edge without the overlay permission starts another overlay request instead of
        // the edge screen.
        edges.getChildAt(0).performClick();
        Intent overlay = next(main, DialogRequestActivity.class);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ((Intent) overlay.getParcelableExtra("intent")).getAction());

        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // The black list needs usage access too: without it the screen finishes itself and starts
        // the usage-access request.
        AppListSettingActivity blackList = open(AppListSettingActivity.class, edgeIntent(AppListSettingActivity.class, 0));
        assertTrue(blackList.isFinishing());
        Intent request = next(blackList, DialogRequestActivity.class);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, ((Intent) request.getParcelableExtra("intent")).getAction());
    }

    @Test
    public void backFromTheActionEditorTheListsShowTheNewBinding() throws InterruptedException {
        EdgePositionSettingActivity edge = open(EdgePositionSettingActivity.class, edgeIntent(EdgePositionSettingActivity.class, 0));
        // Opens the editor from LEFT_TOP's first row, SWIPE_RIGHT.
        row(edge, R.id.listViewAppIncludeLayoutEdgePositionSetting, 0).findViewById(R.id.action_spinner).performClick();
        Intent editor = next(edge, ActionSettingActivity.class);
        // The binding is written while the editor is open and the result is CANCELED with no data,
        // so the row can only show RECENT if the page rereads stored bindings on return whatever
        // the result code.
        ActionParameterFactory.createSysParameter(EdgePosition.LEFT_TOP, "", EdgeGesture.SWIPE_RIGHT, ActionSystem.RECENT);
        shadowOf(edge).receiveResult(editor, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionSystem.RECENT.toString(),
                title(row(edge, R.id.listViewAppIncludeLayoutEdgePositionSetting, 0), R.id.textview_title));
        cover(edge);

        // The app page takes the package name and label as extras besides the edge index.
        AppGestureSettingActivity app = open(AppGestureSettingActivity.class,
                edgeIntent(AppGestureSettingActivity.class, 0).putExtra("packageName", NOTES).putExtra("label", "Notes"));
        // Row 1 is SWIPE_UP; its Notes binding is written while the editor is open and must show
        // once the result comes back.
        row(app, R.id.id_recyclerView_appSetting, 1).findViewById(R.id.action_spinner).performClick();
        Intent appEditor = awaitStarted(app, ActionSettingActivity.class);
        ActionParameterFactory.createSysParameter(EdgePosition.LEFT_TOP, NOTES, EdgeGesture.SWIPE_UP, ActionSystem.HOME);
        shadowOf(app).receiveResult(appEditor, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionSystem.HOME.toString(), title(row(app, R.id.id_recyclerView_appSetting, 1), R.id.textview_title));
    }

    /**
     * Opens main with the setUp permissions and pops the start-service question it asks first, so
     * later next() calls see only what the test triggers.
     */
    private MainActivity openMain() {
        MainActivity main = open(MainActivity.class, null);
        next(main, DialogSimpleActivity.class);
        return main;
    }

    /**
     * Builds and sets up the screen, records its controller for cover() and tearDown, and idles
     * the main looper so work posted during setup has run before the test reads the views.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** What Android does to a screen that another one covers. */
    private void cover(Activity activity) {
        // Pause comes before stop, the order the framework uses.
        controller(activity).pause().stop();
    }

    /**
     * Finds the controller by identity; a screen not opened through open() fails the test.
     */
    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not opened here");
    }

    private Intent edgeIntent(Class<?> type, int edge) {
        // The edge goes in as its int index, for example 1 for LEFT_BOTTOM or 6 for BALL.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("edgePosition", edge);
    }

    private Intent next(Activity activity, Class<?> type) {
        // Pops the oldest start off the screen's queue, so each call moves on to the next one;
        // with nothing started, getComponent throws on the null intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Idles the main looper until the screen has started an activity. */
    private Intent awaitStarted(Activity activity, Class<?> type) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; sleeping in real time gives work on other
        // threads a chance to post to the main looper before each idle.
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                assertEquals(type.getName(), intent.getComponent().getClassName());
                return intent;
            }
        }
        throw new AssertionError("nothing started");
    }

    private View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // makes this throw, so the rows used must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View rowTitled(Activity activity, int listId, int titleId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Looks only at attached children, so the matching row must be on screen; the first match
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(title(list.getChildAt(i), titleId))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void touch(Activity activity, int id) {
        CheckBox box = activity.findViewById(id);
        // Only a down event at (1,1) with zero times is sent and no click follows, so this drives
        // boxes that act on touch-down.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private void drag(Activity activity, int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        // setProgress alone reports fromUser as false; calling the registered listener with true
        // makes the page treat it as a user drag.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private void setUsageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the GET_USAGE_STATS app op for this app's uid and package, the access the app-list
        // screens check before showing.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }
}
