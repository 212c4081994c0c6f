/*
 * Wraps a NicoSoundPoolItf that AudioSystem.createNicoSoundPool creates once per instance, passing
 * the context and limit through. Every method forwards its arguments and return value to that pool
 * unchanged, so ID meaning, volume ranges and behaviour after release are those of the underlying
 * pool. Load-completion callbacks are the one point of translation, since listeners are typed
 * against this wrapper rather than the underlying interface.
 */
package jp.solveren.android.sdk;

import android.content.Context;

import jp.solveren.android.sdk.bindings.android.NicoSoundPoolItf;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;

public class NicoNicoSoundPool {
    private final NicoSoundPoolItf soundPool;

    public NicoNicoSoundPool(final Context context, final int limit) {
        soundPool = AudioSystem.createNicoSoundPool(context, limit);
    }

    public void autoPause() {
        soundPool.autoPause();
    }

    public void autoResume() {
        soundPool.autoResume();
    }

    public int load(final String path) {
        return soundPool.load(path);
    }

    public void pause(final int soundID) {
        soundPool.pause(soundID);
    }

    public int play(final int sound, final float leftVolume,
            final float rightVolume, final int priority, final int loop,
            final float rate) {
        return soundPool.play(sound, leftVolume, rightVolume, priority, loop, rate);
    }

    public void release() {
        soundPool.release();
    }

    public void resume(final int soundID) {
        soundPool.resume(soundID);
    }

    public void setLoop(final int streamID, final int loop) {
        soundPool.setLoop(streamID, loop);
    }

    public void setOnLoadCompleteListener(
            final OnLoadCompleteListener loadCompleteListener) {
        // Gives the adapter both this wrapper and the listener, because OnLoadCompleteListener
        // expects a NicoNicoSoundPool argument rather than the underlying pool.
        soundPool
                .setOnLoadCompleteListener(new SoundPoolLoadCompleteAdapter(
                        this, loadCompleteListener));
    }

    public void setPriority(final int streamID, final int priority) {
        soundPool.setPriority(streamID, priority);
    }

    public void setRate(final int streamID, final float rate) {
        soundPool.setRate(streamID, rate);
    }

    public void setVolume(final int streamID, final float leftVolume,
            final float rightVolume) {
        soundPool.setVolume(streamID, leftVolume, rightVolume);
    }

    public void stop(final int streamID) {
        soundPool.stop(streamID);
    }

    public void unload(final int soundID) {
        soundPool.unload(soundID);
    }

    /**
     * Callback registered through setOnLoadCompleteListener, typed against this wrapper class.
     */
    public interface OnLoadCompleteListener {
        void onLoadComplete(final NicoNicoSoundPool soundPool,
                final int sampleId, final int status);
    }
}
