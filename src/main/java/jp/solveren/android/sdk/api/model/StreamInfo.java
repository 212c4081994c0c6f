package jp.solveren.android.sdk.api.model;

/**
 * ストリームの情報を表す。
 */
public interface StreamInfo {

    /**
     * ストリームのIDを取得する。
     *
     * @return ストリームのID
     */
    String getStreamId();

    /**
     * ストリームのURLを取得する。
     *
     * @return ストリームのURL
     */
    String getUrl();

    /**
     * 最大ビットレートを取得する。
     *
     * @return 最大ビットレート(bit/s)
     */
    int getMaxBitrate();
}
