/*
 * Schedules timed comments for drawing: incoming comments wait in a vpos-sorted list, getBatch
 * hands due ones to an asynchronous renderer, and a callback maps each rendered text back to its
 * comment. When the sprite engine reports a finished patch, onRequestComplete turns it into a
 * display item in the scheduler. Each getBatch call then lays out all items and drops those left
 * in pendingCommands or beyond the item limit. The clock is set by seekTo, advanced by
 * setTimestamp and read by getTime.
 */
package jp.solveren.android.sdk.domain.comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.render.PatchResult;
import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;
import jp.solveren.android.sdk.infrastructure.render.SpriteRegistry;
import jp.solveren.android.sdk.infrastructure.render.StyledText;

public class CommentManager implements CommentPlayer {

    private static final String TAG = CommentManager.class.getSimpleName();

    private static final Comparator<Comment> TIME_ORDER = new CommentTimeComparator();

    /**
     * Waiting comments, kept sorted by vpos so the scan in getBatch can stop at the first one
     * that is not yet due.
     */
    private final List<Comment> timedComments;

    /**
     * Comments whose display items are in the scheduler; they leave it when their item is dropped,
     * or on resize, which sends them back to timedComments.
     */
    private final List<Comment> postedComments;

    /**
     * Passed to the three layouters in getBatch; each item in it afterwards is removed and
     * disposed, and it is emptied before getBatch returns.
     */
    private final List<DisplayItem> pendingCommands = new ArrayList<DisplayItem>();

    /**
     * Scratch list so comments can be removed from timedComments after iterating it rather than
     * during the loop; both uses clear it afterwards.
     */
    private final List<Comment> expiredComments = new ArrayList<Comment>();

    /**
     * Rendered texts awaiting a patch result, keyed by styled text; CommentPostCallback writes it
     * and onRequestComplete reads it, which is why it is package-visible.
     */
    Map<StyledText, Comment> commentsByKey = new HashMap<StyledText, Comment>();

    private final DisplayItemList scheduler = new DisplayItemList();

    private final SpriteRegistry patcher = new SpriteRegistry();

    private final ScrollCommentLayouter scrollLayouter = new ScrollCommentLayouter();

    private final FixedCommentLayouter fixedLayouter = new FixedCommentLayouter();

    private final CommentItemFactory commentFactory;

    private final AsyncCommentRenderer asyncRenderer;

    private final ScrollLayout layout;

    private final int maxCount;

    /**
     * Internal size is half the requested size, e.g. 1280x720 becomes 640x360.
     */
    private final float scale = 0.5F;

    private int width;

    private int height;

    /**
     * Playback clock in ms, compared against vpos times 10.
     */
    private long currentTime;

    public CommentManager(int width, int height) {
        commentFactory = new CommentFactory();
        asyncRenderer = new AsyncCommentRenderer();
        timedComments = Collections.synchronizedList(new ArrayList<Comment>());
        postedComments = Collections.synchronizedList(new ArrayList<Comment>());
        this.width = (int) (width * scale);
        this.height = (int) (height * scale);
        // 16:9より横長の画面ではスケールを補正する
        double viewWidth = this.width > this.height * 16 / 9
                ? this.width / (this.width * 9.0 * 4.0 / 16.0 / 3.0) : 1.0;
        // When the test passes, width divided by width*0.75 is always 4/3: 2400x1080 scales to
        // 1200x540, 1200 exceeds 960, giving 1.333, while 1920x1080 gives 960 against 960 and
        // stays 1.0.
        layout = new ScrollLayout(viewWidth);
        asyncRenderer.start();
        maxCount = 40;
    }

    /**
     * Adds the comment once, skipping one already present per equals, then re-sorts by vpos so the
     * early break in getBatch stays valid.
     */
    private void addToTimed(Comment comment) {
        synchronized (timedComments) {
            if (!timedComments.contains(comment)) {
                timedComments.add(comment);
            }
            Collections.sort(timedComments, TIME_ORDER);
        }
    }

    private void addToPosted(Comment comment) {
        synchronized (postedComments) {
            if (!postedComments.contains(comment)) {
                postedComments.add(comment);
            }
            Collections.sort(postedComments, TIME_ORDER);
        }
    }

    /**
     * Drops leading items of the scheduler's list until at most maxCount remain: with 45 items and
     * maxCount 40, the first 5 are removed, their sprites dropped and disposed, and their comments
     * taken off postedComments.
     */
    private void removeOverflow() {
        List<DisplayItem> items = scheduler.getAllItems();
        if (items.size() > maxCount) {
            items = items.subList(0, items.size() - maxCount);
            for (DisplayItem item : items) {
                scheduler.remove(item);
                patcher.removeSprite(item.getSprite());
                item.getSprite().getResult().dispose();
                postedComments.remove(item.getComment());
            }
        }
    }

    // 表示時刻を4000ms過ぎたコメントは期限切れとする
    private boolean isExpired(Comment comment) {
        // The vpos times 10 is the comment's time in ms, e.g. 150 becomes 1500 ms, expiring once the
        // clock passes 5500.
        return comment.getVpos() * 10 + 4000 < currentTime;
    }

