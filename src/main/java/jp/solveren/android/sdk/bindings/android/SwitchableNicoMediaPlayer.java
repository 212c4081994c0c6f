/*
 * Forwards every NicoMediaPlayerItf call to currentPlayer under lock; currentPlayer starts out as
 * an AndroidMediaPlayer. The forwarding methods also record the data source, looping, volume,
 * position and a coarse lifecycle state in savedState. switchMixer uses that record once to
 * replace the Android player with a NicoMediaPlayer on the given mixer and to replay the setup
 * onto it. Any later switchMixer call returns false. setAudioDecodeBitExtender must be called
 * before switchMixer for its value to reach the new player.
 */
package jp.solveren.android.sdk.bindings.android;

import android.content.Context;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;
import jp.solveren.android.sdk.infrastructure.audio.codec.BrokenCodecDetector;
import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;

public class SwitchableNicoMediaPlayer implements NicoMediaPlayerItf, OnewayMixerSwitchable {

    private final Context context;
    /**
     * It is used only when switchMixer builds the NicoMediaPlayer, and is null if it was never
     * set.
     */
    private BrokenCodecDetector bitExtender;
    private NicoMediaPlayerItf currentPlayer;
    /**
     * Kept after the switch, because switchMixer reads the live playing flag, looping and position
     * directly from it.
     */
    private final AndroidMediaPlayer androidPlayer;
    /**
     * switchMixer sets this even when the state was STOPPED or RELEASED and no new player was
     * made.
     */
    private boolean switched;
    /**
     * Only the wrapper's own calls update this. start and pause do not change its state, so
     * whether playback was running is read from the player at switch time.
     */
    private final PlayerSnapshot savedState;
    /**
     * Every forwarding call and switchMixer hold this lock, so no call can reach the old player
     * while it is being replaced.
     */
    private final Object lock = new Object();

    private static final String TAG = SwitchableNicoMediaPlayer.class.getSimpleName();

    public SwitchableNicoMediaPlayer(Context c) {
        context = c;
        androidPlayer = new AndroidMediaPlayer(c);
        currentPlayer = androidPlayer;
        // The defaults match an idle player with full volume, no looping and no data source.
        savedState = new PlayerSnapshot();
        savedState.looping = false;
        savedState.volumeLeft = 1.0f;
        savedState.volumeRight = 1.0f;
        savedState.state = PlayerState.IDLE;
        savedState.position = 0;
        savedState.dataSource = null;
    }

    @Override
    public boolean hasSwitched() {
        return switched;
    }

    @Override
    public boolean isLooping() {
        boolean result;
        synchronized (lock) {
            result = currentPlayer.isLooping();
        }
        return result;
    }

    @Override
    public boolean isPlaying() {
        boolean result;
        synchronized (lock) {
            result = currentPlayer.isPlaying();
        }
        return result;
    }

    @Override
    public void pause() {
        synchronized (lock) {
            currentPlayer.pause();
        }
    }

    @Override
    public void prepare() {
        synchronized (lock) {
            currentPlayer.prepare();
            // The state is recorded only after prepare returns normally. If prepare throws,
            // savedState keeps the previous state.
            savedState.state = PlayerState.PREPARED;
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            currentPlayer.release();
            savedState.state = PlayerState.RELEASED;
            // The wrapper is handed to AudioSystem.release after the inner player is released, and
            // still inside the lock.
            AudioSystem.release(this);
        }
    }

    @Override
    public void seekTo(int msec) {
        synchronized (lock) {
            currentPlayer.seekTo(msec);
            // switchMixer overwrites this with the player's actual position before it copies it.
            savedState.position = msec;
        }
    }

    public void setAudioDecodeBitExtender(BrokenCodecDetector d) {
        bitExtender = d;
    }

    @Override
    public void setDataSource(String path) {
        synchronized (lock) {
            currentPlayer.setDataSource(path);
            savedState.dataSource = path;
            savedState.state = PlayerState.DATA_SOURCE_SET;
        }
    }

    @Override
    public void setLooping(boolean b) {
        synchronized (lock) {
            currentPlayer.setLooping(b);
            savedState.looping = b;
        }
    }

    @Override
    public void setVolume(float left, float right) {
        synchronized (lock) {
            currentPlayer.setVolume(left, right);
            savedState.volumeLeft = left;
            savedState.volumeRight = right;
        }
    }

    @Override
    public void start() {
        synchronized (lock) {
            Logger.i(TAG, "start currentPlayer=" + currentPlayer.getClass().getCanonicalName());
            currentPlayer.start();
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            currentPlayer.stop();
            savedState.state = PlayerState.STOPPED;
        }
    }

    @Override
    public boolean switchMixer(PcmOutput mixer) {
        // The switch is one-way, so a second call changes nothing and returns false.
        if (hasSwitched()) {
            return false;
        } else {
            synchronized (lock) {
                // For STOPPED or RELEASED, nothing is carried over and currentPlayer stays the
                // Android player. For IDLE, a new player is made but no setup is replayed.
                if (savedState.state != PlayerState.STOPPED &&
                        savedState.state != PlayerState.RELEASED) {
                    // This is read before pause, because after pause isPlaying would report false.
                    savedState.wasPlaying = androidPlayer.isPlaying();
                    androidPlayer.pause();
                    savedState.looping = androidPlayer.isLooping();
                    // The position is read after pausing, so it is where playback actually halted.
                    savedState.position = androidPlayer.getCurrentPosition();
                    androidPlayer.stop();
                    androidPlayer.release();
                    currentPlayer = new NicoMediaPlayer(context, mixer, bitExtender);
                    // Calls are replayed in lifecycle order: data source before prepare, prepare
                    // before seek, and start last. A player that had only a data source is not
                    // prepared, sought or started.
                    switch (savedState.state) { // restore the saved state on the new player
                        case PREPARED: {
                            currentPlayer.setDataSource(savedState.dataSource);
                            currentPlayer.prepare();
                            currentPlayer.seekTo(savedState.position);
                            currentPlayer.setLooping(savedState.looping);
                            currentPlayer.setVolume(savedState.volumeLeft, savedState.volumeRight);
                            if (savedState.wasPlaying)
                                currentPlayer.start();
                            break;
                        }
                        case DATA_SOURCE_SET: {
                            currentPlayer.setDataSource(savedState.dataSource);
                            currentPlayer.setLooping(savedState.looping);
                            currentPlayer.setVolume(savedState.volumeLeft, savedState.volumeRight);
                            break;
                        }
                        default:
                            break;
                    }

                }
            }
            switched = true;
            return true;
        }

    }

    /**
     * No state means playing; that is captured separately as wasPlaying at switch time.
     */
    enum PlayerState {
        IDLE,
        DATA_SOURCE_SET,
        PREPARED,
        STOPPED,
        RELEASED;
    }

    /**
     * The settings switchMixer needs to rebuild a player; only this class reads or writes them.
     */
    private final class PlayerSnapshot {
        public String dataSource;
        public boolean looping;
        public float volumeLeft;
        public float volumeRight;
        public PlayerState state;
        public int position;
        public boolean wasPlaying;
    }

}
