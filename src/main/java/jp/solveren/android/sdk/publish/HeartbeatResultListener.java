/*
 * Receives each heartbeat fetch result for a HeartbeatTimer and forwards the counts or the error
 * to the timer's current listener, if one is set.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.model.TimedProgramCounts;

final class HeartbeatResultListener implements ProgramFetchTask.Callback {
    final HeartbeatTimer owner;

    HeartbeatResultListener(HeartbeatTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(TimedProgramCounts detail) {
        // Stored before notifying, so that getProgramCounts returns it and resume knows a result
        // already exists.
        owner.session = detail;
        if (owner.listener != null) {
            owner.listener.onProgramCounts(owner.session);
        }
    }

    @Override
    public final void onFailure(ApiError error) {
        if (owner.listener != null) {
            owner.listener.onError(error);
        }
    }
}
