/*
 * Converts a domain Comment into an immutable NicoNicoComment snapshot: the constructor resolves
 * the position, parses the command string for size and colour, and copies number, text, vpos and
 * the user flag into final fields that the getters return unchanged.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.comment.CommentColor;
import jp.solveren.android.sdk.domain.comment.CommentPositionResolver;
import jp.solveren.android.sdk.domain.comment.FontSize;

public final class NicoNicoCommentImpl implements NicoNicoComment {
    private final int number;
    private final int color;
    private final int vpos;
    private final String text;
    private final CommentPosition position;
    private final CommentSize size;
    private final boolean mine;

    public NicoNicoCommentImpl(Comment comment) {
        number = comment.getNumber();
        text = comment.getText();

        jp.solveren.android.sdk.domain.comment.CommentPosition positionValue = CommentPositionResolver.resolvePosition(comment);
        // NORMAL and any unlisted position map to Center; a null result from resolvePosition would
        // make this switch throw NullPointerException.
        switch (positionValue) {
            case TOP:
                position = CommentPosition.Top;
                break;
            case NORMAL:
                position = CommentPosition.Center;
                break;
            case BOTTOM:
                position = CommentPosition.Bottom;
                break;
            default:
                position = CommentPosition.Center;
                break;
        }

        FontSize fontSizeFromCommands = null;
        CommentColor commentColorFromCommands = null;
        if (comment.getCommands() != null) {
            // Commands split on each single whitespace character; each token is tried as a font
            // size first, then as a colour, and unrecognised tokens are skipped. When several
            // tokens name a size, or several name a colour, the last one wins.
            final String[] commands = comment.getCommands().split("\\s");
            for (String command : commands) {
                final FontSize currentFontSize = FontSize.fromName(command);
                if (currentFontSize != null) {
                    fontSizeFromCommands = currentFontSize;
                    continue;
                }

                final CommentColor currentCommentColor = CommentColor.fromName(command);
                if (currentCommentColor != null) {
                    commentColorFromCommands = currentCommentColor;
                    continue;
                }
            }
        }

        FontSize fontSize = fontSizeFromCommands != null ? fontSizeFromCommands : FontSize.DEFAULT;
        CommentColor commentColor = commentColorFromCommands;
        // Falls back to white when no colour command was found, or when the colour is premium and
        // the comment is not from the owner; a premium colour on a non-owner comment therefore
        // renders white.
        if (commentColor == null || (commentColor.isPremium() && !comment.isOwner())) {
            commentColor = CommentColor.WHITE;
        }

        switch (fontSize) {
            case BIG:
                size = CommentSize.Big;
                break;
            case MIDDLE:
                size = CommentSize.Medium;
                break;
            case SMALL:
                size = CommentSize.Small;
                break;
            // default falls through into DEFAULT, so both, like MIDDLE, give Medium; fontSize is
            // never null here because of the DEFAULT fallback above.
            default:
            case DEFAULT:
                size = CommentSize.Medium;
                break;
        }

        color = commentColor.toColorInt();
        vpos = comment.getVpos();
        // isMine comes from isUserComment, which is separate from the isOwner check used for
        // premium colours.
        mine = comment.isUserComment();
    }

    @Override
    public final int getColor() {
        return color;
    }

    @Override
    public final int getNumber() {
        return number;
    }

    @Override
    public final CommentPosition getPosition() {
        return position;
    }

    @Override
    public final CommentSize getSize() {
        return size;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final int getVpos() {
        return vpos;
    }

    @Override
    public final boolean isMine() {
        return mine;
    }
}
