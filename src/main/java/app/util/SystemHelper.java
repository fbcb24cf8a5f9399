/*
 * Static Android helpers for screen size, brightness, navigation bar, keyboard visibility,
 * installed apps, shell-driven touch input and the dispatch of configured gesture actions.
 * executeAction is the hub: it inspects the runtime type of an action object and either acts
 * directly (volume, brightness, home intent) or posts an event object on the default EventBus for
 * a subscriber elsewhere to carry out, then gives vibration feedback. performMotion turns a tap or
 * swipe into an "input" command and runs it through execShellCommand. State that persists between
 * calls, such as the last forced orientation, the vibration length and the minimum brightness, is
 * read from and written to UserSettings.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.entity.ActionCodeHolder;
import app.entity.ActionSystemHolder;
import app.entity.ActivityResult;
import app.entity.CountHolder;
import app.entity.EmptyMarker;
import app.entity.LikebookNoteEvent;
import app.entity.MotionSnapshot;
import app.entity.PlaceholderEntity;
import app.entity.TextValue;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.activity.DialogRequestActivity;
import com.pelrora.magicgesture.application.App;
import com.pelrora.magicgesture.model.ActionAppParameter;
import com.pelrora.magicgesture.model.ActionKeyParameter;
import com.pelrora.magicgesture.model.ActionMotion;
import com.pelrora.magicgesture.model.ActionMotionParameter;
import com.pelrora.magicgesture.model.ActionSysParameter;
import com.pelrora.magicgesture.model.ActionSystem;
import com.pelrora.magicgesture.model.AppSwipeTimeParameter;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemHelper {

    /**
     * Uses getRealMetrics, so the size is the whole physical display including system bars;
     * returns null when the window service or default display is missing, which getScreenHeight
     * and getScreenWidth turn into 0.
     */
    public static DisplayMetrics getRealMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                return displayMetrics;
            }
        }

        return null;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the framework dimension up by name in the "android" package; an identifier of 0
        // means the resource does not exist, and the method then reports 0 instead of throwing.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        if (resourceId > 0)
            return resources.getDimensionPixelSize(resourceId);

        return 0;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        return metrics != null ? metrics.heightPixels : 0;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        return metrics != null ? metrics.widthPixels : 0;
    }

    /**
     * Starts from getMetrics, which reports the application display area, then adds the navigation
     * bar height only when hasNavigationBar reports one; for example 1920 plus a 144-pixel bar
     * gives 2064.
     */
    public static int getScreenHeightWithNavBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        int h = 0;
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
            h = outMetrics.heightPixels;
        }

        if (hasNavigationBar(context)) {
            h += getNavigationBarHeight(context);
        }

        return h;
    }

    /**
     * Width from getMetrics without any bar correction; performMotion divides horizontal swipe
     * distances by this value.
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        int w = 0;
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
            w = outMetrics.widthPixels;
        }

        return w;
    }

    /**
     * Returns 0 when the setting is absent, since the three-argument getInt supplies that default.
     */
    public static int getScreenBrightness(Context context) {
        //Get current brightness
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT or MODE_IGNORED both give false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    public static boolean isAutoBrightnessEnabled(Context context) {
        try {
            // The two-argument getInt throws SettingNotFoundException when the value is missing,
            // which is treated as manual mode.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasSoftwareKeys;

        Resources resources = context.getResources();
        // The framework's config flag gives the initial answer; the system property read below can
        // override it.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        hasSoftwareKeys = id > 0 && resources.getBoolean(id);

        try {
            // SystemProperties is a hidden class, so it is reached by reflection; any failure,
            // such as a missing class or method, leaves the config-based answer unchanged.
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(c, "qemu.hw.mainkeys");
            // "1" forces no software keys and "0" forces them; null or any other value keeps the
            // config answer.
            if ("1".equals(navBarOverride)) {
                hasSoftwareKeys = false;
            } else if ("0".equals(navBarOverride)) {
                hasSoftwareKeys = true;
            }
        } catch (Exception e) {
        }

        return hasSoftwareKeys;
    }

    public static boolean isInputMethodVisible(Context context) {
        boolean isInputMethodVisible = false;

        String defaultInputMethod = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        // On API 20 and below the IME process name is taken as the part of the default input
        // method component before "/", e.g. "com.example.ime/.Service" gives "com.example.ime",
        // and it counts as shown when that process runs with visible importance.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            String ime = defaultInputMethod.substring(0, defaultInputMethod.indexOf("/"));
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo ai: appProcess) {
                if (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && ai.processName.equals(ime)) {
                    isInputMethodVisible = true;
                    break;
                }
            }
        } else {
            // Later versions call getInputMethodWindowVisibleHeight by reflection; a height above
            // 100 pixels counts as visible, and any reflection failure is logged and leaves the
            // result false.
            try {
                InputMethodManager inputMgr = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                Method method = inputMgr.getClass().getMethod("getInputMethodWindowVisibleHeight");
                method.setAccessible(true);
                int height = (Integer) method.invoke(inputMgr);
                isInputMethodVisible = height > 100;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isInputMethodVisible;
    }

    public static List<ApplicationInfo> getAppList(Context context) {
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data.
        List<ApplicationInfo> infoList = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        List<ApplicationInfo> softInfoList = new ArrayList<>();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent, 0);
        Set<String> appNameSet = new HashSet<>();
        for (ResolveInfo info : appList) {
            appNameSet.add(info.activityInfo.packageName);
        }

        // Any package whose name contains "browser" is kept whatever its flags; non-system
        // packages are kept unless they are this app or start with its package name; system
        // packages are kept only while the user's system-app filter is off.
        for (ApplicationInfo info : infoList) {
            if (info.packageName.contains("browser")) {
                softInfoList.add(info);
            } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                if (!info.packageName.startsWith(context.getPackageName())) {
                    softInfoList.add(info);
                }
            } else {
                if (!UserSettings.isSysAppFilter()) {
                    softInfoList.add(info);
                }
            }
        }

        return softInfoList;
    }

    /**
     * Vibrates only when the user enabled it; the length in milliseconds is 10 times the setting
     * plus one, so a setting of 0 gives 10 ms and 4 gives 50 ms.
     */
    public static void vibrateFeedback(Context context) {
        if (UserSettings.isNeedVibrate()) {
            Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            long interval = 10 * (UserSettings.getVibrateTime() + 1);
            long[] effect = {0, 0};
            effect[1] = interval;
            vibrator.vibrate(effect[1]);
        }
    }

    /**
     * Compares the device model against fixed substrings; a match anywhere in the model string
     * counts.
     */
    public static boolean isSpecialModel() {
        return Build.MODEL.indexOf("T78D") >= 0 || Build.MODEL.indexOf("T103D") >= 0 || Build.MODEL.indexOf("K103") >= 0;
    }

    /**
     * Instrumentation injects a key down and key up pair and waits for them; any exception raised
     * during injection is logged and swallowed.
     */
    public  static void sendKeyEvent(int keyCode) {
        try {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(float dp) {
        // Conversion uses the application context's density and truncates toward zero, so 10.3 dp
        // at density 1.5 gives 15.45, returned as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.getAppContext().getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Posts an ActivityResult event on the default EventBus; the capture itself is left to
     * whichever subscriber handles that event.
     */
    public static void takeScreenshot(Context context, boolean isRoot) {
        EventBus.getDefault().post(new ActivityResult());
    }

    public static boolean isLikebook() {
        return Build.MODEL.startsWith("Likebook");
    }

    public static boolean isHLTE20Device() {
        return Build.MODEL.startsWith("HLTE20");
    }

    public static void setScreenBrightnessMode(Context context, int mode) {
        // Writing system settings requires the WRITE_SETTINGS grant, which executeAction checks
        // with Settings.System.canWrite before changing brightness.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    /**
     * Coordinates are appended as floats, so a click at (100, 200) becomes "input tap 100.0
     * 200.0"; any exception while building or running the command is logged and ignored.
     */
    public static void performMotion(ActionMotion motion, float x1, float y1, float x2, float y2, long swipeTime) {
        try {
            String cmd;
            if (motion == ActionMotion.CLICK) {
                cmd = "input tap " + x1 + " " + y1;
            } else {
                // keep the swipe straight along its dominant axis
                if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
                    // Start (100, 200) and end (400, 260) give dx 300 and dy 60, so y2 becomes 200
                    // and the swipe is purely horizontal.
                    y2 = y1;
                } else {
                    x2 = x1;
                }

                float dx = Math.abs(x1 - x2);
                float dy = Math.abs(y1 - y2);
                long duration = 0;
                // Duration scales with the share of the screen covered: a 540-pixel horizontal
                // swipe on a 1080-pixel-wide display with swipeTime 400 lasts 200.
                if (dx > dy) {
                    duration = (int)(dx / getDisplayWidth(App.getAppContext()) * swipeTime);
                } else {
                    duration = (int)(dy / SystemHelper.getScreenHeightWithNavBar(App.getAppContext()) * swipeTime);
                }

                cmd = "input swipe " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + duration;
            }

            execShellCommand(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setScreenBrightness(Context context, int brightness) {
        // Out-of-range requests are pinned to the ends, so 300 becomes 255 and -5 becomes 0.
        brightness = brightness >= 256 ? 255 : brightness < 0 ? 0 : brightness;//clamp to 0..255

        // Automatic mode is switched to manual first so that the fixed level written next is the
        // one in effect.
        if (isAutoBrightnessEnabled(context)) {
            setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);//change system brightness
    }

    /**
     * Runtime.exec with a single string splits it on whitespace and runs it without a shell;
     * standard output is read to the end and echoed before waitFor, so a full output pipe cannot
     * stall the child while this thread waits.
     */
    public static void execShellCommand(String cmd) {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process proc = runtime.exec(cmd);
            BufferedReader stdInput = new BufferedReader(new
                    InputStreamReader(proc.getInputStream()));

            String s = null;
            while ((s = stdInput.readLine()) != null) {
                System.out.println(s) ;
            }

            stdInput.close();
            proc.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * With root a power key code event is posted; without root a LOCK_SCREEN action is posted only
     * on Android P (API 28) and later, and earlier versions do nothing.
     */
    public static void performLockScreen(Context context, boolean isRoot) {
        if (isRoot) {
            EventBus.getDefault().post(new ActionCodeHolder(KeyEvent.KEYCODE_POWER));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                EventBus.getDefault().post(new ActionSystemHolder(ActionSystem.LOCK_SCREEN));
            }
        }
    }

    /**
     * packageName is used only for motion actions, to pick that app's swipe timing; an action of
     * any unrecognized type still reaches the vibration at the end.
     */
    public static void executeAction(Context context, boolean isRoot, Object action, String packageName) {
        if (action instanceof ActionAppParameter) {
            ActionAppParameter param = (ActionAppParameter)action;
            // App actions post the target package name as a TextValue for a subscriber to act on.
            EventBus.getDefault().post(new TextValue(param.packageName));
        } else if (action instanceof ActionSysParameter) {
            ActionSysParameter param = (ActionSysParameter)action;
            if (param.action == ActionSystem.LOCK_SCREEN) {
                performLockScreen(context, isRoot);
            } else if (param.action == ActionSystem.SCREEN_SHOT) {
                takeScreenshot(context, isRoot);
            } else if (param.action == ActionSystem.REFRESH_SCREEN) {
                EventBus.getDefault().post(new PlaceholderEntity());
            } else if (param.action == ActionSystem.SHOW_CONTROL_PANEL) {
                EventBus.getDefault().post(new EmptyMarker());
            } else if (param.action == ActionSystem.VOLUME_PLUS) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            } else if (param.action == ActionSystem.VOLUME_MINUS) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            } else if (param.action == ActionSystem.LIKEBOOK_NOTE) {
                // Starts the home activity with extras that ask it to create a note, then posts a
                // LikebookNoteEvent.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.putExtra("key", 2);
                intent.putExtra("createNote", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                EventBus.getDefault().post(new LikebookNoteEvent());
            } else if (param.action == ActionSystem.A5_BRIGHNESS_SWITCH) {
                // Without the write-settings grant a dialog leading to this app's
                // manage-write-settings screen is shown and the method returns, which also skips
                // the vibration.
                if (!Settings.System.canWrite(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                    startDialogRequest(context, R.string.has_no_set_permission_request, intent);
                    return;
                }

                // Toggles between min+1 and 0: with a minimum of 20, brightness 120 becomes 21, 21
                // becomes 0, and 0 becomes 21 again.
                if (getScreenBrightness(context) != (UserSettings.getBrightnessMin() + 1)) {
                    setScreenBrightness(context, UserSettings.getBrightnessMin() + 1);
                } else {
                    setScreenBrightness(context, 0);
                }
            } else if (param.action == ActionSystem.ROTATION_90) {
                // A second press undoes the first: if landscape was the last forced orientation it
                // returns to unspecified, otherwise landscape is forced; the choice is saved in
                // UserSettings and carried in a CountHolder event.
                int lastOrientation = UserSettings.getLastOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                UserSettings.setLastOrientation(lastOrientation);
                EventBus.getDefault().post(new CountHolder(lastOrientation));
            } else if (param.action == ActionSystem.ROTATION_180) {
                int lastOrientation = UserSettings.getLastOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                UserSettings.setLastOrientation(lastOrientation);
                EventBus.getDefault().post(new CountHolder(lastOrientation));
            } else if (param.action == ActionSystem.ROTATION_270) {
                int lastOrientation = UserSettings.getLastOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                UserSettings.setLastOrientation(lastOrientation);
                EventBus.getDefault().post(new CountHolder(lastOrientation));
            } else if (!AccessibilityUtils.isAccessibilityEnabled(context)) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                startDialogRequest(context, R.string.accessibility_not_enabled, intent);
                return;
            } else {
                EventBus.getDefault().post(new ActionSystemHolder(param.action));
            }
        } else if (action instanceof ActionMotionParameter) {
            ActionMotionParameter param = (ActionMotionParameter)action;
            ActionMotion motion = param.motion;
            // Timing lookup order: this package's entry, then the "Global_Swipe_Time" entry, else
            // the default of 500.
            long delay = 500L;
            AppSwipeTimeParameter swipeTime = AppSwipeTimeParameter.find(packageName);

            if (swipeTime == null) {
                AppSwipeTimeParameter globalTime = AppSwipeTimeParameter.find("Global_Swipe_Time");
                if (globalTime != null) {
                    delay = globalTime.time;
                }
            } else {
                delay = swipeTime.time;
            }

            // Clicks carry only the start point; every other motion carries start and end points.
            if (motion == ActionMotion.CLICK) {
                EventBus.getDefault().post(new MotionSnapshot(motion, param.sx, param.sy, delay));
            } else {
                EventBus.getDefault().post(new MotionSnapshot(motion, param.sx, param.sy, param.ex, param.ey, delay));
            }
        } else if (action instanceof ActionKeyParameter) {
            ActionKeyParameter param = (ActionKeyParameter)action;
            EventBus.getDefault().post(new ActionCodeHolder(param.actionKey.getKeyCode()));
        }

        // Runs after every branch except the two early returns for missing permissions.
        vibrateFeedback(context);
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are checked, and from API 26 the list normally holds
        // just the caller's own services; matching is by substring of the class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(30);

        // An empty service list means no match.
        if(services.size() <= 0) {
            return false;
        }

        for(int i = 0; i < services.size(); ++i) {
            if(services.get(i).service.getClassName().contains(serviceName)) {
                return true;
            }
        }

        return false;
    }

    public static Drawable getAppDrawable(int resId) {
        return App.getAppContext().getDrawable(resId);
    }

    /**
     * Wraps the message and target intent for DialogRequestActivity; NEW_TASK lets non-activity
     * contexts launch it, and a requestCode above 0 needs the context to be an Activity because of
     * the cast.
     */
    public static void startDialogRequest(Context context, String message, Intent intent, int requestCode) {
        Intent request = new Intent(context, DialogRequestActivity.class);
        request.putExtra("message", message);
        request.putExtra("intent", intent);
        request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (requestCode > 0) {
            ((Activity)context).startActivityForResult(request, requestCode);
        } else {
            context.startActivity(request);
        }
    }

    public static void startDialogRequest(Context context, int res, Intent intent, int requestCode) {
        startDialogRequest(context, context.getResources().getString(res), intent, requestCode);
    }

    /**
     * Passes -1, so the dialog is started with plain startActivity and no result is expected.
     */
    public static void startDialogRequest(Context context, int res, Intent intent) {
        startDialogRequest(context, context.getResources().getString(res), intent, -1);
    }
}
