/*
 * Implements a SoundPool-like API that plays through the PcmOutput mixer it is given. load queues
 * a path on a background decode queue and returns an id at once, but the sample can be played only
 * after onDecodeComplete has stored the decoded AudioChunk in samples. play starts a PlaybackTrack
 * and records it twice: in activeStreams, kept in ascending priority order so index 0 is the one
 * evicted when the pool is full, and in streamsById, which the per-stream calls use to find their
 * track. autoPause and autoResume share pausedStreams to remember which tracks they paused.
 */
package jp.solveren.android.sdk.bindings.android;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;
import jp.solveren.android.sdk.infrastructure.audio.codec.AudioDecodeQueue;
import jp.solveren.android.sdk.infrastructure.audio.codec.DecodeCallback;
import jp.solveren.android.sdk.infrastructure.audio.codec.SampleLoadRequest;
import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;
import jp.solveren.android.sdk.infrastructure.audio.sound.AudioChunk;
import jp.solveren.android.sdk.infrastructure.audio.sound.PlaybackTrack;

/**
 * 自前のAndroidサウンドプール実装。機能は Android SoundPool
 * に寄せているが、１つのインスタンスにつき１つのミキサーに接続される。
 */
public class NicoSoundPool implements NicoSoundPoolItf, DecodeCallback {
    /**
     * Built with this object as its callback, so results come back through onDecodeComplete and
     * onDecodeFailed. It is started in the constructor and stopped in release.
     */
    private final AudioDecodeQueue decoder;
    /**
     * Decoded samples keyed by sample id. Every read and write is synchronized on this map,
     * because it is filled from the decoder callback.
     */
    private final SparseArray<AudioChunk> samples = new SparseArray<AudioChunk>();
    /**
     * Sorted by ascending priority, and a new track goes after existing tracks of equal priority.
     * play evicts from index 0, so the lowest and, among equals, oldest track goes first.
     */
    private final List<PlaybackTrack> activeStreams = new ArrayList<PlaybackTrack>();
    /**
     * Holds only the tracks that autoPause paused; autoResume empties it.
     */
    private final List<PlaybackTrack> pausedStreams = new ArrayList<PlaybackTrack>();
    /**
     * Entries are removed on eviction in play, in stop and in release, so those ids then find no
     * track and the per-stream calls do nothing.
     */
    private final SparseArray<PlaybackTrack> streamsById = new SparseArray<PlaybackTrack>();
    /**
     * Clamped to the range 1 to 32 by the constructor.
     */
    private final int maxStreams;
    /**
     * Both counters start at 0 and are incremented before use, so the first id is 1 and 0 is free
     * to mean failure, which play returns.
     */
    private final AtomicInteger sampleIdCounter = new AtomicInteger();
    private final AtomicInteger streamIdCounter = new AtomicInteger();
    private final PcmOutput mixer;

    private static final String TAG = NicoSoundPool.class.getSimpleName();

    /**
     * Set once by release; play checks it and refuses new streams afterwards.
     */
    private boolean released;

    private NicoSoundPoolItf.OnLoadCompleteListener loadCompleteListener;

    public NicoSoundPool(Context c, int maxStreams, PcmOutput mixer) {
        // Examples: 0 or -3 gives 1, 40 gives 32, 8 stays 8.
        this.maxStreams = (maxStreams <= 0) ? 1 : (maxStreams > 32) ? 32 : maxStreams;
        this.mixer = mixer;
        released = false;
        decoder = new AudioDecodeQueue(c, this);
        decoder.start();
    }

    @Override
    public void autoPause() {
        // Only tracks that report isActive are paused and recorded, so a track already paused by
        // pause(streamId) is not brought back by autoResume.
        for (PlaybackTrack t : activeStreams) {
            if (t.isActive()) {
                t.pause();
                pausedStreams.add(t);
            }
        }
    }

