/*
 * Checks the key-remap tab of the main screen and the dialogs it starts under Robolectric: turning
 * the remap switch on once the accessibility service is enabled, adding a remap from a captured
 * key press, editing it, binding an action to it through the press-type dialog, the app list and
 * the action editor, and deleting it from a confirm window. A second test feeds invalid entries to
 * DialogKeyRemapActivity and checks each is refused with a toast while the stored remaps stay the
 * same. Screens are linked by hand: each started intent is taken from the shadow and built into
 * the next activity, and results go back through receiveResult.
 */
package com.pelrora.magicgesture.activity;

import static com.pelrora.magicgesture.activity.ScreenTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.ActionParameterFactory;
import app.floatball.ConfirmDialog;
import app.util.UserSettings;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.KeyRemapInfoForActionSetting;
import com.pelrora.magicgesture.model.KeyRemapParameter;
import com.pelrora.magicgesture.service.EdgeGestureAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The key-remap tab of MainActivity and the dialogs it opens (job 9), and DialogKeyRemapActivity's
 * checks.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyRemapScreensTest {

    @Before
    public void installAnApp() {
        // Puts the com.example.notes package labelled Notes in place before each test; the first
        // test picks it from row 1 of the app list.
        ScreenTestSupport.installApp("com.example.notes", "Notes");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openKeyRemapTab() {
        // Grants the overlay permission, opens main, switches to the second bottom tab and clears
        // whatever main started on opening, so the test sees only what the tab starts.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomToolBar.item2Frame.performClick();
        idle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.keyRemapFragment.recyclerView;
    }

    private static void touchDown(View view) {
        // Uses the current uptime for both times and sends only the down event, which the switch
        // is expected to act on without a click.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Opens the DialogKeyRemapActivity that the tab started for request 250. */
    private static DialogKeyRemapActivity remapDialog(Intent intent) {
        assertEquals(DialogKeyRemapActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DialogKeyRemapActivity.class, intent).setup().get();
    }

    private static void confirm(DialogKeyRemapActivity dialog, String name, String code) {
        // A null code leaves the code field as it is, for example holding a code captured from a
        // key press.
        dialog.nameEditText.setText(name);
        if (code != null) {
            dialog.keyCodeEditText.setText(code);
        }
        dialog.findViewById(R.id.id_btn_confirm).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void keyRemapTabSwitchesAddsEditsOpensActionSettingAndDeletes() {
        MainActivity main = openKeyRemapTab();
        View view = main.keyRemapFragment.getView();
        CheckBox remapSwitch = view.findViewById(R.id.key_remap_servcie_switch);

        // Accessibility off: the switch stays off and asks for the service.
        touchDown(remapSwitch);
        assertFalse(remapSwitch.isChecked());
        // The refused switch starts a request for the accessibility settings instead.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, ((Intent) request.getParcelableExtra("intent")).getAction());
        // Lists this app's accessibility service as enabled in secure settings, in package/class
        // form, so the next touch may check the switch.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                main.getPackageName() + "/" + EdgeGestureAccessibilityService.class.getName());
        touchDown(remapSwitch);
        assertTrue(remapSwitch.isChecked());
        assertTrue(UserSettings.isNeedKeyRemap());

        // The add row: a name, and a code captured from a key press.
        row(list(main), 0).findViewById(R.id.add_remap_item).performClick();
        // The dialog is started for a result, so it is read from the for-result queue.
        Intent addIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        DialogKeyRemapActivity add = remapDialog(addIntent);
        // A key down sent to an accessibility service instance must fill the open dialog's code
        // field; KEYCODE_VOLUME_UP is 24.
        Robolectric.buildService(EdgeGestureAccessibilityService.class).get()
                .onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("24", add.keyCodeEditText.getText().toString());
        confirm(add, "Volume", null);
        assertTrue(add.isFinishing());
        // Only the result code goes back, with no data, so the tab must reload the remaps from
        // storage.
        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        idle();
        // The new remap takes row 0 and the add row moves down, giving two rows.
        assertEquals(2, list(main).getAdapter().getItemCount());
        assertEquals("Volume", text(row(list(main), 0), R.id.key_remap_title));
        assertEquals("码值: 24", text(row(list(main), 0), R.id.key_remap_value));

        // Tapping the title edits that remap in place.
        row(list(main), 0).findViewById(R.id.key_remap_title).performClick();
        Intent editIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        DialogKeyRemapActivity edit = remapDialog(editIntent);
        assertEquals("Volume", edit.nameEditText.getText().toString());
        // Renames it and changes the code to 25, the code of KEYCODE_VOLUME_DOWN; the edit must
        // replace the remap rather than add a second.
        confirm(edit, "Volume down", "25");
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        idle();
        assertEquals(1, KeyRemapParameter.loadAll().size());
        assertEquals("码值: 25", text(row(list(main), 0), R.id.key_remap_value));

        // The row: press type, then the app list in key mode, then ActionSettingActivity.
        row(list(main), 0).performClick();
        DialogKeyRemapTypeActivity type = Robolectric.buildActivity(DialogKeyRemapTypeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.id_btn_double_click).performClick();
        // The app list needs usage access or it finishes at once, so access is granted before the
        // list is built.
        shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        AppListGestureSettingActivity apps = Robolectric.buildActivity(AppListGestureSettingActivity.class,
                shadowOf(type).getNextStartedActivity()).setup().get();
        // Row 1 is the Notes app; the editor info must carry key code 25, the double-click type
        // and the package name.
        row(apps.findViewById(R.id.id_recyclerView_appListGesture), 1).performClick();
        Intent actionIntent = shadowOf(apps).getNextStartedActivity();
        KeyRemapInfoForActionSetting info = actionIntent.getParcelableExtra("ActionSettingInfo");
        assertEquals(25, info.keyCode);
        assertEquals(KeyRemapParameter.ClickType.DOUBLE.getValue(), info.clickTypeValue);
        assertEquals("com.example.notes", info.appName);
        ActionSettingActivity action = Robolectric.buildActivity(ActionSettingActivity.class, actionIntent).setup().get();
        // Picks the second entry of the action strip and then the first system action, which must
        // be stored as BACK for code 25 and the Notes package.
        action.hListView.getChildAt(1).performClick();
        idle();
        row(action.systemFragment.recyclerView, 0).performClick();
        assertEquals(ActionSystem.BACK, ((com.pelrora.magicgesture.model.ActionSysParameter)
                ActionParameterFactory.findParameterByIdsAndName(25, 1, "com.example.notes")).action);

        // A long press asks in ConfirmDialog: "no" keeps the remap, "yes" deletes it.
        confirmDialog(main, row(list(main), 0)).negativeButton.performClick();
        assertEquals(1, KeyRemapParameter.loadAll().size());
        ConfirmDialog confirmDialog = confirmDialog(main, row(list(main), 0));
        confirmDialog.positiveButton.performClick();
        // The positive button removes code 25, leaves only the add row and takes the dialog's view
        // off the window manager.
        idle();
        assertNull(KeyRemapParameter.findByKeyCode(25));
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertFalse(windows(main).getViews().contains(confirmDialog));
    }

    private static ShadowWindowManagerImpl windows(MainActivity main) {
        // The window manager's shadow lists the views added to it, which is how ConfirmDialog is
        // found.
        return Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
    }

    private static ConfirmDialog confirmDialog(MainActivity main, View row) {
        // Long-presses the row, then takes the first ConfirmDialog among the window views; none
        // found fails the test.
        row.performLongClick();
        for (View window : windows(main).getViews()) {
            if (window instanceof ConfirmDialog) {
                return (ConfirmDialog) window;
            }
        }
        throw new AssertionError("no ConfirmDialog shown");
    }

    @Test
    public void keyRemapDialogsRejectEmptyNameMissingCodeTakenNameOrCodeAndNoKey() {
        // An existing remap named Volume with code 24 is what the taken-name and taken-code cases
        // collide with.
        KeyRemapParameter.create("Volume", 24);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogKeyRemapActivity.class).putExtra("keyCode", 0);
        // Each case is a name, a code (null leaves the field untouched) and the toast text
        // expected; every case must keep the dialog open.
        String[][] cases = {
                {"", "30", "名字不能为空"},
                {"Page", null, "无效的码值"},
                {"Volume", "30", "该名字已存在"},
                {"Page", "24", "该键值已存在"},
        };
        for (String[] c : cases) {
            DialogKeyRemapActivity dialog = remapDialog(intent);
            confirm(dialog, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isFinishing());
        }
        // No refused case may store anything, so only the first remap remains.
        assertEquals(1, KeyRemapParameter.loadAll().size());

        // The press-type menu has nothing to remap without a key code.
        assertTrue(Robolectric.buildActivity(DialogKeyRemapTypeActivity.class).setup().get().isFinishing());

        // Editing may keep its own name and code.
        DialogKeyRemapActivity edit = remapDialog(new Intent(intent).putExtra("keyCode", 24));
        confirm(edit, "Volume", "24");
        assertTrue(edit.isFinishing());
        assertEquals(1, KeyRemapParameter.loadAll().size());
    }
}
