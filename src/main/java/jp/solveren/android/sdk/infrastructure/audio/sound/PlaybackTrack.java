/*
 * Plays one in-memory PCM buffer as a regular mixer client, with looping, pitch and volume. start
 * reads channel count and sample rate from the chunk's format, rewinds and registers with the
 * mixer, which then pulls chunks through getNextData while the state is PLAYING. pause and stop
 * unregister the track, and resume registers it again. When the data runs out with no loops left
 * the state becomes FINISHED, which makes isActive false so the mixer releases the track on its
 * next request.
 */
package jp.solveren.android.sdk.infrastructure.audio.sound;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;
import jp.solveren.android.sdk.infrastructure.audio.mixer.MixerClient;
import jp.solveren.android.sdk.infrastructure.audio.mixer.TrackMixer;

/**
 * 波形データトラッククラス
 */
public final class PlaybackTrack implements MixerClient {
    private static final class State {
        public static final int IDLE = 1;
        public static final int PREPARED = 2;
        public static final int PLAYING = 3;
        public static final int PAUSED = 4;
        public static final int STOPPED = 5;
        public static final int FINISHED = 6;
    }

    private final TrackMixer mixer;

    private int state;

    private ByteBuffer buffer;
    private MediaFormat format;

    private int readPosition = 0;
    private int loopIteration;

    private int priority;
    private int streamId;
    private int sampleRate;
    private int auxSendLevel;
    private int loopCount;
    private int trackNo;

    private int channelCount;
    private int channelMask;

    private float leftVolume;
    private float rightVolume;
    private float pitch;

    /**
     * コンストラクタ
     * @param mixer ミキサー
     */
    public PlaybackTrack(TrackMixer mixer) {
        this.mixer = mixer;
        // Stays -1 until registerClient assigns a track; unregistering leaves the last number in
        // place.
        this.trackNo = -1;
        this.state = State.IDLE;
    }

    /**
     * 再生をキャンセルする
     */
    public void stop() {
        // Unregisters in any state; a stopped track is not picked up again by resume, which only
        // acts on PAUSED.
        mixer.unregisterClient(this);
        this.state = State.STOPPED;
    }

    /**
     * ピッチを設定する
     * @param pitch ピッチ
     */
    public void setPitch(float pitch) {
        // A new pitch takes effect when the mixer next fills this track and finds it differs from
        // the recorded one, re-creating the native track.
        this.pitch = pitch;
    }

    /**
     * 音量を設定する
     * @param left 左チャンネルの音量
     * @param right 右チャンネルの音量
     */
    public void setVolume(float left, float right) {
        // Read by the mixer's sink after each chunk, so a change applies from the following chunk.
        this.leftVolume = left;
        this.rightVolume = right;
    }

    /**
     * AUX音声の送信量を設定する
     * @param level 送信量
     */
    public void setAuxSendLevel(int level) {
        this.auxSendLevel = level;
    }

    /**
     * 再生を開始する
     * @param chunk 波形データ
     * @param priority 再生優先度
     * @param left 左チャンネルの音量
     * @param right 右チャンネルの音量
     * @param auxSendLevel AUX音声の送信量
     * @param loopCount ループ回数
     * @param pitch ピッチ
     * @return 再生開始できる場合はtrue
     */
    public boolean start(AudioChunk chunk,
                         int priority,
                         float left,
                         float right,
                         int auxSendLevel,
                         int loopCount,
                         float pitch) {
        buffer = chunk.getBuffer();
        format = chunk.getFormat();
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        if (format.containsKey("channel-mask")) {
            // A format without a channel mask records -1.
            channelMask = chunk.getFormat().getInteger("channel-mask");
        } else channelMask = -1;
        this.priority = priority;
        this.leftVolume = left;
        this.rightVolume = right;
        this.auxSendLevel = auxSendLevel;
        this.loopCount = loopCount;
        this.pitch = pitch;

        // readPosition and loopIteration are reset here, so a reused track starts from the
        // beginning with a fresh loop count.
        readPosition = 0;
        loopIteration = 0;
        buffer.position(0);
        this.state = State.PLAYING;

        // Returns false when the mixer has no free track or already lists this client.
        return mixer.registerClient(this);
    }

    /**
     * 再生を一時停止する
     */
    public void pause() {
        // Only a playing track pauses; its track number is released so another client can take it.
        if(this.state == State.PLAYING) {
            mixer.unregisterClient(this);
            this.state = State.PAUSED;
        }
    }

    /**
     * ループ回数を設定する
     * @param loop ループ回数
     */
    public void setLoopCount(int loop) {
        this.loopCount = loop;
        // Restarting the counter means the new count is measured from now, not from the passes
        // already played.
        this.loopIteration = 0;
    }

    /**
     * 再生を再開する
     * @return 再生可能な場合はtrue
     */
    public boolean resume() {
        boolean ret = false;

        if(this.state == State.PAUSED) {
            this.state = State.PLAYING;
            // If the mixer cannot register the track again, it stays PAUSED and false is returned.
            if (!mixer.registerClient(this)) {
                this.state = State.PAUSED;
            } else {
                ret = true;
            }
        }

        return ret;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getAuxSendLevel() {
        return auxSendLevel;
    }

    public void unregister() {
        mixer.unregisterClient(this);
    }

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public float getLeftVolume() {
        return leftVolume;
    }

    @Override
    public void getNextData(int bufferSize, ByteBufferReader reader) {
        if (state != State.PLAYING || buffer == null) return;

        // 読み取り位置がバッファ末尾に達したか
        // 再生モードで、ループを行わないときは状態を変える
        if(readPosition >= buffer.limit()) {
            // loopCount -1 loops forever, 0 plays once, and n replays n more times; with loopCount
            // 2 the end is reached at iterations 0 and 1 (rewind) and at 2 (finish), so the buffer
            // plays three times.
            if (loopCount == -1 || (loopCount != 0 && loopIteration < loopCount)) {
                readPosition = 0;
                loopIteration++;
            } else {
                Logger.d("SoundStreamSuperLog", "finishing");
                // No bytes are delivered on this call, and isActive now returns false.
                state = State.FINISHED;
                return;
            }
        }

        // バッファからデータを読み込む
        int read = Math.min(bufferSize, buffer.limit() - readPosition);
        // Reads at most what is left, e.g. 2000 bytes when 4460 are requested at position 8000 of
        // a 10000-byte buffer; the requested size is passed as numOfBytesInBuffer.
        reader.read(buffer, readPosition, read, bufferSize);
        readPosition += read;
    }

    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public float getRightVolume() {
        return rightVolume;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getTrackNo() {
        return trackNo;
    }

    @Override
    public boolean hasReachedEOS() {
        return state == State.FINISHED;
    }

    @Override
    public boolean isActive() {
        return state == State.PLAYING;
    }

    @Override
    public void setTrackNo(int index) {
        this.trackNo = index;
    }
}
