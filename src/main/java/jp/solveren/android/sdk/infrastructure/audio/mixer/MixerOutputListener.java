package jp.solveren.android.sdk.infrastructure.audio.mixer;

import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * ミキシングの出力ストリームを受け取るインターフェース
 */
public interface MixerOutputListener {
    /**
     * ミキシングされたバッファを受け取る
     *
     * @param _buffer バッファ
     */
    void onMixed2(NativeBuffer _buffer);

    /**
     * ミキシングされたバッファをAUXを含めて受け取る
     *
     * @param _buffer バッファ
     */
    void onMixedAux(NativeBuffer _buffer);
}
