package jp.solveren.android.sdk.bindings.android;

/**
 * The media player calls that a game makes, as Android's MediaPlayer offers them.
 */
public interface NicoMediaPlayerItf {
    /**
     * Both the MediaPlayer wrapper and the mixer-fed decoder player implement this interface, so
     * callers can use either one.
     */
    public abstract boolean isLooping();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void prepare();

    public abstract void release();

    public abstract void seekTo(int msec);

    public abstract void setDataSource(String path);

    public abstract void setLooping(boolean looping);

    public abstract void setVolume(float left, float right);

    public abstract void start();

    public abstract void stop();
}
