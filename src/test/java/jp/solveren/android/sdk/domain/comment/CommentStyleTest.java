package jp.solveren.android.sdk.domain.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * How a comment is styled for the overlay: the font follows the screen's height between 3:4 and
 * 16:9 and the width outside it, colour commands, and tall comments with several commands halved.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentStyleTest {
    private final CommentDrawableFactory factory = new CommentDrawableFactory();

    /** A chat as the parser builds it: commands from mail, owner from premium bit 0. */
    private static Comment chat(String text, String commands, boolean owner) {
        // owner is passed as 1 or 0.
        return new CommentItem(1, text, 1, 100, commands, "user", owner ? 1 : 0, 0, false,
                CommentDeleteCode.NONE);
    }

    private int size(int width, int height) {
        return factory.render(chat("a", null, false), width, height).getStyle().getSize();
    }

    @Test
    public void fontFollowsHeightBetween3to4And16to9AndWidthOutside() {
        // The base is 30 at a height of 480, so the size is 30 * effective height / 480.
        assertEquals(30, size(640, 480));
        assertEquals(30, size(853, 480));
        assertEquals(30, size(480, 480));
        // narrower than 3:4: the height a 3:4 screen of that width has, 480 * 4 / 3 = 640
        assertEquals(40, size(480, 900));
        // wider than 16:9: 1920 * 9 / 16 = 1080
        assertEquals(67, size(1920, 480));
    }

    @Test
    public void premiumColoursNeedTheOwner() {
        int white = factory.render(chat("a", null, false), 640, 480).getStyle().getColor();
        // "truered" is ignored without the owner flag, while "red" below colours anyone's comment.
        assertEquals(white, factory.render(chat("a", "truered", false), 640, 480).getStyle().getColor());
        assertTrue(white != factory.render(chat("a", "truered", true), 640, 480).getStyle().getColor());
        assertTrue(white != factory.render(chat("a", "red", false), 640, 480).getStyle().getColor());
    }

    @Test
    public void tallCommentWithTwoCommandsIsHalved() {
        String tall = "1\n2\n3\n4\n5\n6";
        assertEquals(30, factory.render(chat(tall, "red", false), 640, 480).getStyle().getSize());
        // Six lines with two commands halve 30 to 15. One command, or short text with two, keeps
        // 30.
        assertEquals(15, factory.render(chat(tall, "184 red", false), 640, 480).getStyle().getSize());
        assertEquals(30, factory.render(chat("short", "184 red", false), 640, 480).getStyle().getSize());
    }
}
