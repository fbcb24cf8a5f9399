/*
 * Static accessors over one private SharedPreferences file named user_settings, opened through
 * App's application context on every call. Each setting is a key string with a typed getter that
 * supplies the default and a setter that writes with apply(). A read straight after a write in the
 * same process therefore sees the new value while the disk write finishes later. The key strings
 * must stay unchanged, or stored values stop being found and the defaults return.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.pelrora.magicgesture.R;
import com.pelrora.magicgesture.application.App;

/**
 * The app's settings, kept in SharedPreferences. Each getter answers its default until its setter
 * has stored a value.
 */
public class UserSettings {

    /**
     * Android caches SharedPreferences objects by name, so fetching it on each call does not
     * reread the file.
     */
    private static SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    private static void putBoolean(String key, boolean value) {
        // apply() updates memory at once, writes to disk in the background and returns nothing.
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type.
     */
    private static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    private static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    // True until the welcome page has been shown once.
    public static boolean getFirstBootFlag() {
        // Defaults to true, so the flag is set on a fresh install until false is stored.
        return getBoolean("FirstBootFlag", true);
    }

    public static void setFirstBootFlag(boolean value) {
        putBoolean("FirstBootFlag", value);
    }

    public static boolean getServiceAutoRun() {
        // Defaults to false.
        return getBoolean("ServiceAutoRun", false);
    }

    public static void setServiceAutoRun(boolean value) {
        putBoolean("ServiceAutoRun", value);
    }

    public static boolean getAutoBoot() {
        return getBoolean("AutoBoot", false);
    }

    public static void setAutoBoot(boolean value) {
        putBoolean("AutoBoot", value);
    }

    public static boolean isEinkMode() {
        return getBoolean("EinkMode", false);
    }

    public static void setEinkMode(boolean value) {
        putBoolean("EinkMode", value);
    }

    // The four theme colours default to the theme's own colour resources.
    public static int getPrimaryColor() {
        // The default is resolved on each call from the current colour resource; once a colour is
        // stored, the stored int is returned instead.
        return getInt("PrimaryColor", ContextCompat.getColor(App.getAppContext(), R.color.theme_color_primary));
    }

    public static void setPrimaryColor(int color) {
        putInt("PrimaryColor", color);
    }

    public static int getSecondaryColor() {
        return getInt("SecondaryColor", ContextCompat.getColor(App.getAppContext(), R.color.theme_color_secondary));
    }

    public static void setSecondaryColor(int color) {
        putInt("SecondaryColor", color);
    }

    public static int getBackgroundColor() {
        return getInt("BackgroundColor", ContextCompat.getColor(App.getAppContext(), R.color.theme_color_bg));
    }

    public static void setBackgroundColor(int color) {
        putInt("BackgroundColor", color);
    }

    public static int getTextColor() {
        return getInt("TextColor", ContextCompat.getColor(App.getAppContext(), R.color.theme_color_text));
    }

    public static void setTextColor(int color) {
        putInt("TextColor", color);
    }

    // Milliseconds: long click 500..1000, double tap 200..500, refresh 100..1500.
    public static int getLongClickTime() {
        // The default of 500 is the bottom of the allowed range; the setter stores any int without
        // clamping.
        return getInt("LongClickTime", 500);
    }

    public static void setLongClickTime(int value) {
        putInt("LongClickTime", value);
    }

    public static int getDoubleTapTime() {
        // The default of 300 lies inside 200..500.
        return getInt("DoubleTapTime", 300);
    }

    public static void setDoubleTapTime(int value) {
        putInt("DoubleTapTime", value);
    }

    public static int getRefreshTime() {
        // The default of 500 lies inside 100..1500.
        return getInt("RefreshTime", 500);
    }

    public static void setRefreshTime(int value) {
        putInt("RefreshTime", value);
    }

    public static int getPageTurnTopOffset() {
        // Both page-turn offsets default to 0.
        return getInt("PageTurnTopOffset", 0);
    }

    public static void setPageTurnTopOffset(int value) {
        putInt("PageTurnTopOffset", value);
    }

    public static int getPageTurnBottomOffset() {
        return getInt("PageTurnBottomOffset", 0);
    }

    public static void setPageTurnBottomOffset(int value) {
        putInt("PageTurnBottomOffset", value);
    }

    public static boolean isNeedKeyRemap() {
        return getBoolean("NeedKeyRemap", false);
    }

    public static void setNeedKeyRemap(boolean value) {
        putBoolean("NeedKeyRemap", value);
    }

    public static boolean isNeedScreenMask() {
        return getBoolean("NeedScreenMask", false);
    }

    public static void setNeedScreenMask(boolean value) {
        putBoolean("NeedScreenMask", value);
    }

    // Mask level 0..90.
    public static int getFilterAlpha() {
        // The default of 0 means no mask; SwipeSettings turns a level of 45 into alpha 0.45.
        return getInt("FilterAlpha", 0);
    }

    public static void setFilterAlpha(int value) {
        putInt("FilterAlpha", value);
    }

    // 0..31; the brightness set is this plus one.
    public static int getBrightnessMin() {
        // Example: a stored 0 gives brightness 1, and a stored 31 gives 32.
        return getInt("BrightnessMin", 0);
    }

    public static void setBrightnessMin(int value) {
        putInt("BrightnessMin", value);
    }

    public static boolean isNeedSaveScreenShotToWallpaper() {
        return getBoolean("NeedSaveScreenShotToWallpaper", false);
    }

    public static void setNeedSaveScreenShotToWallpaper(boolean value) {
        putBoolean("NeedSaveScreenShotToWallpaper", value);
    }

    public static boolean isNeedVibrate() {
        return getBoolean("NeedVibrate", false);
    }

    public static void setNeedVibrate(boolean value) {
        putBoolean("NeedVibrate", value);
    }

    // 0..9; the vibration lasts 10 * (value + 1) ms.
    public static int getVibrateTime() {
        // Example: the default 0 gives 10 ms, and 9 gives 100 ms.
        return getInt("VibrateTime", 0);
    }

    public static void setVibrateTime(int value) {
        putInt("VibrateTime", value);
    }

    public static boolean isSysAppFilter() {
        return getBoolean("SysAppFilter", false);
    }

    public static void setSysAppFilter(boolean value) {
        putBoolean("SysAppFilter", value);
    }

    public static boolean isNeedRestoreOrientation() {
        return getBoolean("NeedRestoreOrientation", false);
    }

    public static void setNeedRestoreOrientation(boolean value) {
        putBoolean("NeedRestoreOrientation", value);
    }

    // An ActivityInfo.SCREEN_ORIENTATION_* value; -1 (unspecified) when none is forced.
    public static int getLastOrientation() {
        // The default of -1 is the same value CountHolder uses for no forced orientation.
        return getInt("LastOrientation", -1);
    }

    public static void setLastOrientation(int value) {
        putInt("LastOrientation", value);
    }

    // Each Tips value hidden sets its bit.
    public static void addHideTipsFlag(int tips) {
        // Read-modify-write: the OR keeps bits already set, so hiding the same tip twice changes
        // nothing. Example: flags 0b0010 with tips 2 gives 0b0110. Java masks the shift count to
        // five bits, so tips 32 sets bit 0 again.
        putInt("HideTipsFlags", getInt("HideTipsFlags", 0) | (1 << tips));
    }
}
