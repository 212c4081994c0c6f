/*
 * Supplies a new comment for a given time.
 */
package jp.solveren.android.sdk.domain.comment;

public interface CommentProvider {

    Comment createComment(final int time);
}
