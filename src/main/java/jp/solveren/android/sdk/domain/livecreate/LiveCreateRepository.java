/*
 * Saves the program-creation form in a PreferenceStore under fixed keys and hands out
 * LiveCreateSnapshot views that read those keys back, falling back to a replaceable
 * LiveCreateDefaults. saveInput writes the form, clearSettings removes it, and setShowDetailView
 * stores a separate flag. Each method commits its editor batch at the end of the call.
 */
package jp.solveren.android.sdk.domain.livecreate;

import android.content.Context;

import jp.solveren.android.sdk.api.model.detail.ItemInfo;
import jp.solveren.android.sdk.api.model.detail.Observer;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.ui.livecreate.LiveCreateInputValidator;

/**
 * 番組の設定情報を保持する。
 *
 */
public class LiveCreateRepository implements Observer {

    private static final String TAG = LiveCreateRepository.class.getSimpleName();
    final PreferenceStore store;
    /**
     * Snapshots read this at call time, so setDefaults also changes what existing snapshots
     * return.
     */
    LiveCreateDefaults defaults;

    /**
     * コンストラクタ。
     */
    public LiveCreateRepository(final Context context) {
        store = new PreferenceStore(context, PreferenceStore.PreferenceKey.LIVE_CREATE_VIEW_PRESET_PARAMS);
        defaults = new EmptyLiveCreateDefaults(this);
    }

    /**
     * Removes the seven form keys but keeps the show-detail-view flag.
     */
    @Override
    public final void clearSettings() {
        final PreferenceStore.Editor editor = store.edit();
        editor.remove("livetitle");
        editor.remove("livedescription");
        editor.remove("liveistimeshiftEnabled");
        editor.remove("liveiscommunityonly");
        editor.remove("liveCommunityid");
        editor.remove("livecommunityname");
        editor.remove("livecommunitythumbnailurl");
        editor.commit();
    }

    /**
     * Title and description are validated separately; an invalid one is skipped and its earlier
     * saved value stays. Both booleans are always written. The community's host, path and url go
     * to the id, name and thumbnail keys only when a community is given; otherwise the old values
     * remain.
     */
    @Override
    public final void saveInput(final LiveCreateInput liveCreateInput) {
        final PreferenceStore.Editor editor = store.edit();
        try {
            final String title = liveCreateInput.getTitle();
            LiveCreateInputValidator.validateTitle(title);
            editor.putString("livetitle", title);
        } catch (LiveCreateInputValidator.ValidationException e) {
            Logger.d(TAG, "skip save title. " + e.getMessage());
        }
        try {
            final String description = liveCreateInput.getDescription();
            LiveCreateInputValidator.validateDescription(description);
            editor.putString("livedescription", description);
        } catch (LiveCreateInputValidator.ValidationException e) {
            Logger.d(TAG, "skip save description. " + e.getMessage());
        }
        editor.putBoolean("liveistimeshiftEnabled", liveCreateInput.isTimeshiftEnabled());
        editor.putBoolean("liveiscommunityonly", liveCreateInput.isCommunityOnly());
        if (liveCreateInput.getCommunity() != null) {
            editor.putString("liveCommunityid", liveCreateInput.getCommunity().getHost());
            editor.putString("livecommunityname", liveCreateInput.getCommunity().getPath());
            editor.putString("livecommunitythumbnailurl", liveCreateInput.getCommunity().getUrl());
        }
        editor.commit();
    }

    @Override
    public final void setDefaults(final LiveCreateDefaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public final void setShowDetailView(final boolean visible) {
        final PreferenceStore.Editor editor = store.edit();
        editor.putBoolean("liveisshowdetailview", visible);
        editor.commit();
    }

    /**
     * The snapshot copies nothing; each of its getters reads the store and defaults when called.
     */
    @Override
    public final ItemInfo createSnapshot() {
        return new LiveCreateSnapshot(this);
    }
}
