package jp.solveren.android.sdk.domain.capture;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.domain.event.Payload;

/**
 * フレームを表す。
 */
public interface VideoFrame extends Payload {

    /**
     * タイムスタンプを取得する。
     * 
     * @return タイムスタンプ。
     */
    long getTimestamp();

    /**
     * このフレームのデータを指定したバッファにコピーする。
     * 
     * @param buf コピーするバッファ。
     */
    void copyTo(ByteBuffer buf);

    /**
     * フレームデータのサイズを返す。
     * 
     * @return サイズ。
     */
    int getSize();

    /**
     * このフレームを解放する。
     */
    void release();
}
