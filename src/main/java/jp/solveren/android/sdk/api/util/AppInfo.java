/*
 * Reads the app's target SDK level from PackageManager.
 */
package jp.solveren.android.sdk.api.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class AppInfo {
    public static int getTargetSdkVersion(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Reached when the app's own package cannot be found, giving the lowest API level.
            return Build.VERSION_CODES.BASE;
        }
    }
}
