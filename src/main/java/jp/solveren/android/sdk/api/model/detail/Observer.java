package jp.solveren.android.sdk.api.model.detail;

import jp.solveren.android.sdk.domain.livecreate.LiveCreateDefaults;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateInput;

/**
 * Receives live-creation input and default events. getItem exposes the related item.
 */
public interface Observer {

    void clearSettings();

    void setShowDetailView(boolean visible);

    void saveInput(LiveCreateInput liveCreateInput);

    void setDefaults(LiveCreateDefaults defaults);

    ItemInfo createSnapshot();
}
