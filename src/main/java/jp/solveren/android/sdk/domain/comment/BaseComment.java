/*
 * Base for comments on screen, holding the comment, its sprite, time values and a placed flag. The
 * sprite's used width and height act as the X and Y of the comment, so moving the comment writes
 * to the sprite. Bounds are worked out again from the sprite on every request and stored in one
 * reused Rect, which overlap tests and ScrollLayout use to avoid collisions.
 */
package jp.solveren.android.sdk.domain.comment;

import android.graphics.Rect;

import jp.solveren.android.sdk.infrastructure.render.SpriteMesh;

/**
 * 画面に表示するコメントの基本クラス。
 */
public abstract class BaseComment implements DisplayItem {

    /**
     * コメント。
     */
    private final Comment thread;

    /**
     * 現在の位置。
     */
    private SpriteMesh position;

    /**
     * 開始時刻。
     */
    private final long startTime;

    /**
     * 時間。
     */
    private final long time;

    /**
     * このコメントが配置済みの場合{@code true}。
     */
    private boolean expired;

    /**
     * 表示領域。
     */
    private final Rect bounds;

    /**
     * 表示時間。
     */
    private final long duration;

    protected BaseComment(final Comment theThread,
            final SpriteMesh thePosition,
            final long theStartTime,
            final long theTime,
            final long theDuration) {
        this.thread = theThread;
        this.position = thePosition;
        this.startTime = theStartTime;
        this.time = theTime;
        this.duration = theDuration;
        // The rectangle is created once here and only updated in place afterwards, so no new
        // object is made per frame.
        this.bounds = new Rect(
                this.position.getUsedWidth(),
                this.position.getUsedHeight(),
                this.position.getUsedWidth() + this.position.getWidth(),
                this.position.getUsedHeight() + this.position.getHeight());
        this.expired = false;
    }

    @Override
    public final SpriteMesh getSprite() {
        return this.position;
    }

    /**
     * Android's Rect.intersects needs a strict overlap, so two comments that only share an edge do
     * not count as intersecting.
     */
    public final boolean intersects(final DisplayItem item) {
        return Rect.intersects(getBounds(), item.getBounds());
    }

    @Override
    public final Comment getComment() {
        return this.thread;
    }

    /**
     * このコメントの時刻を取得する。
     * 
     * @return 時刻。
     */
    public final long getTime() {
        return this.time;
    }

    /**
     * X座標を設定する。
     * @param x X座標。
     */
    public final void setX(final int x) {
        // The X coordinate is kept as the sprite's used width, so the sprite moves with the
        // comment.
        this.position.setUsedWidth(x);
    }

    /**
     * X座標を取得する。
     */
    public final int getX() {
        return position.getUsedWidth();
    }


    /**
     * Y座標を設定する。
     * @param y Y座標。
     */
    public final void setY(final int y) {
        this.position.setUsedHeight(y);
    }

    /**
     * Y座標を取得する。
     */
    public final int getY() {
        return position.getUsedHeight();
    }

    /**
     * 横幅。
     */
    public final int getWidth() {
        return this.position.getWidth();
    }

    /**
     * 縦幅。
     */
    public final int getHeight() {
        return this.position.getHeight();
    }

    /**
     * このコメントが配置済みの場合{@code true}。
     */
    public final boolean isExpired() {
        return this.expired;
    }

    /**
     * 表示時間を取得する。
     * 
     * @return 表示時間。
     */
    public final long getDuration() {
        return duration;
    }

    /**
     * このコメントを配置済みにする。
     */
    public final void markExpired() {
        // The flag only goes from false to true; ScrollLayout uses it to tell placed comments from
        // new ones.
        this.expired = true;
    }

    /**
     * 表示が終わる時刻を取得する。
     *
     * @return 時刻と表示時間の和。
     */
    public final long getEndTime() {
        // For example, a time of 1000 and a duration of 4000 end at 5000.
        return time + duration;
    }

    @Override
    public final Rect getBounds() {
        // The same Rect is returned on every call and overwritten by the next, so callers must
        // read it before calling again and must not keep it.
        this.bounds.set(
                this.position.getUsedWidth(),
                this.position.getUsedHeight(),
                this.position.getUsedWidth() + this.position.getWidth(),
                this.position.getUsedHeight() + this.position.getHeight());
        return this.bounds;
    }
}
