/*
 * Live view of the saved program settings: every getter reads the repository's store at call time
 * and substitutes defaults where nothing was saved.
 */
package jp.solveren.android.sdk.domain.livecreate;

import java.util.List;

import jp.solveren.android.sdk.api.model.detail.ItemInfo;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.api.model.ProgramProvider;
import jp.solveren.android.sdk.api.model.RequestEndpoint;

/**
 * 現在の番組設定情報を保持する。
 *
 */
final class LiveCreateSnapshot implements ItemInfo {

    final LiveCreateRepository repository;

    LiveCreateSnapshot(final LiveCreateRepository repository) {
        this.repository = repository;
    }

    /**
     * An empty or missing saved title falls back to the current defaults' title; the description
     * works the same way.
     */
    @Override
    public final String getTitle() {
        return Strings.isNullOrEmpty(repository.store.getString("livetitle", ""))
                ? repository.defaults.getTitle()
                : repository.store.getString("livetitle", "");
    }

    @Override
    public final String getDescription() {
        return Strings.isNullOrEmpty(repository.store.getString("livedescription", ""))
                ? repository.defaults.getDescription()
                : repository.store.getString("livedescription", "");
    }

    /**
     * Tags are never stored, so they always come from the defaults.
     */
    @Override
    public final List<String> getTags() {
        return repository.defaults.getTags();
    }

    /**
     * Unsaved flags default to timeshift on, community-only off and detail view hidden.
     */
    @Override
    public final boolean isTimeshiftEnabled() {
        return repository.store.getBoolean("liveistimeshiftEnabled", true);
    }

    @Override
    public final boolean isCommunityOnly() {
        return repository.store.getBoolean("liveiscommunityonly", false);
    }

    /**
     * Never null: with nothing saved, it returns a ProgramProvider built from three empty strings.
     */
    @Override
    public final RequestEndpoint getCommunity() {
        return new ProgramProvider(
                repository.store.getString("liveCommunityid", ""),
                repository.store.getString("livecommunityname", ""),
                repository.store.getString("livecommunitythumbnailurl", ""));
    }

    @Override
    public final boolean isShowDetailView() {
        return repository.store.getBoolean("liveisshowdetailview", false);
    }
}
