/*
 * Robolectric tests that drive ActionSettingActivity through its tabs and check the bindings it
 * saves by reading them back through ActionParameterFactory and ActionMotionParameter. Every tab
 * click is followed by idling the main looper so that posted fragment work completes before the
 * assertions run. The motion test walks the whole chain: it taps a motion row and takes the
 * started intent, stops the settings screen, builds MotionSettingActivity from that intent and
 * feeds it touches. It then hands the result back and resumes the settings screen, as the system
 * would. Each test starts with one installed app so the app tab has a row.
 */
package com.pelrora.magicgesture.activity;

import static com.pelrora.magicgesture.activity.ScreenTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SystemActionAdapter;
import app.entity.ActionParameterFactory;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionAppParameter;
import com.pelrora.magicgesture.model.ActionKey;
import com.pelrora.magicgesture.model.ActionKeyParameter;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionSysParameter;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.EdgeGesture;
import com.pelrora.magicgesture.model.EdgePosition;
import com.pelrora.magicgesture.model.GestureInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;

import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * ActionSettingActivity and the motion screens it opens (jobs 7 and 8).
 */
@RunWith(RobolectricTestRunner.class)
public class ActionScreensTest {

    @Before
    public void installAnApp() {
        // Gives the app list an entry, so the first test has a row 0 to tap.
        ScreenTestSupport.installApp("com.example.notes", "Notes");
    }

    /**
     * Every saved binding is looked up again with this edge and gesture.
     */
    private static final EdgePosition EDGE = EdgePosition.LEFT_TOP;
    private static final EdgeGesture GESTURE = EdgeGesture.SWIPE_UP;

    private static ActivityController<ActionSettingActivity> openActionSetting(Parcelable info) {
        Intent intent = new Intent().putExtra("ActionSettingInfo", info);
        // setup() runs create, start, post-create, resume and visible, so the activity is
        // interactive when it is returned.
        return Robolectric.buildActivity(ActionSettingActivity.class, intent).setup();
    }

    private static void idle() {
        // Runs posted main-thread work now; Robolectric's paused looper does not run it on its
        // own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void selectTab(ActionSettingActivity activity, int tab) {
        // The tabs are the children of hListView in order: 0 apps, 1 system functions, 2 motions,
        // 3 keys when that tab is present.
        activity.hListView.getChildAt(tab).performClick();
        idle();
    }

    private static boolean checked(RecyclerView list, int position) {
        return ((RadioButton) row(list, position).findViewById(R.id.rbCheck)).isChecked();
    }

