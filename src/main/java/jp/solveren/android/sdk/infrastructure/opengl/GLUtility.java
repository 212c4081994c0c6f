/*
 * Static wrappers that forward vertex-array-object calls and a cropped bitmap upload to native
 * methods.
 */
package jp.solveren.android.sdk.infrastructure.opengl;

import android.graphics.Bitmap;

public class GLUtility {

    public static void bindVertexArray(int array) {

        native_bindVertexArrayOES(array);
    }

    public static void genVertexArrays(int[] arrays) {

        native_genVertexArraysOES(arrays);
    }

    public static void texSubImage2D(int xoffset, int yoffset, Bitmap bitmap, int x, int y, int width, int height) {
        // Fixes the target to TEXTURE_2D and the mip level to 0, and passes the source rectangle
        // x, y, width, height and the destination offsets through unchanged.
        native_texSubImage2DCrop(3553 /* TEXTURE_2D */, 0, xoffset, yoffset, bitmap, x, y, width, height);
    }

    private static native void native_bindVertexArrayOES(int array);

    private static native void native_genVertexArraysOES(int[] arrays);

    private static native void native_texSubImage2DCrop(int target, int level, int xoffset, int yoffset, Bitmap bitmap, int x, int y, int width, int height);
}
