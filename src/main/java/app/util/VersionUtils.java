/*
 * Exposes the running device's API level as a static helper for version checks.
 */
package app.util;

import android.content.Context;
import android.os.Build;

public class VersionUtils {

    /**
     * The API level of the device the app runs on.
     */
    public static int getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }
}
