/*
 * Returning true consumes every long click, so the WebView's default long-press behaviour never
 * runs.
 */
package jp.solveren.android.sdk.ui.announce;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
    final AnnounceView announceView;

    LongClickBlocker(AnnounceView announceView) {
        this.announceView = announceView;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
