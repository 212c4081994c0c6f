/*
 * Builds a comment session over a 640x360 sprite engine, posts chats that carry placement commands
 * ("shita", "ue" or none), and reads back each comment's sprite rectangle to check how rows stack
 * and centre. show() runs the whole cycle: it creates the session, bounds it, hides it, ticks the
 * engine, seeks to zero and posts the comments. It then polls the manager's sprite batch until
 * there is one sprite per comment, releases the session and returns the rectangles sorted by top.
 */
package jp.solveren.android.sdk.domain.comment;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;
import jp.solveren.android.sdk.infrastructure.render.SpriteMesh;

/**
 * Under J11: received comments are rendered and laid out over the game picture while the overlay
 * runs, without overlapping.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentOverlayTest {

    /**
     * Every chat gets the same fixed number, vpos and user; only the text and the command string
     * change, and null means no placement command.
     */
    private static Comment chat(String text, String commands) {
        return new CommentItem(1, text, 1, 0, commands, "user", 1, 0, false, CommentDeleteCode.NONE);
    }

    /** Shows the comments at once and returns where they were laid out: x, y, width, height. */
    private static List<Rect> show(Comment... comments) throws InterruptedException {
        SpriteEngine.init(640, 360, 1280, 720);
        CommentSession view = (CommentSession) CommentSession.create(false, () -> { });
        view.setBounds(0, 0, 640, 360);
        view.hide();
        SpriteEngine.update(); // a frame, as the game draws one each frame
        view.seekTo(0);
        for (Comment comment : comments) {
            view.onComment(comment);
        }
        List<SpriteMesh> sprites = new ArrayList<>();
        long end = System.currentTimeMillis() + 30000;
        // Each pass ticks the engine and rereads the batch, because layout only shows up after
        // frames are drawn; it gives up after 30 s, and the count check below then fails.
        while (sprites.size() < comments.length && System.currentTimeMillis() < end) {
            SpriteEngine.update();
            sprites = ((CommentManager) view.manager).getBatch().getSprites();
            Thread.sleep(20);
        }
        List<Rect> placed = new ArrayList<>();
        for (SpriteMesh sprite : sprites) {
            // The sprite's getUsedWidth and getUsedHeight serve as the rectangle's left and top;
            // adding its width and height gives right and bottom.
            placed.add(new Rect(sprite.getUsedWidth(), sprite.getUsedHeight(),
                    sprite.getUsedWidth() + sprite.getWidth(), sprite.getUsedHeight() + sprite.getHeight()));
        }
        // Release comes before the count assertion, so the session is freed even when the wait
        // ended short.
        view.release();
        view.show();
        // Sorting by top puts the highest row at index 0, so the tests can compare neighbouring
        // rows whatever order the batch lists them in.
        placed.sort(Comparator.comparingInt(r -> r.top));
        assertEquals(comments.length, placed.size());
        return placed;
    }

    @Test
    public void bottomCommentsStackUpwardCentred() throws Exception {
        List<Rect> placed = show(chat("one", "shita"), chat("two two", "shita"), chat("three", "shita"));
        // Neighbouring rows sit exactly one pixel apart: a row's bottom equals the next row's top
        // minus one.
        assertEquals(placed.get(1).top - 1, placed.get(0).bottom);
        assertEquals(placed.get(2).top - 1, placed.get(1).bottom);
        // The top and bottom rows share a centre x within 1 pixel, although their texts differ in
        // length.
        assertEquals(placed.get(0).centerX(), placed.get(2).centerX(), 1);
    }

    @Test
    public void topCommentsStackDownwardFromTheTop() throws Exception {
        List<Rect> placed = show(chat("one", "ue"), chat("two", "ue"));
        assertEquals(0, placed.get(0).top);
        assertEquals(placed.get(0).bottom + 1, placed.get(1).top);
    }

    @Test
    public void commentsPostedTogetherScrollInSeparateRows() throws Exception {
        // Null commands give plain comments; posted together, they still land in separate rows
        // starting at y 0.
        List<Rect> placed = show(chat("first", null), chat("second", null));
        assertEquals(0, placed.get(0).top);
        assertEquals(placed.get(0).bottom + 1, placed.get(1).top);
    }
}