    @Override
    public final void start() {
        // The reset holds the scheduler lock, so a concurrent getBatch, which takes the same lock,
        // cannot interleave with it.
        synchronized (scheduler) {
            patcher.clearAll();
            scheduler.clear();
            postedComments.clear();
            timedComments.clear();
            commentsByKey.clear();
        }
    }

    @Override
    public final void resize(int viewWidth, int viewHeight) {
        int oldWidth = width;
        int oldHeight = height;
        width = (int) (viewWidth * scale);
        height = (int) (viewHeight * scale);
        synchronized (scheduler) {
            // Only a real size change rebuilds: the engine is asked to reload, all items and
            // sprites are dropped, and posted comments plus rendered but unpatched ones return to
            // the timed list to be rendered again at the new size.
            if ((oldWidth != width) || (oldHeight != height)) {
                SpriteEngine.requestReload();
                scheduler.clear();
                patcher.clearAll();
                for (Comment comment : postedComments) {
                    addToTimed(comment);
                }
                for (Comment comment : commentsByKey.values()) {
                    addToTimed(comment);
                }
                postedComments.clear();
                commentsByKey.clear();
            }
        }
    }

    @Override
    public final void seekTo(long newTime) {
        // Sets the clock absolutely, unlike setTimestamp, which adds to it.
        currentTime = newTime;
        Logger.i(TAG, "currentTime notified :" + newTime);
    }

    @Override
    public final void addComment(Comment comment) {
        addToTimed(comment);
    }

    @Override
    public final void onRequestFailed(StyledText source) {
        Logger.postReleaseError("failed patching on comment:" + source.getText());
    }

    @Override
    public final void onRequestComplete(StyledText styledText, PatchResult result) {
        // Only texts recorded by CommentPostCallback are known; a result for any other text
        // returns without action.
        Comment comment = commentsByKey.get(styledText);
        if (comment == null) {
            return;
        }
        // The resolved position picks the factory method: NORMAL gives a special comment, TOP a
        // scroll comment, BOTTOM a fixed comment; any other value only disposes the result.
        switch (CommentPositionResolver.resolvePosition(comment)) {
            case NORMAL:
                scheduler.add(commentFactory.createSpecialComment(result, comment));
                addToPosted(comment);
                break;
            case TOP:
                scheduler.add(commentFactory.createScrollComment(result, comment));
                addToPosted(comment);
                break;
            case BOTTOM:
                scheduler.add(commentFactory.createFixedComment(result, comment));
                addToPosted(comment);
                break;
            default:
                result.dispose();
                break;
        }
    }

    @Override
    public final long getTime() {
        return currentTime;
    }

    @Override
    public final void setTimestamp(long timestamp) {
        // Advances the clock by the given amount, e.g. 4990 plus 16 gives 5006, then prunes timed
        // comments that have expired at the new time.
        currentTime += timestamp;
        synchronized (timedComments) {
            for (Comment c : timedComments) {
                if (isExpired(c)) {
                    expiredComments.add(c);
                }
            }
            timedComments.removeAll(expiredComments);
            expiredComments.clear();
        }
    }

    @Override
    public final SpriteRegistry getBatch() {
        synchronized (scheduler) {
            long time = currentTime;
            // Walks the sorted timed list: expired comments are discarded, those within 2000 ms of
            // their time go to the renderer and leave the list, and the first one not yet due ends
            // the scan. E.g. vpos 300 is sent once the clock reaches 1000, or dropped unsent if
            // the clock passes 7000 first.
            synchronized (timedComments) {
                for (Comment c : timedComments) {
                    if (isExpired(c)) {
                        expiredComments.add(c);
                    } else if (c.getVpos() * 10 - 2000 <= time) {
                        // 表示時刻の2000ms前から描画を依頼する
                        Logger.e(TAG, "posting=" + c.getText());
                        expiredComments.add(c);
                        asyncRenderer.enqueue(c, width, height, new CommentPostCallback(this));
                    } else {
                        Logger.e(TAG, "ignoring=" + c.getText());
                        break;
                    }
                }
                timedComments.removeAll(expiredComments);
                expiredComments.clear();
            }
            long now = currentTime;
            // Each layouter gets its own item set from the scheduler but shares the registry,
            // pendingCommands, clock and size.
            layout.layout(patcher, scheduler.getScrollingItems(), pendingCommands, now, width, height);
            scrollLayouter.layout(patcher, scheduler.getScrollItems(), pendingCommands, now, width, height);
            fixedLayouter.layout(patcher, scheduler.getFixedItems(), pendingCommands, now, width, height);
            DisplayItem item;
            // Every item left in pendingCommands is removed from the scheduler, its patch result
            // disposed, its sprite removed and its comment dropped from the posted list.
            for (DisplayItem current : pendingCommands) {
                item = current;
                scheduler.remove(item);
                item.getSprite().getResult().dispose();
                patcher.removeSprite(item.getSprite());
                postedComments.remove(item.getComment());
            }
            // The item cap is applied after the layout removals, so only surviving items count
            // toward it.
            removeOverflow();
            pendingCommands.clear();
            return patcher;
        }
    }
}