    @Override
    public void autoResume() {
        for (PlaybackTrack t : pausedStreams) {
            t.resume();
        }
        // Clearing means a second autoResume does not resume these tracks again.
        pausedStreams.clear();
    }

    @Override
    public int load(String path) {
        // The id is handed out before decoding has finished; play with it returns 0 until the
        // decoder reports success.
        final int newId = sampleIdCounter.incrementAndGet();
        // Whether to decode to 8 bit is read from AudioSystem when the request is made, not when
        // it is decoded.
        final SampleLoadRequest req = new SampleLoadRequest(newId, path,
                AudioSystem.isAudio8bitOnly());
        decoder.enqueue(req);
        return newId;
    }

    @Override
    public void onDecodeComplete(SampleLoadRequest req, AudioChunk sample) {
        synchronized (samples) {
            samples.put(req.getSampleId(), sample);
        }
        // Status 0 reports success here and -1 reports failure in onDecodeFailed; nothing is
        // reported if no listener is set.
        if (loadCompleteListener != null)
            loadCompleteListener.onLoadComplete(this, req.getSampleId(), 0);
    }

    @Override
    public void onDecodeFailed(SampleLoadRequest req) {
        if (loadCompleteListener != null)
            loadCompleteListener.onLoadComplete(this, req.getSampleId(), -1);
    }

    /**
     * 稼働していなければ何もしない（エラーを返さない）
     */
    @Override
    public void pause(int streamId) {
        Logger.d(TAG, "pause: streamId=" + streamId);
        // An unknown, stopped or evicted id gives null, and the call does nothing.
        final PlaybackTrack track = streamsById.get(streamId);
        if (null != track)
            track.pause();
    }

    /**
     * sampleIdに対応する音声サンプルを、ストリーミング再生へ
     * 登録します。再生トラックが上限に達している場合、優先度priorityの
     * 値に基づいて既存のストリームの入れ替え（置き換え）を試みます。
     */
    @Override
    public int play(int sampleId, float leftVolume, float rightVolume, int priority, int loop,
            float rate) {
        Logger.d(TAG, "play: sampleId=" + sampleId);
        // After release, play returns the same 0 as for an unknown or still-decoding sample.
        if (released)
            return 0;

        final AudioChunk sample;
        synchronized (samples) {
            sample = samples.get(sampleId);
        }
        if (null == sample)
            return 0;

        // ストリーム枠がいっぱいのときは優先度を比較して譲るか判断する
        while (activeStreams.size() >= maxStreams) {
            // The head has the lowest priority. Example with maxStreams 2 and priorities [1, 3]: a
            // request at 2 evicts 1 and proceeds; a request at 0 returns 0. A request of equal
            // priority wins, because only a strictly lower one is refused.
            final PlaybackTrack excess = activeStreams.get(0);
            if (priority < excess.getPriority()) {
                return 0; // このリクエストは受け入れられない
            } else {
                // 優先度の低いモノを解放する
                excess.unregister();
                // The track is removed from both collections so that its id no longer resolves.
                activeStreams.remove(excess);
                streamsById.remove(excess.getStreamId());
            }
        }

        // 優先度の順を保つ挿入位置を捜す
        int index = 0;
        // index ends up as the count of leading tracks whose priority is not above the new one.
        // Example: [1, 3, 3, 5] with a new priority of 3 gives index 3, which is just before the
        // 5.
        for (PlaybackTrack pb : activeStreams) {
            if (priority >= pb.getPriority()) {
                index++;
            } else {
                break; // 自分よりも優先度が上のものの手前へ差し込む
            }
        }

        // リストに新しい PlaybackTrack を追加
        final PlaybackTrack track = new PlaybackTrack(mixer);
        final int streamId = streamIdCounter.incrementAndGet();
        activeStreams.add(index, track);
        streamsById.put(streamId, track);
        // The id is set before start, so the track carries it from the start of playback.
        track.setStreamId(streamId);
        // No AUX send: the level stays 0.
        track.start(sample, priority, leftVolume, rightVolume, 0, loop,
                rate);
        // The id is returned at once, so stop, pause and the setters can be called with it
        // immediately.
        return streamId;
    }

