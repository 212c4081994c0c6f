/*
 * Works out the size and offset for a full-screen popup over an activity. The status bar height is
 * the top of the decor's visible frame, or 0 when fullscreen is set by a window flag or a system
 * UI flag. The width and height come from the display size. When the navigation bar is hidden they
 * come instead from the physical size, found through reflection, and the status bar height is then
 * taken off the height.
 */
package jp.solveren.android.sdk.ui.flow;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 画面サイズの補助クラス。
 */
public class ScreenSizeHelper {

    private static final String TAG = ScreenSizeHelper.class.getSimpleName();

    /**
     * 画面サイズを矩形で取得する。
     * 
     * @param activity アクティビティ。
     * @return ScreenMetrics。
     */
    public static ScreenMetrics getScreenMetrics(Activity activity) {
        int statusBarHeight = 0;
        boolean hasTranslucentDecor = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                || (activity.getWindow().getDecorView().getWindowSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
        // When not fullscreen, the visible frame starts below the status bar, so r.top is its
        // height; for example 72 pixels on a 2400-pixel screen leaves a height of 2328.
        if (!hasTranslucentDecor) {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            statusBarHeight = r.top;
        }

        Point p;
        int visibilityFlag = activity.getWindow().getDecorView().getWindowSystemUiVisibility();
        boolean hasTranslucentNav = (visibilityFlag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
                || (visibilityFlag & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
        // getSize leaves out system decoration such as a shown navigation bar; when that bar is
        // hidden the popup has to cover its area too, so the real size is used.
        if (!hasTranslucentNav) {
            p = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(p);
        } else {
            p = getRealScreenSize(activity);
        }
        // The height is reduced by the status bar height found above.
        return new ScreenMetrics(p.x, p.y - statusBarHeight, statusBarHeight);
    }

    private static Point getRealScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point(0, 0);
        // getRealSize is looked up by reflection on API 17 and later, and getRawWidth and
        // getRawHeight on older versions. Any failure is logged and leaves the point at 0,0, so
        // the metrics then have a width of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method m = Display.class.getMethod("getRealSize", Point.class);
                m.invoke(display, point);
            } catch (Exception e) {
                Logger.e(TAG, "getHardwareHeight error.", e);
            }
        } else {
            try {
                Method mWidth = Display.class.getMethod("getRawWidth");
                Method mHeight = Display.class.getMethod("getRawHeight");
                point.set((Integer) mWidth.invoke(display), (Integer) mHeight.invoke(display));
            } catch (Exception e) {
                Logger.e(TAG, "getHardwareHeight error.", e);
            }
        }
        return point;
    }

}
