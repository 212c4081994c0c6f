/*
 * Copies part of a bitmap into a GL texture at a parent item's absolute position, leaving the
 * caller's GL state as it was. uploadTile clears pending GL errors and switches to texture unit 0
 * and the target texture only where they differ. It then performs the sub-image upload and drains
 * and logs the errors that follow. Finally it restores the previous unit and binding, returning
 * false if any GL error appeared after the upload.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.opengl.GLUtility;

public class TextureUploader {

    /**
     * テクスチャの上にビットマップをアップロードする。
     * @param texture テクスチャID
     * @param tileBitmap ビットマップ
     * @param parent 配置先のbound
     * @param sourceRegion ビットマップの切り取り範囲
     */
    public static boolean uploadTile(int texture, Bitmap tileBitmap, BoundedItem parent, BoundedItem sourceRegion) {
        Point absPt = RegionFactory.createPointIn(0, 0, parent);
        float absX = absPt.getX();
        float absY = absPt.getY();
        boolean changeUnit;
        boolean changeBind;
        int lastTexUnit;
        int lastBinding;
        boolean error = false;
        // Draining first means that errors read after the upload belong to it, not to earlier GL
        // calls.
        do {
            // 溜まっているGLエラーを読み捨てる
        } while (GLES20.glGetError() != 0);
        int[] intBuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_ACTIVE_TEXTURE, intBuffer, 0);
        lastTexUnit = intBuffer[0];
        // The active unit and binding are saved so they can be restored at the end; the upload
        // happens on unit 0.
        if (lastTexUnit != GLES20.GL_TEXTURE0) {
            changeUnit = true;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        } else {
            changeUnit = false;
        }
        GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, intBuffer, 0);
        lastBinding = intBuffer[0];
        if (texture != lastBinding) {
            changeBind = true;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        } else {
            changeBind = false;
        }
        int error2;
        GLUtility.texSubImage2D((int) absX, (int) absY, tileBitmap, sourceRegion.getLeft(), sourceRegion.getTop(), sourceRegion.getWidth(), sourceRegion.getHeight());
        // glGetError reports one flag per call, so the loop keeps reading until none are left,
        // logging each.
        while (true) {
            error2 = GLES20.glGetError();
            if (error2 == 0) {
                break;
            }
            Logger.postReleaseError(String.format("error while texSubImage2D error=%d, tex=%d, absX=%f, absY=%f, w=%d, h=%d", error2, texture, absX, absY, tileBitmap.getWidth(), tileBitmap.getHeight()));
            error = true;
        }
        if (changeBind) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lastBinding);
        }
        if (changeUnit) {
            GLES20.glActiveTexture(lastTexUnit);
        }
        return !error;
    }

    private static final String logTag = TextureUploader.class.getSimpleName();

}
