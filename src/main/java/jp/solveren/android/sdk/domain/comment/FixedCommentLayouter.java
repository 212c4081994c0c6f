/*
 * Places fixed comments: each unplaced comment whose time window holds the current time is
 * registered as a sprite, centered horizontally and stacked upwards from the bottom edge, and
 * comments past their end time are collected as expired.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.render.SpriteRegistry;

public class FixedCommentLayouter {

    private static final String TAG = FixedCommentLayouter.class.getSimpleName();

    static public void layout(
        final SpriteRegistry spriteRegistry,
        final List<FixedComment> items,
        final List<DisplayItem> expired,
        final long time,
        final int width,
        final int height
    ) {
        for (FixedComment item : items) {
            // The window includes both ends, and isExpired here means already placed, so each item
            // is placed once.
            boolean isPending = !item.isExpired()
                && item.getTime() <= time
                && item.getEndTime() >= time;
            if (isPending) {
                item.getSprite().getResult().use();
                spriteRegistry.addSprite(item.getSprite());
                item.markExpired();
                item.setX((width - item.getWidth()) / 2);
                // Starts at the bottom edge, e.g. height 720 and item height 40 give y 680.
                item.setY(height - item.getHeight());
                FixedComment stripWith = null;
                // Push the comment upwards above the first overlapping one until it fits
                while (item.getY() >= 0) {
                    stripWith = null;
                    for (FixedComment comment : items) {
                        if ((stripWith == null)
                            && !comment.equals(item)
                            && comment.isExpired()
                            && comment.intersects(item)) {
                            stripWith = comment;
                        }
                    }
                    if (stripWith != null) {
                        final int margin = 1;
                        // Sits one pixel above the blocker, e.g. a blocker at y 680 and item
                        // height 40 give y 639.
                        item.setY(stripWith.getY() - item.getHeight() - margin);
                    } else {
                        break;
                    }
                }
                // No free slot above the bottom stack, so a random y in [0, height - item height)
                // is used and overlap is allowed.
                if (item.getY() < 0) {
                    Logger.d(TAG, "using random vertical position");
                    item.setY((int) (Math.random() * (height - item.getHeight())));
                }
            }
            // Checked for every item, placed or not; the end time must be strictly before time.
            if (item.getEndTime() < time) {
                expired.add(item);
            }
        }
    }
}
