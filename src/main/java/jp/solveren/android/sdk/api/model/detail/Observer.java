package jp.solveren.android.sdk.api.model.detail;

import jp.solveren.android.sdk.domain.livecreate.LiveCreateDefaults;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateInput;

/**
 * Receives live-creation input and default events. createSnapshot exposes the stored input.
 */
public interface Observer {

    void clearSettings();

    void setShowDetailView(boolean visible);

    void saveInput(LiveCreateInput liveCreateInput);

    void setDefaults(LiveCreateDefaults defaults);

    ItemInfo createSnapshot();
}
