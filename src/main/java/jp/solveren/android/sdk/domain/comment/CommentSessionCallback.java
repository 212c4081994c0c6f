/*
 * When the sprite engine reports ready, clears the session's manager via start and only then tells
 * the view callback it has finished.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;

final class CommentSessionCallback implements SpriteEngine.ReadyCallback {

    final CommentSession session;

    final CommentView.ViewCallback callback;

    CommentSessionCallback(CommentSession controller, CommentView.ViewCallback viewCallback) {
        session = controller;
        callback = viewCallback;
    }

    @Override
    public final void onReady() {
        session.manager.start();
        callback.onFinished();
    }
}
