package jp.solveren.android.sdk.internal.api.program.list;

/**
 * 番組IDデータモデルプロバイダインターフェース。
 */
public interface ProgramIdProvider {

    /**
     * {@link ProgramIdProvider}を通して番組IDを取得。
     *
     * @return 番組ID
     */
    String getProgramId();
}
