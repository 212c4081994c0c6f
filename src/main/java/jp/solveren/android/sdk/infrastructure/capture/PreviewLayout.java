/*
 * Computes where the captured screen image and the camera preview sit on a drawing surface, as a
 * screen rect and a preview rect plus the surface size. In split layout the screen is fitted to
 * the camera's aspect ratio and a square preview goes in the bottom-right corner. Otherwise the
 * screen covers the whole surface and the preview rect stays empty.
 */
package jp.solveren.android.sdk.infrastructure.capture;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * プレビューの表示位置を表すクラス
 */
public final class PreviewLayout {

    private final Point previewSize;
    private final Rect screenRect;
    private final Rect previewRect;

    /**
     * プレビューのレイアウト情報を構築します。
     *
     * @param width プレビュー描画先サーフェスの幅
     * @param height プレビュー描画先サーフェスの縦幅
     */
    public PreviewLayout(int width, int height) {
        this.previewSize = new Point(width, height);
        this.screenRect = new Rect(0, 0, width, height);
        // Left as an all-zero rect, meaning no preview area.
        this.previewRect = new Rect();
    }

    /**
     * Copies the point and both rects into new objects, so changing a copy's rects leaves the
     * original untouched.
     */
    public PreviewLayout(PreviewLayout original) {
        this.previewSize = new Point(original.previewSize);
        this.screenRect = new Rect(original.screenRect);
        this.previewRect = new Rect(original.previewRect);
    }

    /**
     * プレビューのレイアウト情報を構築します。
     *
     * @param displayOptions 表示オプション
     * @param previewWidth プレビュー描画先サーフェスの幅
     * @param previewHeight プレビュー描画先サーフェスの縦幅
     * @param width カメラ映像サイズ（横面）
     * @param height カメラ映像サイズ（縦面）
     */
    public PreviewLayout(DisplayOptions displayOptions
            , int previewWidth
            , int previewHeight
            , int width
            , int height
    ) {
        // short and long sides of the camera image
        final int cameraWidth = Math.min(width, height);
        final int cameraHeight = Math.max(width, height);

        this.previewSize = new Point(previewWidth, previewHeight);
        this.screenRect = new Rect();
        this.previewRect = new Rect();
        if (displayOptions.isSplitLayout()) {
            // Split layout. Screen centered in portrait, or at top-left otherwise; preview at bottom-right.
            final int margin = 3;
            if (displayOptions.isPortrait()) {
                screenRect.top = 0;
                screenRect.bottom = previewHeight;
                // The width is fitted to the camera's short-to-long ratio at full height, then
                // centered. For example, a 512x288 surface with a 160x90 camera gives 288*90/160 =
                // 162, left (512-162)/2 = 175 and right 337.
                final int screenWidth = (int) ((previewHeight * (double) cameraWidth) / cameraHeight);
                screenRect.left = (previewWidth - screenWidth) / 2;
                screenRect.right = screenRect.left + screenWidth;
            } else {
                screenRect.left = margin;
                screenRect.top = margin;
                // The screen takes 80% of the width minus both margins. For example, a width of
                // 512 gives (int)(409.6 - 6) = 403, and a 16:9 height of 403*9/16 = 226.
                final int screenWidth = (int) (previewWidth * 0.8 - margin * 2);
                final int screenHeight = screenWidth * 9 / 16;
                // Cameras at 16:9 or wider keep the full width (160x90: 1440 >= 1440). Narrower
                // ones take their width from the height, e.g. 640x480 gives 226*640/480 = 301.
                final int smallWidth = width * 9 >= height * 16 ? screenWidth : (int) ((screenHeight * (double) cameraHeight) / cameraWidth);
                screenRect.left = margin;
                screenRect.right = screenRect.left + smallWidth;
                screenRect.bottom = screenRect.top + screenHeight;
            }
            // 0.19999999999999996 == 1.0 - 0.8 in double arithmetic
            final int size = (int) (previewWidth * 0.19999999999999996) - margin * 2;
            // The preview is a square inset by the margin. For example, a 512x288 surface gives
            // size 96 and the rect (413, 189)-(509, 285).
            previewRect.left = previewWidth - size - margin;
            previewRect.right = previewRect.left + size;
            previewRect.top = previewHeight - size - margin;
            previewRect.bottom = previewRect.top + size;
        } else {
            // Screen fills the whole surface.
            screenRect.left = 0;
            screenRect.right = previewWidth;
            screenRect.top = 0;
            screenRect.bottom = previewHeight;
        }
    }

    /**
     * プレビュー描画先サーフェスの幅・高さを取得します。
     *
     * @return プレビュー描画先サーフェスの幅・高さ
     */
    public final Point getPreviewSize() {
        return previewSize;
    }

    /**
     * スクリーンを表示する領域を取得します。
     *
     * @return スクリーンを表示する領域
     */
    public final Rect getScreenRect() {
        return screenRect;
    }

    /**
     * プレビューを表示する領域を取得します。
     *
     * @return プレビューを表示する領域
     */
    public final Rect getPreviewRect() {
        return previewRect;
    }
}
