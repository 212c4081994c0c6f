/*
 * Holds one parsed comment as immutable values and exposes them through the Comment interface;
 * owner and deleted status are read as bits of a single flag word.
 */
package jp.solveren.android.sdk.domain.comment;

/**
 * 1件のコメントのデータを扱うクラス。
 *
 */
public final class CommentItem implements Comment {
    private final String text;
    private final int vpos;
    private final int number;
    private final String userId;
    private final String mail;
    private final int flags;
    private final long id;
    private final int count;
    private final boolean finished;
    private final CommentDeleteCode attributes;

    /**
     * オブジェクトを構築する。
     *
     * @param comment
     *            コメント本文
     * @param source
     *            フラグ
     */
    public CommentItem(long id, String comment, int number, int vpos, String userId, String mail, Integer source,
                       int count, boolean finished, CommentDeleteCode deleteCode) {
        this.id = id;
        this.text = comment;
        this.number = number;
        this.vpos = vpos;
        this.userId = userId;
        this.mail = mail;
        // A null source becomes 0, leaving both flag bits clear; for example source 3 makes
        // isOwner and isDeleted both true, while source 2 sets only isDeleted.
        this.flags = source == null ? 0 : source;
        this.count = count;
        this.finished = finished;
        this.attributes = deleteCode;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final int getNumber() {
        return number;
    }

    /**
     * Returns the vpos, which sorting and expiry treat as a position in 10 ms units.
     */
    @Override
    public final int getVpos() {
        return vpos;
    }

    @Override
    public final String getCommands() {
        // Returns the user id passed to the constructor.
        return userId;
    }

    @Override
    public final boolean isOwner() {
        // Tests bit 0x0001 of the flags; the other bits do not affect this result.
        return (flags & 0x0001) != 0;
    }

    @Override
    public final boolean isDeleted() {
        return (flags & 0x0002) != 0;
    }

    @Override
    public final boolean isUserComment() {
        // Reports the finished argument given at construction.
        return finished;
    }
}
