/*
 * Reports worker outcomes to the release log only. A failed request posts an error, and a
 * completed request posts a warning that its result went unused; neither method reads the target
 * or the result.
 */
package jp.solveren.android.sdk.infrastructure.render;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * PatchWorkerの処理結果をログに出力するリスナー
 */
final class PatchResultLogger implements TextSpriteWorker.ResultListener {
    @Override
    public final void onRequestFailed(StyledText target) {
        Logger.postReleaseError("PatchWorker is failing...");
    }

    @Override
    public final void onRequestComplete(StyledText target, PatchResult result) {
        Logger.postReleaseWarn("PatchWorker result is not used by anyone!");
    }
}
