package jp.solveren.android.sdk.api.error2;

import jp.solveren.android.sdk.api.model2.AppConfig;
import jp.solveren.android.sdk.api.model2.PlaybackConfig;
import jp.solveren.android.sdk.api.model2.VideoInfo;
import jp.solveren.android.sdk.api.model.detail.Observer;

/**
 * APIアクセスのためのデフォルト値を持つインターフェース。
 */
public interface ApiEnvironment {

    /**
     * クライアント側の設定値を取得する。
     *
     * @return クライアント側の設定値
     */
    AppConfig getClientConfig();

    /**
     * サーバ側の設定値を取得する。
     *
     * @return サーバ側の設定値
     */
    VideoInfo getServerConfig();

    /**
     * 受信用サーバの設定値を取得する。
     *
     * @return 受信用サーバの設定値
     */
    PlaybackConfig getReceiverConfig();

    /**
     * ロガーの設定を取得する。
     *
     * @return ロガーの設定
     */
    Observer getLoggerConfig();
}
