/*
 * Picks a comment's position from the commands of owner comments; every other comment gets NORMAL,
 * and a null comment gets null.
 */
package jp.solveren.android.sdk.domain.comment;

public final class CommentPositionResolver {

    public static CommentPosition resolvePosition(final Comment comment) {
        final CommentPosition normal = CommentPosition.NORMAL;
        if (comment == null) {
            return null;
        }
        // Tokens split on single whitespace are tried in order and the first matching key wins, so
        // "shita ue" gives BOTTOM; no match gives NORMAL.
        if (comment.isOwner() && comment.getCommands() != null) {
            final String[] components = comment.getCommands().split("\\s");
            for (String component : components) {
                if (CommentPosition.fromKey(component) != null) {
                    return CommentPosition.fromKey(component);
                }
            }
            return normal;
        }
        return normal;
    }
}
