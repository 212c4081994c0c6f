package jp.solveren.android.sdk.api.model.detail;

import java.util.List;

import jp.solveren.android.sdk.api.model.RequestEndpoint;

/**
 * Read-only live-create input: title, description, tags, community, and the timeshift,
 * community-only and detail-view flags.
 */
public interface ItemInfo {

    String getTitle();

    boolean isTimeshiftEnabled();

    boolean isCommunityOnly();

    String getDescription();

    boolean isShowDetailView();

    RequestEndpoint getCommunity();

    List<String> getTags();
}
