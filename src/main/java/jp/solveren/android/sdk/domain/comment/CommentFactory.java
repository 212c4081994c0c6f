/*
 * Turns processed text and its comment into display items: each method builds a SpriteMesh from
 * the text and wraps it in a scrolling, scroll or fixed comment type.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.render.PatchResult;
import jp.solveren.android.sdk.infrastructure.render.SpriteMesh;

/**
 * 表示用のコメントを生成する。
 */
public final class CommentFactory implements CommentItemFactory {

    @Override
    public ScrollingComment createSpecialComment(PatchResult processedText,
            Comment comment) {
        // The special comment is a ScrollingComment, so it takes the fixed duration and
        // right-to-left movement of that type.
        SpriteMesh sprite = SpriteMesh.create(processedText);
        long vpos = comment.getVpos();
        // Both the start time and the time are taken from the comment's vpos; the time is the
        // vpos times 10.
        return new ScrollingComment(comment, sprite, vpos, vpos * 10);
    }

    @Override
    public ScrollComment createScrollComment(PatchResult processedText,
            Comment comment) {
        SpriteMesh sprite = SpriteMesh.create(processedText);
        long vpos = comment.getVpos();
        return new ScrollComment(comment, sprite, vpos, vpos * 10);
    }

    @Override
    public FixedComment createFixedComment(PatchResult processedText,
            Comment comment) {
        SpriteMesh sprite = SpriteMesh.create(processedText);
        long vpos = comment.getVpos();
        return new FixedComment(comment, sprite, vpos, vpos * 10);
    }

}
