/*
 * Runnable posted to the validation handler that delivers a publishability result, which may be
 * null, to the task's listener on the handler's thread; it is only posted when that listener is
 * non-null.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.core.api.publish.Publishability;

final class ValidationSuccessPoster implements Runnable {
    final PublishValidator.ValidationTask task;
    final Publishability publishability;

    ValidationSuccessPoster(PublishValidator.ValidationTask task, Publishability publishability) {
        this.task = task;
        this.publishability = publishability;
    }

    @Override
    public final void run() {
        task.listener.onValidated(publishability);
    }
}
