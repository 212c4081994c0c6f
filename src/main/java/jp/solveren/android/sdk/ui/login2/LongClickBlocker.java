/*
 * Consumes every long click on the authorization web view, so the event goes no further.
 */
package jp.solveren.android.sdk.ui.login2;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {

    final OAuthWebView owner;

    LongClickBlocker(OAuthWebView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        // 一応無効にするため、イベントを消費する。
        return true;
    }

}
