/*
 * Passes each player call straight to one Android MediaPlayer created with this object, so the
 * platform's own state order applies: setDataSource, then prepare, then start. IOExceptions from
 * loading or preparing are logged and swallowed, so a caller learns of a bad path only when later
 * calls fail.
 */
package jp.solveren.android.sdk.bindings.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * Android の MediaPlayer でそのまま再生するプレイヤー。パスが "/" で始まればファイル、それ以外はアセット。
 */
public class AndroidMediaPlayer implements NicoMediaPlayerItf {

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();

    public AndroidMediaPlayer(Context context) {
        this.context = context;
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void pause() {
        // Pausing only while playing turns a pause in any other state into a no-op instead of a
        // platform state error.
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void prepare() {
        try {
            player.prepare();
        } catch (IOException e) {
            Logger.postReleaseWarn("MediaPlayer::prepare() error.", e);
        }
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public void setDataSource(String path) {
        try {
            if (path.startsWith("/")) {
                player.setDataSource(path);
            } else {
                // A path without a leading "/" names an asset; its descriptor gives an offset and
                // length inside the package, and the player keeps what it needs from it, so the
                // descriptor can be closed once setDataSource returns.
                final AssetFileDescriptor afd = context.getAssets().openFd(path);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
        } catch (IOException e) {
            Logger.postReleaseWarn("MediaPlayer::setDataSource() error.", e);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }
}
