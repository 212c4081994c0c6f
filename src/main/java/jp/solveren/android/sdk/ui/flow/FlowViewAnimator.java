/*
 * A ViewAnimator that turns the back key into flow navigation. dispatchKeyEvent lets the children
 * handle the key first. On key release it then skips the key while the soft keyboard seems open or
 * the closing AnimationNotifyView is showing. Otherwise the first HeaderBase found depth-first in
 * the current view chooses between its own cancel listener, a close and a back, with the displayed
 * child position as the fallback. Back and close go to the FlowNavigationListener given at
 * construction.
 */
package jp.solveren.android.sdk.ui.flow;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import jp.solveren.android.sdk.ui.animview.AnimationNotifyView;
import jp.solveren.android.sdk.ui.commonheader.HeaderBase;
import jp.solveren.android.sdk.ui.backpress.BackPressHandler;

/**
 * Flow Dialog の ViewAnimator。
 */
public final class FlowViewAnimator extends ViewAnimator {

    /**
     * View の階層を辿り、キャンセル可能な {@link HeaderBase} を取得する。
     * 
     * @param v 探索の起点となる View。
     * @return 見つかった HeaderBase 又は null。
     */
    private HeaderBase findCancelableView(View v) {
        // The view itself is tested first, so a HeaderBase nested in another HeaderBase is never
        // returned over the outer one.
        if (v instanceof HeaderBase) {
            return (HeaderBase) v;
        }
        HeaderBase foundView = null;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            // Depth-first in child order: a match under an earlier child wins over any under later
            // ones, and a leaf that is not a HeaderBase gives null.
            for (int i = 0; i < vg.getChildCount(); ++i) {
                foundView = findCancelableView(vg.getChildAt(i));
                if (foundView != null) {
                    break;
                }
            }
        }
        return foundView;
    }

    /**
     * 戻る操作が行われたときの処理。
     * 
     * @param cv 戻るボタン押下の対象となる HeaderBase。
     */
    public final void onBackPressed(HeaderBase cv) {
        if (cv != null) {
            // The header's own cancel listener takes priority over its button type and over the
            // stack position.
            if (cv.getOnCancelListener() != null) {
                cv.getOnCancelListener().onCancel();
                return;
            } else if (cv.getCancelButtonType() != 0) {
                switch (cv.getCancelButtonType()) {
                case HeaderBase.CancelButtonType.CLOSE:
                    navigationListener.onClose();
                    return;
                case HeaderBase.CancelButtonType.BACK:
                    navigationListener.onBack();
                    return;
                default:
                    break;
                }
            }
        }
        // Used when no header decides: above the first child a back pops one screen, and on the
        // first child the whole flow is closed.
        if (getDisplayedChild() > 0) {
            navigationListener.onBack();
        } else {
            navigationListener.onClose();
        }
    }

    private final FlowNavigationListener navigationListener;

    public FlowViewAnimator(Context context, FlowNavigationListener navigationListener) {
        super(context);
        this.navigationListener = navigationListener;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Children, such as a focused text field, get the event first; only an unhandled event
        // reaches the back-key logic.
        if (super.dispatchKeyEvent(event)) {
            return true;
        } else {
            // Only the release of the back key is acted on; the press itself returns false once
            // the children decline it.
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // ソフトキーボード表示中や閉じる処理中は戻る操作を扱わない。
                if (!isSoftKeyboardVisible(getContext(), getRootView())
                        && !(getCurrentView() instanceof AnimationNotifyView)) {
                    // A BackPressHandler can claim the key first; otherwise the key is consumed
                    // here either way.
                    if (getCurrentView() instanceof BackPressHandler
                            && ((BackPressHandler) getCurrentView()).handleBackPress()) {
                        return true;
                    } else {
                        onBackPressed(findCancelableView(getCurrentView()));
                        return true;
                    }
                }
            }
            // Other keys, key presses, and back releases skipped because of the keyboard or the
            // closing screen are reported as unhandled.
            return false;
        }
    }

    /**
     * Flow の上で発生したイベントを伝えるインターフェース。
     */
    public interface FlowNavigationListener {

        /**
         * Back ボタンが押されたとき。
         */
        void onBack();

        /**
         * Close ボタンが押されたとき。
         */
        void onClose();

    }

    /**
     * Compares the bottom of the visible display frame with the screen height in pixels. With
     * density 3.0 the threshold is 300 pixels, so on a 2000-pixel screen a frame that ends at 1200
     * counts as a showing keyboard. A null context or view gives false.
     */
    public static boolean isSoftKeyboardVisible(Context context, View rootView) {
        boolean result = false;
        if (context != null && rootView != null) {
            // 表示領域の取得
            Rect rectF = new Rect();
            rootView.getWindowVisibleDisplayFrame(rectF);
            float realHeight = rectF.bottom;

            // 画面の高さの取得
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float deviceHeight = dm.heightPixels; // スクリーンの解像度
            float density = dm.density;

            // 差が 100dp を超えればソフトキーボード表示中とみなす
            float differenceHeight = deviceHeight - realHeight;
            if (Math.abs(differenceHeight) > 100 * density) {
                result = true;
            }
        }
        return result;
    }

}
