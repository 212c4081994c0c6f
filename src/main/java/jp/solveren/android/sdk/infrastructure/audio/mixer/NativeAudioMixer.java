/*
 * Wraps a native mixer with Java-side bookkeeping for 32 regular and 32 aux track slots, each
 * holding a left/right volume and an active flag. A track is claimed with initTrack (after
 * findFreeTrack picks an index) or initAuxTrack, fed with setTrackParameter or
 * setAuxTrackParameter, and freed with releaseTrack or releaseAuxTrack. process runs a native mix
 * pass, and mixed output and refill requests come back through onNativeMixed and
 * onNativeMixedWithAux, which forward them to the single MixerCallback.
 */
package jp.solveren.android.sdk.infrastructure.audio.mixer;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.NativeUtil;
import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * ネイティブミキサーのClass Wrapper
 */
public class NativeAudioMixer {
    /**
     * Receiver of mix results: onMixed and onMixedWithAux take the mixed buffer, while fillTrack
     * and fillAuxTrack ask for the next data of one track.
     */
    public interface MixerCallback {
        void onMixedWithAux(NativeBuffer buffer);
        void onMixed(NativeBuffer buffer);

        void fillTrack(int track);
        void fillAuxTrack(int track);
    }

    private static final String tag = NativeAudioMixer.class.getSimpleName();

    private final class TrackSlot {
        float rightVolume = 1.0f;
        float leftVolume = 1.0f;

        boolean active = false;
    }

    private MixerCallback callback;

    /**
     * Limits a volume to the range 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
     */
    private static float clamp(float volume) {
        return Math.max(0.0f, Math.min(volume, 1.0f));
    }

    /**
     * Slot arrays are indexed by track number; getTrack and getAuxTrack reject any index outside 0
     * to 31 with IllegalArgumentException.
     */
    private TrackSlot[] tracks = new TrackSlot[32]; // must be <= 32
    private TrackSlot[] auxTracks = new TrackSlot[32];
    private TrackSlot getTrack(int num) {
        if (num < 0 || num >= 32) {
            throw new IllegalArgumentException("track bad index " + num);
        }

        return tracks[num];
    }

    private TrackSlot getAuxTrack(int num) {
        if (num < 0 || num >= 32) {
            throw new IllegalArgumentException("track bad index " + num);
        }

        return auxTracks[num];
    }

    /**
     * Every slot is filled before the native side is set up, so the slot getters never return
     * null; native_setup receives a buffer size of 1024.
     */
    public NativeAudioMixer() {
        for (int i = 0; i < tracks.length; ++i) tracks[i] = new TrackSlot();
        for (int i = 0; i < auxTracks.length; ++i) auxTracks[i] = new TrackSlot();

        NativeUtil.initialize();
        native_setup(1024);
    }

    /**
     * 使用する空きトラック番号を返す
     * @return 空きトラック番号
     */
    public final int findFreeTrack() {
        // Returns the lowest index whose slot is inactive, or -1 when all 32 are active; it does
        // not claim the slot, so the same index comes back until initTrack marks it active.
        for (int i = 0; i < tracks.length; ++i) {
            if (!tracks[i].active) return i;
        }

        return -1;
    }

    /**
     * ミキサー全体の音量を設定する
     * @param vol 音量
     */
    public final void setApplicationVolume(float vol) {
        native_setApplicationVolume(vol);
    }

    private native void native_setApplicationVolume(float vol);

    /**
     * 指定したトラックを開放する
     * @param track トラック番号
     */
    public final void releaseTrack(int track) {
        Logger.d(tag, "releaseTrack: trackNo=" + track);
        native_releaseTrack(track);
        // The slot is marked inactive only after the native release, which lets findFreeTrack hand
        // this index out again.
        getTrack(track).active = false;
    }

    private native void native_releaseTrack(int track);

    /**
     * 指定したトラックの音量を設定する
     * @param track トラック番号
     * @param left 左チャンネルの音量
     * @param right 右チャンネルの音量
     */
    public final void setTrackVolume(int track, float left, float right) {
        // Only the Java slot changes here; the new volume reaches the native side with the next
        // setTrackParameter call for this track.
        TrackSlot ch = getTrack(track);
        ch.leftVolume = clamp(left);
        ch.rightVolume = clamp(right);
    }

    /**
     * 指定したトラックを初期化する
     * @param track トラック番号
     * @param sampleRate サンプルレート
     * @param channel チャンネル数
     * @param left 左チャンネルの音量
     * @param right 右チャンネルの音量
     */
    public final void initTrack(int track, int sampleRate, int channel, float left, float right) {
        Logger.d(tag, "initTrack: trackNo=" + track);
        native_initTrack(track, sampleRate, channel);
        // Marks the slot active so findFreeTrack skips it, then stores the clamped initial volume.
        getTrack(track).active = true;
        this.setTrackVolume(track, left, right);
    }

