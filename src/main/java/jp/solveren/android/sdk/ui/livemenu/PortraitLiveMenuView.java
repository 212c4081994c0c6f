/*
 * Portrait variant of the live menu view: it reports itself as not landscape and inflates the
 * default live menu layout, taking all other behaviour from LiveMenuBaseView.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.Context;

import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;

final public class PortraitLiveMenuView extends LiveMenuBaseView {

    public PortraitLiveMenuView(Context context, ApiEnvironment session, List<Comment> comments) {
        super(context, session, comments);
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.niconico_sdk_prefix_livemenuview;
    }
}
