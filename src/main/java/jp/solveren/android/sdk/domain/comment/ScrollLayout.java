/*
 * Places scrolling comments and moves them each frame. A comment not yet placed gets its sprite
 * registered, starts at the right edge and is moved down until it overlaps no placed comment,
 * checked both when it appears and when it ends; placed comments only move to their position for
 * the given timestamp. Comments fully past the left edge go into the remove list.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.render.SpriteRegistry;

/**
 * 流れるコメントを配置する。
 */
public class ScrollLayout {

    private static final String TAG = ScrollLayout.class.getSimpleName();

    /**
     * 移動速度の倍率。
     */
    private final double scale;

    /**
     * 新しいインスタンスを生成する。
     * 
     * @param myscale 移動速度の倍率。
     */
    public ScrollLayout(final double myscale) {
        this.scale = myscale;
    }

    /**
     * 流れるコメントを配置し、位置を更新する。
     * 
     * @param sprites スプライトの登録先。
     * @param target 流れるコメントの一覧。
     * @param remove 画面外に出たコメントの追加先。
     * @param timestamp 現在時刻。
     * @param width 画面の横幅。
     * @param height 画面の縦幅。
     */
    public final void layout(final SpriteRegistry sprites,
            final List<ScrollingComment> target,
            final List<DisplayItem> remove,
            final long timestamp,
            final int width,
            final int height) {

        for (ScrollingComment subject : target) {

            if (!subject.isExpired()) {

                // 未配置のコメントは重ならない位置を探して配置する。
                sprites.addSprite(subject.getSprite());
                // A new comment's sprite is registered and marked as used only once, on the pass
                // that places it.
                subject.getSprite().getResult().use();

                subject.setX(width);
                // For example, a 160-wide comment on a 640 screen at scale 1 moves (160+640)/4000
                // = 0.2 per time unit, so from time 1000 it starts at 640 and reaches -160 at its
                // end time of 5000.
                subject.applySpeed(width, this.scale);
                // 上端から空いている位置を探す。
                subject.setY(0);

                // The search stops when the bottom reaches the screen height; a bottom exactly at
                // the height is kept as it is.
                while ((subject.getY() + subject.getHeight()) < height) {

                    subject.layoutAt(width);

                    // 重なる配置済みのコメントを探す。
                    ScrollingComment occupying = null;
                    for (ScrollingComment candidate : target) {
                        if (subject.equals(candidate)) {
                            continue;
                        }
                        if (!candidate.isExpired()) {
                            // 未配置。
                            continue;
                        }
                        // Comments entirely above or below the current band are skipped.
                        if ((candidate.getY() + candidate.getHeight()) < subject
                                .getY()) {
                            // 上にある。
                            continue;
                        }
                        if (candidate.getY() > (subject.getY() + subject
                                .getHeight())) {
                            // 下にある。
                            continue;
                        }

                        // 配置時点で重なるか。
                        int oldX = candidate.getX();
                        // The candidate is moved to its position at the new comment's start time,
                        // and its X is restored on every path so its real position is kept.
                        candidate.update(subject.getTime());
                        if (subject.intersectsFront(candidate)) {
                            candidate.setX(oldX);
                            occupying = candidate;
                            break;
                        }
                        // 流れ終わる時点で重なるか。
                        candidate.update(subject.getEndTime());
                        // At the new comment's end time it sits just off the left edge, so this
                        // checks whether the candidate would still be in that band then, being
                        // caught from behind.
                        if (subject.intersectsBehind(candidate)) {
                            candidate.setX(oldX);
                            occupying = candidate;
                            break;
                        }
                        candidate.setX(oldX);
                    }

                    if (occupying != null) {
                        // 重なったコメントの下に移す。
                        int candidateY = occupying.getY();
                        // The extra 1 pixel is needed because Rect.intersects does not count
                        // shared edges, so the comment sits just below the one it would have hit.
                        subject.setY(candidateY + occupying.getHeight() + 1);
                    } else {
                        break;
                    }
                }

                // 空きがなければランダムな高さにする。
                if ((subject.getY() + subject.getHeight()) > height) {
                    int safeY = (int) (Math.random() * (height - subject.getHeight()));
                    subject.setY(safeY);
                    Logger.i(TAG, "using random vertical position=" + safeY);
                }

                // Marking it placed means later passes only move it, and it now blocks comments
                // placed after it.
                subject.markExpired();
            } else {
                subject.update(timestamp);
            }


            // 画面外に出たものは削除対象にする。
            if (subject.getX() < -subject.getWidth()) {
                remove.add(subject);
            }
        }
    }
}
