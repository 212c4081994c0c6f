/*
 * Connects mixer clients to NativeAudioMixer and receives its callbacks. Regular clients are kept
 * in a list, each given a free native track by registerClient at a rate of sample rate times
 * pitch, while aux clients are bound one per TrackType slot by bindClient. When the native mixer
 * asks for data, fillTrack or fillAuxTrack asks the matching client for its next chunk and hands
 * it a sink that forwards the bytes to the native track. Mixed buffers are fanned out to every
 * added MixerOutputListener.
 */
package jp.solveren.android.sdk.infrastructure.audio.mixer;

import android.media.AudioFormat;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.ByteBufferReader;
import jp.solveren.android.sdk.infrastructure.memory.NativeBuffer;

/**
 * トラックミキサークラス
 */
public class TrackMixer implements NativeAudioMixer.MixerCallback {
    /**
     * Values held in state, which starts as STOPPED; PcmOutput and PlaybackRunnable move it to
     * STARTING and then RUNNING.
     */
    protected static final class MixerState {
        public static final int STOPPED = 1; // default state
        public static final int STARTING = 2;
        public static final int RUNNING = 3; // mixer threads are running
    }

    public enum TrackType {
        MIC(0),
        PREMIXED(1),
        AUX(2);

        private int code;

        /**
         * Returns the type whose code matches, or null for any other code; codes 0 to 2 index
         * clientsByType and trackSinkArray.
         */
        public static TrackType fromCode(int code) {
            for (TrackType t : values()) {
                if (t.code == code) return t;
            }

            return null;
        }

        public final int getCode() {
            return code;
        }

        TrackType(int code) {
            this.code = code;
        }
    }

    private static final String tag = TrackMixer.class.getSimpleName();

    protected final int bufferSize;

    private final List<MixerClient> clients = new CopyOnWriteArrayList<MixerClient>();
    private static final MediaFormat defaultFormat = new MediaFormat();

    /**
     * Bytes to request from a client for one mix of buffersize output frames at 44100 Hz, scaled
     * by the client's rate and pitch. Example: 2 channels, 48000 Hz, pitch 1.0 and buffersize 1024
     * give ceil(1024 * 48000 / 44100) = 1115 frames, times 2 channels times 2 bytes = 4460. A null
     * client gets 0.
     */
    private static int computeBytes(MixerClient client, int buffersize) {
        if (client == null) return 0;
        return client.getChannelCount() * (int) Math.ceil((buffersize * client.getSampleRate() * client.getPitch()) / 44100.0f) * 2; // 2 bytes (16-bit).
    }

    static {
        defaultFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        defaultFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        defaultFormat.setInteger("channel-mask", AudioFormat.CHANNEL_OUT_STEREO);
        defaultFormat.setString(MediaFormat.KEY_MIME, "audio/wav");
    }

    private final class TrackSink implements ByteBufferReader {
        private final int trackNo;
        private MixerClient client;

        public TrackSink(int trackNo) { this.trackNo = trackNo; }
        public void setClient(MixerClient client) { this.client = client; }

        /**
         * The chunk is sent before the client's current volume is stored, so a volume change
         * reaches the native track with the following chunk.
         */
        @Override public void read(ByteBuffer src, int offset, int numOfBytesToRead, int numOfBytesInBuffer) {
            if (numOfBytesToRead > 0) {
                // バッファを設定し、パメータを送る
                nativeMixer.setTrackParameter(trackNo, src, offset, numOfBytesToRead, client.hasReachedEOS());
                nativeMixer.setTrackVolume(trackNo, client.getLeftVolume(), client.getRightVolume());
            }
        }
    }

    /**
     * One reusable sink per track number; fillTrack rebinds it to whichever client currently holds
     * that number.
     */
    private Map<Integer, TrackSink> trackSinks = new HashMap<Integer, TrackSink>();

    /**
     * Aux clients indexed by TrackType code, with null for a free slot; access is guarded by
     * synchronizing on this array.
     */
    final MixerClient[] clientsByType = new MixerClient[TrackType.values().length];
    private ByteBufferReader[] trackSinkArray = new ByteBufferReader[TrackType.values().length];

    @Override
    public final void fillTrack(int _track) {
        synchronized (clients) {
            // The list is copy-on-write, so unregisterClient can remove entries during this loop
            // without disturbing the iteration.
            for (MixerClient client : clients) {
                if (client.getTrackNo() == _track) {
                    // A client that is no longer playing is released here, on the next request for
                    // its track.
                    if (!client.isActive()) { unregisterClient(client); continue; }

                    // A pitch different from the one recorded for this track means the native
                    // track is re-created at the new rate, e.g. 44100 Hz at pitch 1.5 becomes
                    // 66150 Hz.
                    if (trackPitches.get(client.getTrackNo()) != client.getPitch()) {
                        Logger.postReleaseWarn(String.format("changing playback rate: orig=%d, mod=%d",
                                client.getSampleRate(), (int) (client.getSampleRate() * client.getPitch())));
                        nativeMixer.releaseTrack(_track);
                        nativeMixer.initTrack(client.getTrackNo(), (int) (client.getSampleRate() * client.getPitch()), client.getChannelCount(), client.getLeftVolume(), client.getRightVolume());
                        trackPitches.put(_track, client.getPitch());
                    }

                    TrackSink sink = trackSinks.get(_track);
                    if (sink == null) {
                        sink = new TrackSink(_track);
                        trackSinks.put(_track, sink);
                    }
                    sink.setClient(client);

                    int numOfBytesToProvide = computeBytes(client, bufferSize);

                    client.getNextData(numOfBytesToProvide, sink);
                }
            }
        }
    }

