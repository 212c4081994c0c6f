/*
 * Display item for a comment laid out by FixedCommentLayouter; it hands BaseComment its arguments
 * with 3 * 1000 as the last one.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.render.SpriteMesh;

public final class FixedComment extends BaseComment {

    public FixedComment(
        final Comment comment,
        final SpriteMesh sprite,
        final long paddingTime,
        final long displayInterval
    ) {
        super(comment, sprite, paddingTime, displayInterval, 3 * 1000);
    }
}
