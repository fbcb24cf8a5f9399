/*
 * Checks the settings tab of MainActivity row by row, and the per-app swipe-time page it opens.
 * Each control must write its value through UserSettings or AppSwipeTimeParameter, and each link
 * row must start the matching system settings action. openSettingsTab builds the activity,
 * switches to the third tab and empties the started-activity queue, so that later reads see only
 * what a row click started. The row constants are fixed adapter positions, so reordering the
 * adapter breaks these tests.
 */
package com.pelrora.magicgesture.activity;

import static com.pelrora.magicgesture.activity.ScreenTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UserSettings;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.AppSwipeTimeParameter;
import com.pelrora.magicgesture.service.EdgeGestureMainService;
import com.pelrora.magicgesture.view.NumberPickView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

/**
 * The settings tab of MainActivity and the swipe-time screen it opens (job 10).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * An installed app other than this one gives the swipe-time list rows beyond its first, global
     * row.
     */
    @Before
    public void installAnApp() {
        ScreenTestSupport.installApp("com.example.notes", "Notes");
    }

    // Rows on a device that is neither a Likebook nor an HLTE20, in SettingsAdapter's order.
    private static final int SERVICE = 0, AUTO_BOOT = 1, RESTORE_ORIENTATION = 2, SYS_APP_FILTER = 3,
            VIBRATE = 4, REFRESH = 5, LONG_CLICK = 6, DOUBLE_TAP = 7, SWIPE_TIME = 8, WRITE_SETTINGS = 9,
            APP_DETAILS = 10, OVERLAY = 11, ACCESSIBILITY = 12, USAGE_ACCESS = 13;

    private static MainActivity openSettingsTab() {
        // Set before the build, so that the activity sees the overlay permission as granted during
        // setup.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomToolBar.item3Frame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activities started during launch, such as the first-launch welcome page.
        // getNextStartedActivity then returns only what a row click starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static NumberPickView picker(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.number_row_picker);
    }

    private static void press(View arrow, int times) {
        for (int i = 0; i < times; i++) {
            arrow.performClick();
        }
    }

    /**
     * Clicks the row and returns the action of the intent it started; if the row starts nothing,
     * this throws a NullPointerException.
     */
    private static String startedAction(MainActivity main, RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(main).getNextStartedActivity().getAction();
    }

    @Test
    public void settingsRowsReadAndWriteTheirValuesAndOpenTheirPages() {
        UserSettings.setAutoBoot(true);
        UserSettings.setVibrateTime(4);
        UserSettings.setRefreshTime(800);
        MainActivity main = openSettingsTab();
        RecyclerView list = main.settingFragment.recyclerView;
        // Fourteen rows on this device model; the position constants depend on this count and
        // order.
        assertEquals(14, list.getAdapter().getItemCount());

        ((Switch) row(list, SERVICE).findViewById(R.id.switch_row_switch)).performClick();
        // Switching the service on must both save auto-run and start the main service at once.
        assertTrue(UserSettings.getServiceAutoRun());
        assertEquals(EdgeGestureMainService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());

        CheckBox autoBoot = row(list, AUTO_BOOT).findViewById(R.id.checkbox_row_checkbox);
        // The box is checked because setAutoBoot(true) ran before the tab was built, so the row
        // shows the stored value; the click then turns it off.
        assertTrue(autoBoot.isChecked());
        autoBoot.performClick();
        // One click each must leave these two true, so they start unchecked in a fresh store.
        row(list, RESTORE_ORIENTATION).findViewById(R.id.checkbox_row_checkbox).performClick();
        row(list, SYS_APP_FILTER).findViewById(R.id.checkbox_row_checkbox).performClick();
        assertFalse(UserSettings.getAutoBoot());
        assertTrue(UserSettings.isNeedRestoreOrientation());
        assertTrue(UserSettings.isSysAppFilter());

        View vibrate = row(list, VIBRATE);
        ((CheckBox) vibrate.findViewById(R.id.seek_row_checkbox)).performClick();
        SeekBar seekBar = vibrate.findViewById(R.id.seek_row_seekbar);
        // Progress 4 is the vibrate time stored before launch, so the bar shows the stored value
        // directly.
        assertEquals(4, seekBar.getProgress());
        // Calls the listener directly with fromUser true, as a drag would report it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 6, true);
        assertTrue(UserSettings.isNeedVibrate());
        assertEquals(6, UserSettings.getVibrateTime());
        // Max 9 is the top of the bar's range for vibrate time.
        assertEquals(9, seekBar.getMax());

        // The picker title shows the stored 800 as text.
        assertEquals("800", picker(list, REFRESH).getTitleText());
        picker(list, REFRESH).getRightImageView().performClick();
        picker(list, LONG_CLICK).getRightImageView().performClick();
        picker(list, DOUBLE_TAP).getLeftImageView().performClick();
        // One step each: refresh goes from the stored 800 to 900, a step of 100. Long click and
        // double tap end at 600 and 250, one step from their defaults.
        assertEquals(900, UserSettings.getRefreshTime());
        assertEquals(600, UserSettings.getLongClickTime());
        assertEquals(250, UserSettings.getDoubleTapTime());
        // The title follows the saved value after the click.
        assertEquals("250", picker(list, DOUBLE_TAP).getTitleText());

        // Each link row opens a system settings screen by action. getNextStartedActivity removes
        // the intent it returns, so each call reads only that row's click.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, startedAction(main, list, WRITE_SETTINGS));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, startedAction(main, list, APP_DETAILS));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, startedAction(main, list, OVERLAY));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, startedAction(main, list, ACCESSIBILITY));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, startedAction(main, list, USAGE_ACCESS));

        // The about button is part of the fragment's own layout, not a list row.
        main.settingFragment.getView().findViewById(R.id.image_setting_about).performClick();
        assertEquals(AbouActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The swipe-time row: a default row and the apps, each stepping by 25 ms and saved.
        row(list, SWIPE_TIME).performClick();
        Intent swipeIntent = shadowOf(main).getNextStartedActivity();
        // The page is built from the intent that the swipe-time row's click started.
        AppSwipeTimeSettingActivity swipe = Robolectric.buildActivity(AppSwipeTimeSettingActivity.class, swipeIntent).setup().get();
        RecyclerView times = swipe.findViewById(R.id.id_recyclerView_swipeTime);
        assertTrue(times.getAdapter().getItemCount() > 1);
        // Row 0 is the global default, and the rows after it are installed apps.
        NumberPickView global = row(times, 0).findViewById(R.id.time_picker);
        global.getRightImageView().performClick();
        NumberPickView app = row(times, 1).findViewById(R.id.time_picker);
        app.getLeftImageView().performClick();
        // Each click moves 25 ms from 250: the global row goes up to 275 and the app row down to
        // 225.
        assertEquals(275, AppSwipeTimeParameter.find("Global_Swipe_Time").time);
        // The app row's picker carries the package name as its tag, and that name is the key its
        // time is saved under.
        assertEquals(225, AppSwipeTimeParameter.find((String) app.getTag()).time);
        assertEquals("225", app.getTitleText());
    }

    @Test
    public void vibrationRowRecycledFromTheBrightnessRowShowsItsCheckBox() {
        // Under this model the list gains a brightness row at position 4, with the vibrate row at
        // 5. Binding one holder of view type 3 first at 4 and then at 5 reuses it the way
        // scrolling would. The vibrate binding must then show its checkbox.
        ShadowBuild.setModel("HLTE20");
        RecyclerView list = openSettingsTab().settingFragment.recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 3);
        adapter.onBindViewHolder(holder, 4);
        adapter.onBindViewHolder(holder, 5);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.seek_row_checkbox).getVisibility());
    }

    @Test
    public void numberPickersStopAtTheirBounds() {
        MainActivity main = openSettingsTab();
        RecyclerView list = main.settingFragment.recyclerView;
        // Each entry is {row, lower bound, upper bound}. Twenty presses each way cover every range
        // at the steps these rows use; refresh, for example, needs 14 steps of 100 to go from 100
        // to 1500.
        int[][] bounds = {{REFRESH, 100, 1500}, {LONG_CLICK, 500, 1000}, {DOUBLE_TAP, 200, 500}};
        for (int[] b : bounds) {
            press(picker(list, b[0]).getRightImageView(), 20);
            assertEquals(String.valueOf(b[2]), picker(list, b[0]).getTitleText());
            // Pressing left last leaves each value stored at its lower bound, which the asserts
            // below check.
            press(picker(list, b[0]).getLeftImageView(), 20);
            assertEquals(String.valueOf(b[1]), picker(list, b[0]).getTitleText());
        }
        assertEquals(100, UserSettings.getRefreshTime());
        assertEquals(500, UserSettings.getLongClickTime());
        assertEquals(200, UserSettings.getDoubleTapTime());

        // Built without an intent: the page lists its rows without needing any extras.
        AppSwipeTimeSettingActivity swipe = Robolectric.buildActivity(AppSwipeTimeSettingActivity.class).setup().get();
        NumberPickView global = row((RecyclerView) swipe.findViewById(R.id.id_recyclerView_swipeTime), 0).findViewById(R.id.time_picker);
        // From 250, twenty steps of 25 would reach 750, but the value stops at 500. Thirty steps
        // down then stop at 25, so the range is 25 to 500.
        press(global.getRightImageView(), 20);
        assertEquals(500, AppSwipeTimeParameter.find("Global_Swipe_Time").time);
        press(global.getLeftImageView(), 30);
        assertEquals(25, AppSwipeTimeParameter.find("Global_Swipe_Time").time);
    }
}
