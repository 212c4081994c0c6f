/*
 * Reports whether the running process holds a permission by asking the Context about this
 * process's own pid and uid; isGranted reduces that answer to a boolean.
 */
package jp.solveren.android.sdk.internal.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks whether this app holds a permission.
 */
public final class Permissions {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static boolean isGranted(Context context, String permission) {
        return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
