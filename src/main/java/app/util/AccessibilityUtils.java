/*
 * Checks whether this app's accessibility service is switched on by parsing the system's
 * enabled-services setting. It also wraps AccessibilityService.performGlobalAction for the back,
 * home, recents, notifications, lock-screen and screenshot actions. The wrappers need a running
 * service instance and pass its boolean result straight back.
 */
package app.util;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelrora.magicgesture.service.EdgeGestureAccessibilityService;

/**
 * The accessibility-service check and the global actions the services run through it.
 */
public class AccessibilityUtils {

    // Whether the user has turned on this app's accessibility service in the system settings.
    public static boolean isAccessibilityEnabled(Context context) {
        // The setting is a colon-separated list of flattened component names; it can be null or
        // empty when no service is enabled.
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServices)) {
            return false;
        }
        // The names are compared as ComponentName objects rather than strings, because the setting
        // can hold the short form with a leading dot for the class while this object carries the
        // full class name.
        ComponentName own = new ComponentName(context, EdgeGestureAccessibilityService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        for (String service : splitter) {
            // unflattenFromString returns null for an entry without a slash, and equals(null) is
            // false, so malformed entries are skipped.
            if (own.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    public static boolean performBack(AccessibilityService service) {
        // Each wrapper returns false when the system does not perform the action.
        return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    public static boolean performHome(AccessibilityService service) {
        return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
    }

    public static boolean performRecents(AccessibilityService service) {
        return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
    }

    public static boolean performNotifications(AccessibilityService service) {
        return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
    }

    // The lock-screen and screenshot global actions exist from API 28.
    public static boolean performLockScreen(AccessibilityService service) {
        return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
    }

    public static boolean performScreenshot(AccessibilityService service) {
        return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
    }
}
