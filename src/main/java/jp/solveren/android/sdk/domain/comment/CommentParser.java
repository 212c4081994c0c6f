/*
 * Reads thread results and comments from XML attributes through an XmlPullParser positioned on the
 * element's start tag. Missing required attributes and badly formed numbers both raise
 * NumberFormatException, which is wrapped in WrappedException.
 */
package jp.solveren.android.sdk.domain.comment;

import java.io.IOException;

import jp.solveren.android.sdk.domain.error.wrapped.WrappedException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CommentParser {

    /**
     * An absent attribute counts as 0; a present but non-numeric value still throws
     * NumberFormatException for the caller to wrap.
     */
    private static int getIntAttribute(final XmlPullParser xpp, final String name) {
        String attr = xpp.getAttributeValue(null, name);
        return attr == null ? 0 : Integer.parseInt(attr);
    }

    public static ThreadResultProvider parseThreadResult(
            final XmlPullParser xpp) throws WrappedException {
        try {
            // Parsing null throws NumberFormatException, so a missing thread or resultcode ends up
            // as a WrappedException.
            long threadId = Long.parseLong(xpp.getAttributeValue(null, "thread"));
            int resultCode = Integer.parseInt(xpp.getAttributeValue(null, "resultcode"));
            int lastRes = getIntAttribute(xpp, "last_res");
            return new ThreadResultImpl(threadId, ThreadResultCode.fromCode(resultCode),
                    lastRes);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }
    }

    public static Comment parseComment(final XmlPullParser xpp) throws IOException,
            WrappedException, XmlPullParserException {
        try {
            long threadId = Long.parseLong(xpp.getAttributeValue(null, "thread"));
            int count = Integer.parseInt(xpp.getAttributeValue(null, "no"));
            int vpos = Integer.parseInt(xpp.getAttributeValue(null, "vpos"));
            String mail = xpp.getAttributeValue("", "mail");
            String userId = xpp.getAttributeValue("", "user_id");
            int premium = getIntAttribute(xpp, "premium");
            int score = getIntAttribute(xpp, "score");
            // Only the exact value "1" marks the comment as your own post; anything else,
            // including absence, is false.
            boolean yourPost = "1".equals(xpp.getAttributeValue(null, "yourpost"));
            String deleted = xpp.getAttributeValue(null, "deleted");
            // A missing deleted attribute maps to NONE without parsing.
            CommentDeleteCode deleteCode = deleted == null ? CommentDeleteCode.NONE
                    : CommentDeleteCode.fromCode(Integer.parseInt(deleted));
            // nextText reads the element's text and leaves the parser on its end tag, so it must
            // come after all attribute reads.
            String text = xpp.nextText();
            return new CommentItem(threadId, text, count, vpos, mail, userId,
                    premium, score, yourPost, deleteCode);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }
    }
}
