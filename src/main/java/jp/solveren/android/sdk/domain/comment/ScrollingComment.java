package jp.solveren.android.sdk.domain.comment;

import android.graphics.Rect;

import jp.solveren.android.sdk.infrastructure.render.SpriteMesh;

/**
 * 画面を右から左へ流れるコメントを表す。
 */
public final class ScrollingComment extends BaseComment {

    /**
     * 配置時の領域。
     */
    private Rect frontRect;

    /**
     * 画面左端の外側の領域。
     */
    private Rect backRect;

    /**
     * 移動速度。
     */
    private double speed = 0;

    /**
     * 時刻0でのX座標。
     */
    private double xAtTimeZero = 0;

    public ScrollingComment(final Comment theComment, final SpriteMesh thePosition,
            final long frame, final long theFrameAtNow) {
        super(theComment, thePosition, frame, theFrameAtNow, 4000L);
    }

    /**
     * 移動速度を計算する。
     * 
     * @param x 開始X座標。
     * @param speedScale 速度の倍率。
     */
    public void applySpeed(final int x, final double speedScale) {
        // The distance is screen width plus comment width, so the comment fully leaves the screen.
        // For example, (800+200)*1.0/4000 gives 0.25 px per ms.
        this.speed = (getWidth() + x) * speedScale / getDuration();
        // Sets the intercept so that X equals the starting x at this comment's time: x(t) =
        // xAtTimeZero - speed*t.
        this.xAtTimeZero = x + this.speed * getTime();
    }

    /**
     * 指定した時刻の位置に移動する。
     * 
     * @param systemTime 時刻。
     */
    public void update(final long systemTime) {
        setX((int) (this.xAtTimeZero - systemTime * speed));
    }

    /**
     * 配置時の領域と重なるかを返す。
     * 
     * @param item 表示中のコメント。
     * @return 重なる場合{@code true}。
     */
    public boolean intersectsFront(final DisplayItem item) {
        // layoutAt has to be called first; otherwise frontRect is null.
        return Rect.intersects(this.frontRect, item.getBounds());
    }

    /**
     * 指定したX座標に配置した場合の領域を設定する。
     * 
     * @param x X座標。
     */
    public void layoutAt(final int x) {
        this.frontRect = new Rect(x, getY(),
                getWidth() + x,
                getY() + getHeight());
        // The rectangle just off the left edge, where the comment ends up when its scroll
        // finishes.
        this.backRect = new Rect(-getWidth(), getY(), 0, getY() + getHeight());
    }

    /**
     * 画面左端の外側の領域と重なるかを返す。
     * 
     * @param item 表示中のコメント。
     * @return 重なる場合{@code true}。
     */
    public boolean intersectsBehind(final DisplayItem item) {
        return Rect.intersects(this.backRect, item.getBounds());
    }
}
