package jp.solveren.android.sdk.domain.comment;

import java.util.Comparator;

final class CommentTimeComparator implements Comparator {

    @Override
    public final int compare(Object o, Object oo) {
        Comment a = (Comment) o;
        Comment b = (Comment) oo;
        // Plain subtraction; vpos values far enough apart could overflow int and flip the order.
        return a.getVpos() - b.getVpos();
    }
}
