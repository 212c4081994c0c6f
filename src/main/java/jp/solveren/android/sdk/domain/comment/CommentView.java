/*
 * View that draws comments inside a bounds rectangle; it can be sought, shown, hidden or released,
 * listens to session events and frames, and offers a callback for when it finishes.
 */
package jp.solveren.android.sdk.domain.comment;

import android.graphics.Rect;

import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;
import jp.solveren.android.sdk.publish.SessionController;

public interface CommentView extends SessionController.SessionListener, SpriteEngine.FrameListener {

    void setBounds(
        final int x,
        final int y,
        final int width,
        final int height
    );

    interface ViewCallback {

        void onFinished();
    }

    void seekTo(final long time);

    void setVisible(final boolean visible);

    Rect getBounds();

    void show();

    void hide();

    void release();
}
