/*
 * Landscape variant of the live menu view: it reports itself as landscape and inflates the
 * landscape layout, taking all other behaviour from LiveMenuBaseView.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.Context;

import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;

final public class LandscapeLiveMenuView extends LiveMenuBaseView {

    public LandscapeLiveMenuView(Context context, ApiEnvironment session, List<Comment> comments) {
        super(context, session, comments);
    }

    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.niconico_sdk_prefix_livemenuview_landscape;
    }
}
