/*
 * Wraps a comment and forwards every accessor to it except getVpos, which reports the offset fixed
 * at construction; CommentSession uses it to stamp incoming comments with the current play
 * position.
 */
package jp.solveren.android.sdk.domain.comment;

final class OffsetComment implements Comment {

    final Comment comment;
    /**
     * In vpos units of 10 ms; CommentSession passes manager time divided by 10.
     */
    final int offset;

    OffsetComment(Comment source, int offset) {
        comment = source;
        this.offset = offset;
    }

    @Override
    public final String getText() {
        return comment.getText();
    }

    @Override
    public final int getNumber() {
        return comment.getNumber();
    }

    /**
     * Returns the offset given at construction, not the wrapped comment's vpos, so time ordering
     * and expiry use the offset.
     */
    @Override
    public final int getVpos() {
        return offset;
    }

    @Override
    public final String getCommands() {
        return comment.getCommands();
    }

    @Override
    public final boolean isOwner() {
        return comment.isOwner();
    }

    @Override
    public final boolean isDeleted() {
        return comment.isDeleted();
    }

    @Override
    public final boolean isUserComment() {
        return comment.isUserComment();
    }
}
