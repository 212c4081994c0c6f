/*
 * Wraps one Android SoundPool that plays on the music stream with at most maxStreams sounds at
 * once. Sounds are loaded to sample ids and played to stream ids, and the per-stream calls take
 * those stream ids; every call goes straight through to the platform pool.
 */
package jp.solveren.android.sdk.bindings.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * Android の SoundPool でそのまま再生するサウンドプール。パスが "/" で始まればファイル、それ以外はアセット。
 */
public class AndroidSoundPool implements NicoSoundPoolItf {

    private final Context context;
    private final SoundPool soundPool;

    public AndroidSoundPool(Context context, int maxStreams) {
        this.context = context;
        // The last argument is the sample-rate converter quality, where 0 is the platform default.
        this.soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public void autoPause() {
        soundPool.autoPause();
    }

    @Override
    public void autoResume() {
        soundPool.autoResume();
    }

    /**
     * Returns 0 when an asset cannot be opened.
     */
    @Override
    public int load(String path) {
        if (path.startsWith("/")) {
            // An absolute path loads straight from the file with priority 1, the same as assets;
            // only the asset branch opens a descriptor, so only it can hit the IOException below.
            return soundPool.load(path, 1);
        }
        try {
            return soundPool.load(context.getAssets().openFd(path), 1);
        } catch (IOException e) {
            Logger.postReleaseWarn("could not open asset " + path, e);
            return 0;
        }
    }

    @Override
    public void pause(int streamId) {
        soundPool.pause(streamId);
    }

    @Override
    public int play(int sampleId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        // Returns the platform's stream id, which pause, resume, stop and the set calls need; loop
        // -1 repeats forever and 0 plays once.
        return soundPool.play(sampleId, leftVolume, rightVolume, priority, loop, rate);
    }

    @Override
    public void release() {
        soundPool.release();
    }

    @Override
    public void resume(int streamId) {
        soundPool.resume(streamId);
    }

    @Override
    public void setLoop(int streamId, int loop) {
        soundPool.setLoop(streamId, loop);
    }

    @Override
    public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
        // The caller's listener is of the SDK's own type, so it reaches the platform pool inside a
        // forwarder that also holds this pool.
        soundPool.setOnLoadCompleteListener(new LoadCompleteForwarder(this, listener));
    }

    @Override
    public void setPriority(int streamId, int priority) {
        soundPool.setPriority(streamId, priority);
    }

    @Override
    public void setRate(int streamId, float rate) {
        soundPool.setRate(streamId, rate);
    }

    @Override
    public void setVolume(int streamId, float leftVolume, float rightVolume) {
        soundPool.setVolume(streamId, leftVolume, rightVolume);
    }

    @Override
    public void stop(int streamId) {
        soundPool.stop(streamId);
    }

    @Override
    public void unload(int sampleId) {
        soundPool.unload(sampleId);
    }
}
