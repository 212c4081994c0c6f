package jp.solveren.android.sdk;

/**
 * All preview position, size and border values are applied by the implementation. Units differ:
 * position and width are px, height and margin are dp.
 */
public interface NicoNicoCamera {
    /**
     * マイクの利用が許可されているか否か
     */
    public abstract boolean isAudioRecordingSupported();
    
    /**
     * カメラの利用が許可されているか否か
     */
    public abstract boolean isVideoRecordingSupported();
    
    /**
     * カメラが起動しているか否か
     */
    public abstract boolean isRunning();
    
    /**
     * カメラのプレビュー表示モードを設定します。<br>
     * プレビューの表示位置は、 <br>
     * setPreviewPositionX:, <br>
     * setPreviewPositionY:, <br>
     * setPreviewGravity:, <br>
     * setPreviewMargin:, <br>
     * setPreviewWidth:, <br>
     * setPreviewHeight: <br>
     * のいずれかで指定します。<br>
     * <br>
     * プレビューの表示サイズは、 <br>
     * setPreviewWidth:, <br>
     * setPreviewHeight: <br>
     * で指定します。<br>
     */
    public abstract boolean isPreviewVisible();
    
    /**
     * カメラのプレビュー表示モードを設定します。<br>
     * プレビューの表示位置は、 <br>
     * setPreviewPositionX:, <br>
     * setPreviewPositionY:, <br>
     * setPreviewGravity:, <br>
     * setPreviewMargin:, <br>
     * setPreviewWidth:, <br>
     * setPreviewHeight: <br>
     * のいずれかで指定します。<br>
     * <br>
     * プレビューの表示サイズは、 <br>
     * setPreviewWidth:, <br>
     * setPreviewHeight: <br>
     * で指定します。<br>
     */
    public abstract void setPreviewVisible(boolean previewVisible);
    
    /**
     * カメラのフレームレートを指定します。<br>
     * 値は、秒間15か30でのみ指定可能です。<br>
     * 既定値は、30fps(30)です。<br>
     */
    public abstract void setFramesPerSecond(int framesPerSecond);
    
    /**
     * カメラのフレームレートを取得します。<br>
     */
    public abstract int getFramesPerSecond();
    
    /**
     * マイクのゲインを指定します。<br>
     * 値は、 <br>
     * ソフトウェアゲイン: 1.0、 <br>
     * ミュート: 0.0、<br>
     * とすることで設定可能です。<br>
     * ソフトウェアゲインは、ミュート〜ソフトウェアゲインの範囲で指定できます。<br>
     * 既定値は、ソフトウェアゲイン(1.0)です。<br>
     */
    public abstract void setMicrophoneGain(float gain);
    
    /**
     * マイクのゲインを取得します。<br>
     */
    public abstract float getMicrophoneGain();
    
    /**
     * カメラのプレビュー表示位置の縦軸指定
     */
    public static final float PREVIEW_POSITION_NEGATIVE = -3.4028235E38f;
    
    /**
     * カメラのプレビュー左上のX座標を指定します。<br>
     * 値は、px指定で指定します。<br>
     * 既定値はNicoNicoOverlapPreviewPositionNegativeです。<br>
     */
    public abstract void setPreviewPositionX(float previewPositionX);
    
    /**
     * カメラのプレビュー左上のX座標を取得します。<br>
     */
    public abstract float getPreviewPositionX();
    
    /**
     * カメラのプレビュー左上のY座標を指定します。<br>
     * 値は、px指定で指定します。<br>
     * 既定値はNicoNicoOverlapPreviewPositionNegativeです。<br>
     */
    public abstract void setPreviewPositionY(float previewPositionY);
    
    /**
     * カメラのプレビュー左上のY座標を取得します。<br>
     */
    public abstract float getPreviewPositionY();
    
    public static enum OverlapPreviewGravity {
        /**
         * The default is BottomRight, and it applies when no explicit X or Y position is set.
         */
        TopLeft, TopRight, BottomLeft, BottomRight, 
    }
    
    /**
     * プレビューのAutoLayout設定を行います。<br>
     * 既定値は右下(NicoOverlapPreviewGravityBottomRight)です。<br>
     */
    public abstract void setPreviewGravity(OverlapPreviewGravity previewGravity);
    
    public abstract OverlapPreviewGravity getPreviewGravity();
    
    /**
     * プレビューのAutoLayout設定を行った際の外部余白をdp指定します。<br>
     * 既定値はNicoNicoOverlapPreviewPositionNegativeです。<br>
     */
    public abstract void setPreviewMargin(float previewMargin);
    
    /**
     * プレビューのAutoLayout設定を行った際の外部余白をdp指定します。<br>
     */
    public abstract float getPreviewMargin();
    
    /**
     * カメラのプレビュー幅をpx指定します。<br>
     * 既定値はカメラ解像度と同じ幅です。<br>
     */
    public abstract void setPreviewWidth(float previewWidth);
    
    /**
     * カメラのプレビュー幅をpx指定します。<br>
     */
    public abstract float getPreviewWidth();
    
    /**
     * カメラのプレビューの高さをdp指定します。<br>
     * 既定値はカメラ解像度と同じ高さです。<br>
     */
    public abstract void setPreviewHeight(float previewHeight);
    
    /**
     * カメラのプレビューの高さをdp指定します。<br>
     */
    public abstract float getPreviewHeight();
    
    /**
     * プレビュー枠の線の太さをpx指定します。<br>
     * 既定値は0です。
     */
    public abstract void setPreviewBorderWidth(float previewBorderWidth);
    
    /**
     * プレビュー枠の線の太さをpx指定します。
     */
    public abstract float getPreviewBorderWidth();
    
    /**
     * プレビュー枠の色を指定します。
     * 既定値は黒、不透明(0xFF000000)です。
     * 第1引数のalphaには0-255の範囲で透明度を指定します。（0が完全透明、255が完全不透明）
     * 第2引数のredには0-255の範囲で赤色を指定します。
     * 第3引数のgreenには0-255の範囲で緑色を指定します。
     * 第4引数のblueには0-255の範囲で青色を指定します。
     */
    public abstract void setPreviewBorderColor(int alpha, int red, int green, int blue);
    
    /**
     * プレビュー枠の色を指定します。
     */
    public abstract int getPreviewBorderColor();
}
