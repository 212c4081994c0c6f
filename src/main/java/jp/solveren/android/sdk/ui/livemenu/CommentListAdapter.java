/*
 * Supplies rows for a list of comments, each showing the comment text, its vpos formatted as
 * centiseconds and its number. A display mode decides which of the two extra fields are visible,
 * and setLimitedMode and showAll change it and ask the list to redraw. SHOW_ALL is sticky: once
 * showAll runs, setLimitedMode has no effect. Rows are never enabled, so the list only displays.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.api.util.Strings;

/**
 * コメントのリストを表示するためのアダプタです。
 * 
 */
public final class CommentListAdapter extends BaseAdapter {

    public static final class DisplayMode {

        public static final int NORMAL = 1;

        public static final int LIMITED = 2;

        public static final int SHOW_ALL = 3;

        /**
         * values() hands out a clone so callers cannot change this shared array.
         */
        private static final int[] VALUES = {NORMAL, LIMITED, SHOW_ALL};

        public static int[] values() {
            return VALUES.clone();
        }

        protected DisplayMode() {
        }
    }

    /**
     * Held by reference; getCount and getView read it on each call, so the caller's later edits
     * show once notifyDataSetChanged runs.
     */
    private List<Comment> comments;

    private int mode = DisplayMode.NORMAL;

    private final LayoutInflater inflater;

    /**
     * Replaced on every getView call, so it only holds the holder of the row bound last.
     */
    private CommentViewHolder holder;

    /**
     * 指定したコンテキスト、コメントリストを利用してアダプタを作成します。
     * 
     * @param context
     *            コンテキスト
     * @param comments
     *            コメントリスト
     */
    public CommentListAdapter(Context context, List<Comment> comments) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.comments = comments;
    }

    private Comment getComment(int position) {
        return comments.get(position);
    }

    public final void showAll() {
        mode = DisplayMode.SHOW_ALL;
        notifyDataSetChanged();
    }

    public final void setLimitedMode(boolean isLimited) {
        // Ignored once SHOW_ALL is set; for example, after showAll a call with false still leaves
        // both fields visible.
        if (mode != DisplayMode.SHOW_ALL) {
            if (isLimited) {
                mode = DisplayMode.LIMITED;
            } else {
                mode = DisplayMode.NORMAL;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Together with isEnabled returning false, no row can be selected or clicked.
        return false;
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when its place in the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final Comment comment = getComment(position);
        // A new holder is made each time but is kept only when a fresh row is inflated; a recycled
        // row brings its own holder through its tag.
        holder = new CommentViewHolder();
        if (row == null) {
            row = inflater.inflate(
                    R.layout.niconico_sdk_prefix_livemenuview_comment_list_box_row, null);

            holder.commentText = (TextView) row
                    .findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_comment);

            holder.positionText = (TextView) row
                    .findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_vpos);

            holder.numberText = (TextView) row
                    .findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_comment_number);

            // The tag lets later calls with this row as convertView reuse the found views instead
            // of searching again.
            row.setTag(holder);
        } else {
            holder = (CommentViewHolder) row.getTag();
        }
        holder.commentText.setText(comment.getText());
        holder.positionText.setText(Strings.formatCentiseconds(comment.getVpos()));
        holder.numberText.setText(String.valueOf(comment.getNumber()));

        // Every mode sets both visibilities explicitly, because a recycled row may still carry the
        // settings of the mode it was last bound in.
        if (mode == DisplayMode.NORMAL) {
            holder.positionText.setVisibility(View.GONE);
            holder.numberText.setVisibility(View.VISIBLE);
        } else if (mode == DisplayMode.LIMITED) {
            holder.positionText.setVisibility(View.VISIBLE);
            holder.numberText.setVisibility(View.GONE);
        } else if (mode == DisplayMode.SHOW_ALL) {
            holder.positionText.setVisibility(View.VISIBLE);
            holder.numberText.setVisibility(View.VISIBLE);
        }
        return row;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    static final class CommentViewHolder {

        TextView commentText;

        TextView positionText;

        TextView numberText;

    }

}
