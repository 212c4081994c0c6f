package jp.solveren.android.sdk.domain.task;

/**
 * @param <Params>
 */
public interface Task<Params> {

    // 実行する対象の task
    void execute(TaskRunner<Params> taskRunner, final Params... params);
}
