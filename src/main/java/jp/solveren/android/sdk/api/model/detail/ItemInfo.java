package jp.solveren.android.sdk.api.model.detail;

import java.util.List;

import jp.solveren.android.sdk.api.model.RequestEndpoint;

/**
 * Read-only item data: identity, name, tags, status, and the admin, owner and open flags.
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
