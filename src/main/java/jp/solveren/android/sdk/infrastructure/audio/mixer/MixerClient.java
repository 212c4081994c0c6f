package jp.solveren.android.sdk.infrastructure.audio.mixer;

import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;

/**
 * ミキシングを行うクライアントの共通インターフェース
 */
public interface MixerClient {
    /**
     * 次のデータを取得する
     * @param numOfBytesToProvide 取得するバイト数
     * @param resultConsumer PCMデータ取得後に処理をさせるリスナー
     */
    void getNextData(int numOfBytesToProvide, ByteBufferReader resultConsumer);
    /**
     * トラック番号を取得する
     * @return トラック番号
     */
    int getTrackNo();
    /**
     * トラック番号を設定する
     * @param index トラック番号
     */
    void setTrackNo(int index);
    /**
     * 同期した再生を行う音声データのチャンネル数を取得する
     * @return チャンネル数
     */
    int getChannelCount();
    /**
     * 同期した再生を行う音声ソースのサンプルレート
     * @return サンプルレート
     */
    int getSampleRate();
    /**
     * 左チャンネルの音量を取得する
     * @return 左チャンネルの音量
     */
    float getLeftVolume();
    /**
     * 右チャンネルの音量を取得する
     * @return 右チャンネルの音量
     */
    float getRightVolume();
    /**
     * トラックがアクティブかを返す
     * @return トラックがアクティブな場合は true、 違う場合は false
     */
    boolean isActive();
    /**
     * 音声の最後に到達したかを返す
     * @return 最後に到達した場合は true, 違う場合は false
     */
    boolean hasReachedEOS();

    /**
     * ピッチ値（再生速度）を取得する
     * @return ピッチ値（再生速度）
     */
    float getPitch();
}
