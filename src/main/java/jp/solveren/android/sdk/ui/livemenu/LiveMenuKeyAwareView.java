/*
 * A ViewAnimator that tells its listener when the back key is released, then lets normal key
 * dispatch continue.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ViewAnimator;

public final class LiveMenuKeyAwareView extends ViewAnimator {

    public interface OnBackKeyListener {

        void onBackKey();

    }

    final OnBackKeyListener listener;

    public LiveMenuKeyAwareView(Context context, OnBackKeyListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP fires, so a single press calls onBackKey once; the listener must be
        // non-null because it is called without a check.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.listener.onBackKey();
        }
        return super.dispatchKeyEvent(event);
    }

}
