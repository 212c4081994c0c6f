/*
 * Turns one comment into StyledText for the given width and height.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.render.StyledText;

public interface CommentRenderer {

    StyledText render(
        final Comment comment,
        final int width,
        final int height
    );
}
