/*
 * Requests Android runtime permissions and reports the outcome through a PermissionCallback. When
 * both the app's target SDK and the running device are at API level M or above, a view-less
 * PermissionFragment is added to the activity. Its onCreate calls the fragment's
 * requestPermissions by reflection, and the system's answer arrives in onRequestPermissionsResult,
 * which removes the fragment and forwards the arrays. Otherwise each permission is checked
 * directly, and the callback fires before requestPermissions returns. setRequest must run before
 * the fragment is committed, because onCreate reads the stored permissions and callback.
 */
package jp.solveren.android.sdk.infrastructure.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.api.util.AppInfo;
import jp.solveren.android.sdk.internal.common.util.Permissions;

/**
 * Androidアプリ実行時の権限を取り扱うヘルパー。
 */
public class PermissionHelper {

    public static void requestPermissions(Activity activity, final String[] permissions, final PermissionCallback callback) {
        // The runtime-request path needs both conditions. An app targeting below M on a newer
        // device, or any app on an older device, gets the direct check below instead.
        if (AppInfo.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.setRequest(permissions, callback);
            FragmentManager manager = activity.getFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            // The fragment has no view, but adding it under a tag attaches it to the activity, so
            // it can receive onRequestPermissionsResult.
            fragmentTransaction.add(fragment, "PERMISSION_REQUEST_FRAGMENT");
            fragmentTransaction.commit();
        } else {
            // result[i] holds the status of permissions[i], so the two arrays line up index by
            // index. An empty permissions array gives an empty result and an immediate callback.
            int[] result = new int[permissions.length];
            for (int i = 0; i <= result.length - 1; i++) {
                result[i] = Permissions.checkSelfPermission(activity, permissions[i]);
            }
            callback.onResult(permissions, result);
        }
    }

    public static final class PermissionFragment extends Fragment {
        private String[] permissions;
        private PermissionCallback callback;

        public final void setRequest(String[] permissions, PermissionCallback callback) {
            this.permissions = permissions;
            this.callback = callback;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the fields set through setRequest when the activity is
            // recreated; they are not stored in fragment arguments.
            setRetainInstance(true);

            if (this.permissions != null) {
                try {
                    // The method is looked up on the fragment's runtime class with a (String[],
                    // int) signature. On any reflection failure the fragment removes itself, and
                    // the callback gets onError instead of onResult.
                    Method method = getClass().getMethod("requestPermissions", new Class[]{ String[].class, int.class });
                    method.invoke(this, this.permissions, 1231231);
                } catch (NoSuchMethodException ex) {
                    Logger.e(logTag, "failed to request permissions", ex);
                    removeSelf();
                    this.callback.onError();
                } catch (IllegalAccessException ex) {
                    Logger.e(logTag, "failed to request permissions", ex);
                    removeSelf();
                    this.callback.onError();
                } catch (InvocationTargetException ex) {
                    Logger.e(logTag, "failed to request permissions", ex);
                    removeSelf();
                    this.callback.onError();
                }
            } else {
                // With no stored permissions, the fragment only detaches itself and invokes no
                // callback.
                removeSelf();
            }
        }

        @Override
        public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment is removed before forwarding, so it is already gone when the callback
            // runs. The arrays passed on are the ones the system delivered.
            removeSelf();
            this.callback.onResult(permissions, grantResults);
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }
    }

    /**
     * 権限要求の結果を受け取るコールバック。
     */
    public interface PermissionCallback {
        /**
         * 権限の確認結果を受け取ります。
         * @param permissions 取得したかった権限の一覧。
         * @param grantResults 各権限の承認結果。
         */
        void onResult(String[] permissions, int[] grantResults);
        /**
         * 権限の要求に失敗しました。
         */
        void onError();
    }

    private static final String logTag = PermissionHelper.class.getSimpleName();

}