    @Override
    public final void fillAuxTrack(int track) {
        synchronized (clientsByType) {
            TrackType trackType = TrackType.fromCode(track);

            if (trackType != null && clientsByType[track] != null) {
                // An inactive client gives up its slot, freeing the native aux track for a new
                // bindClient.
                if (!clientsByType[track].isActive() && trackType != null) {
                    releaseTrackSlot(trackType);
                } else {
                    if (trackSinkArray[track] == null) {
                        trackSinkArray[track] = new AuxTrackSink(this, track);
                    }

                    int numOfBytesToProvide = computeBytes(clientsByType[track], bufferSize);

                    clientsByType[track].getNextData(numOfBytesToProvide, trackSinkArray[track]);
                }
            }
        }
    }

    /**
     * ミキサー全体の音量を設定する
     * @param volume 音量
     */
    public final void setApplicationVolume(float volume) {
        nativeMixer.setApplicationVolume(volume);
    }

    /**
     * 指定したAUXトラックのセットを開放する
     * @param type トラックタイプ
     */
    public final void releaseTrackSlot(TrackType type) {
        // Does nothing when the slot is already empty; otherwise releases the native aux track
        // first and then clears the slot.
        synchronized (clientsByType) {
            if (clientsByType[type.getCode()] != null) {
                nativeMixer.releaseAuxTrack(type.getCode());
                clientsByType[type.getCode()] = null;
            }
        }
    }

    /**
     * トラックをミキサーにバインドする
     * @param type トラックタイプ
     * @param client ミキサークライアント
     * @return トラックのセット完了まではtrue、失敗時はfalse
     */
    public final boolean bindClient(TrackType type, MixerClient client) {
        synchronized (clientsByType) {
            // Fails when the slot is taken; the native aux track is initialized before the client
            // is stored, so a stored client always has an initialized track.
            if (clientsByType[type.getCode()] != null) return false;

            nativeMixer.initAuxTrack(type.getCode(), client.getSampleRate(), client.getChannelCount(), client.getLeftVolume(), client.getRightVolume());
            clientsByType[type.getCode()] = client;
        }

        return true;
    }

    protected final List<MixerOutputListener> listeners = new LinkedList<MixerOutputListener>();
    /**
     * Pitch last used for each track number, read by fillTrack to detect a pitch change.
     */
    protected final Map<Integer, Float> trackPitches = new ConcurrentHashMap<Integer, Float>();

    protected final Object lock = new Object();
    protected int state = MixerState.STOPPED;

    final NativeAudioMixer nativeMixer;

    public TrackMixer(final NativeAudioMixer nativeMixer) {
        this.nativeMixer = nativeMixer;
        // Installs this mixer as the native mixer's only callback, replacing any earlier one.
        this.nativeMixer.setCallback(this);

        bufferSize = 1024;
    }

    /**
     * トラックをミキサーに登録する
     * @param client ミキサークライアント
     * @return 登録完了まではtrue、失敗時はfalse
     */
    public final boolean registerClient(MixerClient client) {
        Logger.d(tag, "registerClient");
        synchronized (clients) {
            if (clients.contains(client)) {
                Logger.postReleaseWarn("registerClient failed. already registered client.");
                return false;
            }

            // Registration fails when the client is already listed (by equals) or all 32 native
            // tracks are active.
            int trackNo = nativeMixer.findFreeTrack();
            if (trackNo < 0) {
                Logger.postReleaseWarn("registerClient failed. empty available mixer track.");
                return false;
            }

            client.setTrackNo(trackNo);
            // The native rate folds in the pitch: 44100 Hz at pitch 0.5 is initialized as 22050
            // Hz.
            nativeMixer.initTrack(client.getTrackNo(), (int) (client.getSampleRate() * client.getPitch()), client.getChannelCount(), client.getLeftVolume(), client.getRightVolume());
            trackPitches.put(client.getTrackNo(), client.getPitch());
            clients.add(client);
        }

        return true;
    }

    /**
     * トラックをミキサーから登録解除する<br>
     * トラック番号はクライアントに残したままにする
     * @param client ミキサークライアント
     */
    public final void unregisterClient(MixerClient client) {
        // Does nothing for an unlisted client; otherwise releasing the native track frees its
        // number for findFreeTrack, the client keeps the old number, and the pitch recorded for
        // that number is refreshed.
        synchronized (clients) {
            if (clients.contains(client)) {
                Logger.d(tag, "unregisterClient");
                // トラックの開放
                nativeMixer.releaseTrack(client.getTrackNo());
                trackPitches.put(client.getTrackNo(), client.getPitch());
                clients.remove(client);
            }
        }
    }

    /**
     * ミキシング処理を実行する
     */
    public final void processMix() {
        nativeMixer.process();
    }

    @Override
    public final void onMixed(NativeBuffer buffer) {
        // Each listener gets the same buffer in the order added, under the same lock addListener
        // uses.
        synchronized (listeners) {
            for(MixerOutputListener listener : listeners) {
                listener.onMixed2(buffer);
            }
        }
    }

    @Override
    public final void onMixedWithAux(NativeBuffer buffer) {
        synchronized (listeners) {
            for(MixerOutputListener listener : listeners) {
                listener.onMixedAux(buffer);
            }
        }
    }

    /**
     * ミキシング後に通知を受け取るリスナーを追加する
     * @param listener ミキシング後の通知を受け取るリスナー
     */
    public final void addListener(MixerOutputListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}