    @Override
    public void release() {
        // This is set first, so a concurrent play sees it and returns 0 while the tracks are being
        // torn down.
        released = true;
        decoder.stop();

        // Each track is unregistered before the list is cleared, so none is left attached to the
        // mixer.
        for (final PlaybackTrack track : activeStreams) {
            track.unregister();
        }
        synchronized (activeStreams) {
            activeStreams.clear();
        }
        synchronized (streamsById) {
            streamsById.clear();
        }
    }

    /**
     * 稼働していなければ何もしない（エラーを返さない）
     */
    @Override
    public void resume(int streamId) {
        Logger.d(TAG, "resume: streamId=" + streamId);
        final PlaybackTrack track = streamsById.get(streamId);
        if (null != track)
            track.resume();
    }

    @Override
    public void setLoop(int streamId, int loop) {
        Logger.d(TAG, "setLoop: streamId=" + streamId + " loop=" + loop);
        final PlaybackTrack track = streamsById.get(streamId);
        if (null != track)
            track.setLoopCount(loop);
    }

    @Override
    public void setOnLoadCompleteListener(NicoSoundPoolItf.OnLoadCompleteListener listener) {
        // Replaces any earlier listener; later decode results go only to this one.
        loadCompleteListener = listener;
    }

    @Override
    public void setPriority(int streamId, int priority) {
        Logger.d(TAG, "setPriority: streamId=" + streamId + " priority=" + priority);
        final PlaybackTrack track = streamsById.get(streamId);
        // A call with the same priority does nothing, which avoids a needless sort.
        if (null != track && priority != track.getPriority()) {
            track.setPriority(priority);
            synchronized (activeStreams) {
                if (activeStreams.size() > 1) {
                    // Collections.sort is stable, so tracks of equal priority keep their relative
                    // order and eviction from index 0 still takes the oldest.
                    Collections.sort(activeStreams, new PriorityComparator());
                }
            }
        }
    }

    /**
     * Orders tracks by ascending priority.
     */
    private final class PriorityComparator implements Comparator {
        @Override
        public final int compare(Object arg1, Object arg2) {
            final PlaybackTrack p1 = (PlaybackTrack) arg1;
            final PlaybackTrack p2 = (PlaybackTrack) arg2;
            final int v1 = p1.getPriority();
            final int v2 = p2.getPriority();
            // Returns 1 when the first priority is higher, 0 when they are equal and -1 otherwise.
            return (v1 > v2) ? 1 : (v1 == v2) ? 0 : -1;
        }
    }

    @Override
    public void setRate(int streamId, float rate) {
        Logger.d(TAG, "setRate: streamId=" + streamId + " rate=" + rate);
        final PlaybackTrack track = streamsById.get(streamId);
        // The rate is passed to the track as its pitch.
        if (null != track)
            track.setPitch(rate);
    }

    @Override
    public void setVolume(int streamId, float leftVolume, float rightVolume) {
        Logger.d(TAG, "setVolume: streamId=" + streamId + " left=" + leftVolume + " right"
                + rightVolume);
        final PlaybackTrack track = streamsById.get(streamId);
        if (null != track)
            track.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void stop(int streamId) {
        Logger.d(TAG, "stop: streamId=" + streamId);
        final PlaybackTrack track = streamsById.get(streamId);
        if (null != track)
            track.stop();
        // The id is removed even if no track was found, so a later call with it also does nothing.
        streamsById.remove(streamId);
    }

    @Override
    public void unload(int sampleId) {
        // An unknown id is a no-op. Once the entry is removed, play with this id returns 0.
        final AudioChunk sample = samples.get(sampleId);
        if (null != sample) {
            synchronized (samples) {
                samples.remove(sampleId);
            }
        }
    }

}
