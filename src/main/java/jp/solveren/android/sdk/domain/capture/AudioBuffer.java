package jp.solveren.android.sdk.domain.capture;

import jp.solveren.android.sdk.domain.event.Payload;
import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * オーディオバッファを表す。
 */
public interface AudioBuffer extends Payload {

    /**
     * オーディオバッファを取得する。
     * 
     * @return バッファ。
     */
    NativeBuffer getBuffer();
}
