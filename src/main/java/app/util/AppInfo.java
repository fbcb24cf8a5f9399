/*
 * Reads this app's own package info to report its versionName.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about this installed app.
 */
public class AppInfo {

    // The versionName from the manifest, or "" when the package cannot be read.
    public static String getVersionName(Context context) {
        try {
            // Flags 0 are used because only the basic package info is needed; versionName itself
            // can be null when the manifest omits it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
