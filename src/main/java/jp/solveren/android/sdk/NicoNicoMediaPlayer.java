/*
 * Plays a sound file by passing every call to a player object obtained from AudioSystem at
 * construction time. Use follows the order its own docs give: setDataSource, then prepare, then
 * start. While a sound is loaded, pause, seekTo, stop, setLooping and setVolume can be called, and
 * release frees the resources at the end.
 */
package jp.solveren.android.sdk;

import android.content.Context;

import jp.solveren.android.sdk.bindings.android.NicoMediaPlayerItf;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;

/**
 * サウンド再生クラス。
 */
public class NicoNicoMediaPlayer {
    /**
     * Final and set once in the constructor; every method forwards to it, so this class keeps no
     * playback state of its own.
     */
    private final NicoMediaPlayerItf player;
    
    public NicoNicoMediaPlayer(Context context) {
        // The Context is only passed on to AudioSystem here and is not stored in a field.
        player = AudioSystem.createNicoMediaPlayer(context);
    }
    
    /**
     * リソースを解放します。
     */
    public void release() {
        player.release();
    }
    
    /**
     * サウンドファイルを設定します。
     */
    public void setDataSource(final String filePath) {
        player.setDataSource(filePath);
    }
    
    /**
     * ループ再生が有効又は無効
     */
    public boolean isLooping() {
        return player.isLooping();
    }
    
    /**
     * ループ再生を有効（true)又は無効(false)にします
     */
    public void setLooping(final boolean looping) {
        player.setLooping(looping);
    }
    
    /**
     * サウンド再生を開始する前にサウンドファイルの読み込みを行います。
     */
    public void prepare() {
        player.prepare();
    }
    
    /**
     * サウンドの再生を開始します。
     */
    public void start() {
        player.start();
    }
    
    /**
     * サウンドの再生を停止します。
     */
    public void stop() {
        player.stop();
    }
    
    /**
     * サウンドの再生中状態か
     */
    public boolean isPlaying() {
        return player.isPlaying();
    }
    
    /**
     * サウンドの再生を一時停止します。
     */
    public void pause() {
        player.pause();
    }
    
    /**
     * サウンドの再生位置を設定します。(ミリ秒指定)
     * 
     * @param msec ミリ秒
     */
    public void seekTo(final int msec) {
        // msec is in milliseconds, so 1500 seeks to one and a half seconds into the sound.
        player.seekTo(msec);
    }
    
    /**
     * サウンドの再生音量を指定します。
     * 指定は左右別々になります。
     * 
     * @param left  左の音量　0.0〜1.0 実装はされているが、Androidのバージョンによっては、Min0.0 or 0.0固定 Max 1.0 or 0.5
     * @param right 右の音量　0.0〜1.0 実装はされているが、Androidのバージョンによっては、Min0.0 or 0.0固定 Max 1.0 or 0.5
     */
    public void setVolume(final float left, final float right) {
        // Left and right are passed on separately; for example, (1.0f, 0.0f) asks for sound on the
        // left channel only.
        player.setVolume(left, right);
    }
}
