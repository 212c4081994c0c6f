/*
 * Loads the native library once, installing the Android logger first. Success is recorded from the
 * library's own loaded check, so a false result leaves the next call free to try again.
 */
package jp.solveren.android.sdk.infrastructure;

/**
 * ネイティブライブラリとのインタフェースクラス。
 */
public class NativeUtil {
    private static native void native_initializeNative();
    private static native boolean native_isLoaded();

    private static boolean initialized = false;

    /**
     * ネイティブライブラリを読み込み、初期化する。
     */
    public static void initialize() {
        if (!initialized) {
            AndroidLogger.initialize();
            try {
                System.loadLibrary("niconico");
                native_initializeNative();
            } catch (UnsatisfiedLinkError ex) {
                // Left false so that a later initialize call attempts the load again.
                initialized = false;
                return;
            }
            // Reached only when loadLibrary succeeded, so this native call is linked.
            initialized = native_isLoaded();
        }
    }
}