    private native void native_initTrack(int track, int sampleRate, int channel);

    /**
     * 指定したトラックのパラメータを設定する
     * @param track トラック番号
     * @param buffer 音声データ
     * @param offset 読み取り開始位置
     * @param numOfBytesToRead 読み取るデータバイト数
     * @param isFinalBuffer 音声データ末尾の場合true
     */
    public final void setTrackParameter(int track, ByteBuffer buffer, int offset, int numOfBytesToRead, boolean isFinalBuffer) {
        TrackSlot ch = getTrack(track);
        // Passes the slot's current volumes along with the data, so volumes set after this call
        // apply only from the next one.
        native_setParameter(track, buffer, offset, numOfBytesToRead, isFinalBuffer, ch.leftVolume, ch.rightVolume);
    }

    private native void native_setParameter(int track, ByteBuffer buffer, int offset, int numOfBytesToRead, boolean isFinalBuffer, float left, float right);
    private native void native_setup(int bufferSize);

    /**
     * ミキシング後に通知を受け取るリスナーを設定する
     * @param listener リスナー
     */
    public final void setCallback(MixerCallback listener) {
        callback = listener;
    }

    /**
     * Hands the mixed buffer to the callback when it is non-empty, then calls fillTrack for each
     * set bit of trackBitMask; for example a mask of 5 (binary 101) requests tracks 0 and 2. With
     * no callback set, nothing happens.
     */
    private void onNativeMixed(NativeBuffer mixed, long trackBitMask) {
        if (callback != null) {
            if (mixed != null && mixed.getSize() > 0) callback.onMixed(mixed);
            for (int i = 0; i < 32; ++i) {
                long track = 1 << i;
                if ((track & trackBitMask) != 0l) callback.fillTrack(i);
            }
        }
    }

    /**
     * Same as onNativeMixed but for the aux path: the buffer goes to onMixedWithAux and each set
     * bit triggers fillAuxTrack.
     */
    private void onNativeMixedWithAux(NativeBuffer mixed, long trackBitMask) {
        if (callback != null) {
            if (mixed != null && mixed.getSize() > 0) callback.onMixedWithAux(mixed);
            for (int i = 0; i < 32; ++i) {
                long track = 1 << i;
                if ((track & trackBitMask) != 0l) callback.fillAuxTrack(i);
            }
        }
    }

    /**
     * ミキシング処理を実行する
     */
    public final void process() {
        native_process();
    }

    private native void native_process();
    private native void native_releaseAuxTrack(int track);
    /**
     * 指定したAUXトラックを開放する
     * @param track トラック番号
     */
    public final void releaseAuxTrack(int track) {
        native_releaseAuxTrack(track);
        getAuxTrack(track).active = false;
    }

    /**
     * 指定したAUXトラックの音量を設定する
     * @param track トラック番号
     * @param left 左チャンネルの音量
     * @param right 右チャンネルの音量
     */
    public final void setAuxTrackVolume(int track, float left, float right) {
        // Unlike setTrackVolume, these values are stored without clamping.
        getAuxTrack(track).leftVolume = left;
        getAuxTrack(track).rightVolume = right;
    }

    /**
     * 指定したAUXトラックを初期化する
     * @param track トラック番号
     * @param sampleRate サンプルレート
     * @param channel チャンネル数
     * @param left 左チャンネルの音量
     * @param right 右チャンネルの音量
     */
    public final void initAuxTrack(int track, int sampleRate, int channel, float left, float right) {
        native_initAuxTrack(track, sampleRate, channel);
        getAuxTrack(track).active = true;
        setAuxTrackVolume(track, left, right);
    }

    private native void native_initAuxTrack(int track, int sampleRate, int channel);
    /**
     * 指定したAUXトラックのパラメータを設定する
     * @param track トラック番号
     * @param buffer 音声データバッファ
     * @param offset 読み取り開始位置
     * @param numOfBytesToRead 読み取るデータバイト数
     * @param isFinalBuffer 音声データ末尾の場合true
     */
    public final void setAuxTrackParameter(int track, ByteBuffer buffer, int offset, int numOfBytesToRead, boolean isFinalBuffer) {
        TrackSlot ch = getAuxTrack(track);
        native_setAuxParameter(track, buffer, offset, numOfBytesToRead, isFinalBuffer, ch.leftVolume, ch.rightVolume);
    }

    private native void native_setAuxParameter(int track, ByteBuffer buffer, int offset, int numOfBytesToRead, boolean isFinalBuffer, float left, float right);
}
