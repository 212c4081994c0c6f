/*
 * Comment playback that can be started, sought, fed comments and asked its time; it also takes
 * TextSpriteWorker results and serves as a RenderSource.
 */
package jp.solveren.android.sdk.domain.comment;

import jp.solveren.android.sdk.infrastructure.render.RenderSource;
import jp.solveren.android.sdk.infrastructure.render.TextSpriteWorker;

public interface CommentPlayer
    extends TextSpriteWorker.ResultListener, RenderSource {

    void start();

    void seekTo(final long time);

    void addComment(final Comment comment);

    long getTime();
}
