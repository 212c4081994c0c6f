/*
 * Places scroll comments: each unplaced comment whose time window holds the current time is
 * registered as a sprite, centered horizontally and stacked downwards from the top edge, and
 * comments past their end time are collected as expired.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.render.SpriteRegistry;

public class ScrollCommentLayouter {

    private static final String TAG = ScrollCommentLayouter.class.getSimpleName();

    static public void layout(
        final SpriteRegistry spriteRegistry,
        final List<ScrollComment> items,
        final List<DisplayItem> expired,
        final long time,
        final int width,
        final int height
    ) {
        for (ScrollComment item : items) {
            // isExpired marks an item as already placed, so it is placed once, in the first call
            // where its window, ends included, holds time.
            boolean isPending = !item.isExpired()
                && item.getTime() <= time
                && item.getEndTime() >= time;
            if (isPending) {
                item.getSprite().getResult().use();
                spriteRegistry.addSprite(item.getSprite());
                item.markExpired();
                item.setX((width - item.getWidth()) / 2);
                item.setY(0);
                ScrollComment stripWith = null;
                int y = 0;
                // Stays true only while the last scan found an overlap, so the loop ends as soon
                // as the item fits.
                boolean isVertical = true;
                // Push the comment downwards below the first overlapping one until it fits
                while (item.getHeight() + item.getY() <= height && isVertical) {
                    stripWith = null;
                    isVertical = false;
                    for (ScrollComment comment : items) {
                        if ((stripWith == null)
                            && !comment.equals(item)
                            && comment.isExpired()
                            && comment.intersects(item)) {
                            stripWith = comment;
                            isVertical = true;
                            y = stripWith.getY();
                        }
                    }
                    if (stripWith != null) {
                        // Moves one pixel below the blocker, e.g. a blocker at y 0 with height 40
                        // puts the item at y 41.
                        item.setY(y + stripWith.getHeight() + 1);
                    }
                }
                // Pushed past the bottom edge, so a random y in [0, height - item height) is used
                // and overlap is allowed.
                if (item.getY() + item.getHeight() > height) {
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
