/*
 * Builds display items for a comment from a PatchResult, with one method each for special
 * comments, which come back as ScrollingComment, scroll comments and fixed comments.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.render.PatchResult;

public interface CommentItemFactory {

    ScrollingComment createSpecialComment(
        final PatchResult patchResult,
        final Comment comment
    );

    ScrollComment createScrollComment(
        final PatchResult patchResult,
        final Comment comment
    );

    FixedComment createFixedComment(
        final PatchResult patchResult,
        final Comment comment
    );
}
