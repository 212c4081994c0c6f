/*
 * Defines the SoundPool-style calls that NicoSoundPool, AndroidSoundPool and
 * SwitchableNicoSoundPool offer, so callers and the switching wrapper can use any of them through
 * one type.
 */
package jp.solveren.android.sdk.bindings.android;

public interface NicoSoundPoolItf {
    public interface OnLoadCompleteListener {
        /**
         * In NicoSoundPool, status is 0 when the sample decoded and -1 when it failed.
         */
        public abstract void onLoadComplete(NicoSoundPoolItf p, int sampleId, int status);
    }

    public abstract void autoPause();

    public abstract void autoResume();

    public abstract int load(String path);

    public abstract void pause(int streamId);

    /**
     * NicoSoundPool returns the new stream id, or 0 when the sample is missing, the pool is
     * released or a higher-priority stream blocks the request.
     */
    public abstract int play(int sampleId, float leftVolume, float rightVolume, int priority,
            int loop, float rate);

    public abstract void release();

    public abstract void resume(int streamId);

    public abstract void setLoop(int streamId, int loop);

    public abstract void setOnLoadCompleteListener(OnLoadCompleteListener listener);

    public abstract void setPriority(int streamId, int priority);

    public abstract void setRate(int streamId, float rate);

    public abstract void setVolume(int streamId, float leftVolume, float rightVolume);

    public abstract void stop(int streamId);

    public abstract void unload(int sampleId);
}
