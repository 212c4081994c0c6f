package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * オーディオデータを受け取るためのレシーバ。
 */
public interface AudioBufferReceiver {

    /**
     * オーディオデータを受け取る。
     * 
     * @param nativeBuffer 受け取るバッファ。
     */
    void onBuffer(NativeBuffer nativeBuffer);
}
