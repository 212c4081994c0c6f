/*
 * Adapts the values collected on the live-create form to the LiveCreateInput interface, holding
 * them unchanged and answering each getter from a stored field.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.List;

import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateInput;

final class LiveParamsProvider implements LiveCreateInput {

    final LiveCreateViewFlow owner;
    final String title;
    final String description;
    final boolean isPrivate;
    final List communities;
    final RequestEndpoint category;

    LiveParamsProvider(LiveCreateViewFlow liveCreateView, String liveTitle, String liveDescription, boolean privateLive, List communityList, RequestEndpoint liveCategory) {
        this.owner = liveCreateView;
        this.title = liveTitle;
        this.description = liveDescription;
        this.isPrivate = privateLive;
        this.communities = communityList;
        this.category = liveCategory;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    /**
     * The timeshift answer is taken from the flag stored as isPrivate.
     */
    @Override
    public final boolean isTimeshiftEnabled() {
        return isPrivate;
    }

    /**
     * Community-only holds exactly when the audience list lacks the general-user audience
     * constant. An empty list therefore yields true, and a null list throws.
     */
    @Override
    public final boolean isCommunityOnly() {
        return !communities.contains(AudienceType.NICONICO_USER);
    }

    @Override
    public final RequestEndpoint getCommunity() {
        return category;
    }
}
