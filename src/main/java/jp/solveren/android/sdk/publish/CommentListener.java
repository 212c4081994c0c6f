/*
 * Stores fetched program details on the LivePublisher and hands them to its server clock as the
 * schedule. On success and on failure alike, it then moves the publisher to STOPPING and releases
 * resources, unless the sequence has already ended or broadcasting has begun.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.model.ProgramDetail;

/**
 * 番組基本情報の取得コールバック
 *
 */
final class CommentListener implements ItemFetchTask.Callback {
    final LivePublisher controller;

    CommentListener(LivePublisher controller) {
        this.controller = controller;
    }

    // 枠の基本情報を取得したときの処理
    @Override
    public final void onSuccess(ProgramDetail info) {
        // The program is stored and scheduled before finishIfIdle runs, so it is kept even when
        // the sequence is then discarded.
        controller.program = info;
        controller.serverClock.setSchedule(info);

        finishIfIdle();
    }

    // 枠の基本情報の取得に失敗したときの処理
    @Override
    public final void onError() {
        finishIfIdle();
    }

    private void finishIfIdle() {
        synchronized (controller) {
            // すでにシーケンス終了済みの場合は破棄
            if (controller.state == LivePublisher.PublishState.STOPPING
                    || controller.state == LivePublisher.PublishState.STOPPED) {
                return;
            }
            // 放送開始したときは処理を終了
            if (controller.getStartTime() > 0) {
                return;
            }
            controller.setState(LivePublisher.PublishState.STOPPING);
        }
        // The state change happens under the lock, but releaseResources(false) runs after the
        // monitor is released.
        controller.releaseResources(false);
    }
}
