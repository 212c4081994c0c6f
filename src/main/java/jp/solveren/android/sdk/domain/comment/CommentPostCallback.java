/*
 * Records each rendered text against its comment, then submits the text to the sprite engine.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;
import jp.solveren.android.sdk.infrastructure.render.StyledText;

final class CommentPostCallback implements AsyncCommentRenderer.RenderCallback {

    final CommentManager manager;

    CommentPostCallback(CommentManager controller) {
        manager = controller;
    }

    @Override
    public final void onRendered(Comment comment, StyledText styledText) {
        // Recorded before submitting, so the lookup in onRequestComplete can succeed once the
        // engine reports back.
        manager.commentsByKey.put(styledText, comment);
        SpriteEngine.submit(styledText);
    }
}
