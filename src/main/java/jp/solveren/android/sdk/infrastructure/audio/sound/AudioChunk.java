package jp.solveren.android.sdk.infrastructure.audio.sound;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * 波形データを保持するクラス
 */
public final class AudioChunk {
    /**
     * Only buffer and format are read by the mixer path; label, index and readOffset are stored
     * but not consulted by the code shown.
     */
    private final String label;
    private final MediaFormat format;
    private final ByteBuffer buffer;
    /**
     * Stays -1 until setIndex is called; no bounds are enforced here.
     */
    private int index = -1;
    private int readOffset = 0;

    /**
     * コンストラクタ
     * @param tag ラベル
     * @param format フォーマット
     * @param buffer バッファ
     */
    public AudioChunk(String tag, MediaFormat format, ByteBuffer buffer) {
        this.format = format;
        this.label = tag;
        this.buffer = buffer;
    }

    /**
     * バッファを返す
     * @return バッファ
     */
    public ByteBuffer getBuffer() {
        // The same buffer instance is handed to every track playing this chunk, and
        // PlaybackTrack.start rewinds its position to 0.
        return buffer;
    }

    /**
     * インデックスを設定する
     * @param index インデックス
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * フォーマットを返す
     * @return フォーマット
     */
    public MediaFormat getFormat() {
        return format;
    }
}