    private static boolean resetShown(ActionSettingActivity activity) {
        // The toolbar's right icon is the reset button, and the tests expect it visible only while
        // the gesture has a binding.
        return activity.toolBar.rightImageView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void tabsBindAppThenSystemFunctionShowItCheckedAndResetReleasesIt() {
        ActionSettingActivity activity = openActionSetting(new GestureInfoForActionSetting(EDGE, GESTURE, "", 0)).get();
        // On an ordinary device there are three tabs: apps, system functions and motions.
        assertEquals(3, activity.hListView.getChildCount());
        assertFalse(resetShown(activity));

        RecyclerView apps = activity.appFragment.recyclerView;
        row(apps, 0).performClick();
        // Reads the binding back from storage rather than the UI, proving the click saved the
        // package of the first listed app.
        String packageName = ((ActionAppParameter) ActionParameterFactory.findParameter(EDGE, GESTURE)).packageName;
        assertEquals(activity.appFragment.appList.get(0).packageName, packageName);
        assertTrue(checked(apps, 0));
        assertTrue(resetShown(activity));

        // Switching tabs hides the previous fragment instead of removing it.
        selectTab(activity, 1);
        assertFalse(activity.systemFragment.isHidden());
        assertTrue(activity.appFragment.isHidden());
        RecyclerView systems = activity.systemFragment.recyclerView;
        // Row 1 of the system list is HOME. Choosing it replaces the app binding, so the lookup
        // now returns an ActionSysParameter.
        row(systems, 1).performClick();
        assertEquals(ActionSystem.HOME, ((ActionSysParameter) ActionParameterFactory.findParameter(EDGE, GESTURE)).action);
        assertTrue(checked(systems, 1));
        assertFalse(checked(systems, 0));

        // Reset deletes the binding, hides the reset icon and clears the system list's check.
        activity.toolBar.rightImageView.performClick();
        assertNull(ActionParameterFactory.findParameter(EDGE, GESTURE));
        assertFalse(resetShown(activity));
        assertFalse(checked(systems, 1));
    }

    @Test
    public void likebookShowsKeyTabAndEachSystemFunctionOnceAndBindsKeyToKeyRemapPress() {
        // This model string makes the screen add a key tab. The key-remap info identifies the
        // binding by the ids 24 and 1, which are read back with findParameterByIds.
        ShadowBuild.setModel("Likebook P6");
        ActionSettingActivity activity = openActionSetting(new KeyRemapInfoForActionSetting(24, 1, "", 0)).get();
        assertEquals(4, activity.hListView.getChildCount());
        List<ActionSystem> systems = ((SystemActionAdapter) activity.systemFragment.recyclerView.getAdapter()).systems;
        // A set drops duplicates, so equal sizes prove that each system function is listed once.
        assertEquals(new HashSet<>(systems).size(), systems.size());
        selectTab(activity, 3);
        assertFalse(activity.keyFragment.isHidden());

        RecyclerView keys = activity.keyFragment.recyclerView;
        // Key rows are indexed by the key's code, so the code is also the row position; the motion
        // rows below work the same way.
        row(keys, ActionKey.PAGE_DOWN.getCode()).performClick();
        assertEquals(ActionKey.PAGE_DOWN, ((ActionKeyParameter) ActionParameterFactory.findParameterByIds(24, 1)).actionKey);
        assertTrue(checked(keys, ActionKey.PAGE_DOWN.getCode()));
        assertTrue(resetShown(activity));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Metastate 0; the event is recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the motion row and opens the MotionSettingActivity it starts for request 250. */
    private static Intent openMotion(ActionSettingActivity activity, ActionMotion motion) {
        row(activity.motionFragment.recyclerView, motion.getCode()).performClick();
        // Robolectric records the intent and request code instead of launching the activity, so
        // the test builds the target itself.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MotionSettingActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String detail(ActionSettingActivity activity, ActionMotion motion) {
        return ((TextView) row(activity.motionFragment.recyclerView, motion.getCode()).findViewById(R.id.tvDetail)).getText().toString();
    }

    @Test
    public void motionTabSavesConfirmedTapAndEditedSwipeAndShowsThemChecked() {
        ActivityController<ActionSettingActivity> controller = openActionSetting(new GestureInfoForActionSetting(EDGE, GESTURE, "", 0));
        ActionSettingActivity activity = controller.get();
        selectTab(activity, 2);

        // A tap, confirmed in the dialog, is saved as a click at its point. The full-screen
        // MotionSettingActivity stops ActionSettingActivity until its result comes back.
        Intent tapIntent = openMotion(activity, ActionMotion.CLICK);
        // The settings screen is paused and stopped before the next screen is built, and restarted
        // and resumed afterwards, as the system would do.
        controller.pause().stop();
        MotionSettingActivity tap = Robolectric.buildActivity(MotionSettingActivity.class, tapIntent).setup().get();
        // DOWN and UP at the same point make a tap, which opens a confirmation dialog.
        touch(tap.paintView, MotionEvent.ACTION_DOWN, 120, 340);
        touch(tap.paintView, MotionEvent.ACTION_UP, 120, 340);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the positive button finish before storage is read.
        idle();
        // Motion bindings are looked up by edge, an empty string and gesture.
        ActionMotionParameter click = ActionMotionParameter.find(EDGE, "", GESTURE);
        assertEquals(ActionMotion.CLICK, click.motion);
        assertEquals(120f, click.sx, 0f);
        assertEquals(340f, click.sy, 0f);
        // Confirming both saves the tap and finishes the motion screen.
        assertTrue(tap.isFinishing());
        controller.restart();
        // Delivers the motion screen's result code, with no data, as the answer to the request
        // that tapIntent was started for.
        shadowOf(activity).receiveResult(tapIntent, shadowOf(tap).getResultCode(), null);
        controller.resume();
        assertTrue(checked(activity.motionFragment.recyclerView, ActionMotion.CLICK.getCode()));
        // A click's detail text is the point formatted from floats, followed by a trailing space.
        assertEquals("(120.0,340.0) ", detail(activity, ActionMotion.CLICK));
        assertTrue(resetShown(activity));

        // A swipe opens the dialog with its start and end; confirming saves it, but not with a field empty.
        Intent swipeIntent = openMotion(activity, ActionMotion.SWIPE);
        controller.pause().stop();
        MotionSettingActivity swipe = Robolectric.buildActivity(MotionSettingActivity.class, swipeIntent).setup().get();
        // The points differ, so this is a swipe. Its start is the DOWN point and its end the UP
        // point; the MOVE point is not among the saved values.
        touch(swipe.paintView, MotionEvent.ACTION_DOWN, 10, 20);
        touch(swipe.paintView, MotionEvent.ACTION_MOVE, 200, 300);
        touch(swipe.paintView, MotionEvent.ACTION_UP, 300, 400);
        Intent dialogIntent = shadowOf(swipe).getNextStartedActivity();
        assertEquals(DialogMotionSettingActivity.class.getName(), dialogIntent.getComponent().getClassName());
        // FORWARD_RESULT sends the dialog's result to ActionSettingActivity's request even though
        // MotionSettingActivity finishes first.
        assertTrue((dialogIntent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(swipe.isFinishing());
        DialogMotionSettingActivity dialog = Robolectric.buildActivity(DialogMotionSettingActivity.class, dialogIntent).setup().get();
        assertEquals("10", dialog.startXInput.getText().toString());
        assertEquals("400", dialog.endYInput.getText().toString());
        // With end X empty, the confirm click is refused and the dialog stays open.
        dialog.endXInput.setText("");
        dialog.findViewById(R.id.action_confirm).performClick();
        assertFalse(dialog.isFinishing());
        // Only end X changes; the other three fields keep the values taken from the swipe.
        dialog.endXInput.setText("310");
        dialog.findViewById(R.id.action_confirm).performClick();
        assertTrue(dialog.isFinishing());
        ActionMotionParameter saved = ActionMotionParameter.find(EDGE, "", GESTURE);
        assertEquals(ActionMotion.SWIPE, saved.motion);
        assertEquals(310f, saved.ex, 0f);

        // The dialog's result is forwarded to ActionSettingActivity for request 250.
        controller.restart();
        // swipeIntent is passed as the request being answered, because the forwarded result
        // belongs to that request.
        shadowOf(activity).receiveResult(swipeIntent, shadowOf(dialog).getResultCode(), null);
        controller.resume();
        assertTrue(checked(activity.motionFragment.recyclerView, ActionMotion.SWIPE.getCode()));
        // Saving the swipe replaced the click, so only one motion per gesture is checked.
        assertFalse(checked(activity.motionFragment.recyclerView, ActionMotion.CLICK.getCode()));
        // A swipe's detail joins start and end with an arrow and has no trailing space, unlike a
        // click's.
        assertEquals("(10.0,20.0)->(310.0,400.0)", detail(activity, ActionMotion.SWIPE));
    }
}
