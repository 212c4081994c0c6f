/*
 * Concrete Logger backend that sends each level to the matching android.util.Log call, using the
 * caller's key as the tag. initialize installs a single instance as Logger's shared backend. After
 * that, Logger's static d/i/w/e/v calls reach the write methods here only while
 * DebugConfig.enabled is true. The postRelease calls reach them regardless of that flag.
 */
package jp.solveren.android.sdk.infrastructure;

import android.util.Log;

import jp.solveren.android.sdk.api.state.DebugConfig;

/**
 * Android のログへ出力するロガー。
 */
public final class AndroidLogger extends Logger {
    /**
     * Guards initialize so only the first call creates and installs a backend; later calls do
     * nothing.
     */
    private static boolean initialized = false;

    /**
     * ロガーの初期化。
     */
    public static void initialize() {
        if (!initialized) {
            initialized = true;
            AndroidLogger.setInstance(new AndroidLogger());
        }
    }

    @Override
    protected final void writeVerbose(String key, String message) {
        Log.v(key, message);
    }

    @Override
    protected final void writeVerbose(String key, String message, Throwable throwable) {
        Log.v(key, message, throwable);
    }

    @Override
    protected final void writeInfo(String key, String message) {
        Log.i(key, message);
    }

    @Override
    protected final void writeInfo(String key, String message, Throwable throwable) {
        Log.i(key, message, throwable);
    }

    @Override
    protected final void writeDebug(String key, String message) {
        Log.d(key, message);
    }

    @Override
    protected final void writeDebug(String key, String message, Throwable throwable) {
        Log.d(key, message, throwable);
    }

    @Override
    protected final void writeError(String key, String message) {
        Log.e(key, message);
    }

    @Override
    protected final void writeError(String key, String message, Throwable throwable) {
        Log.e(key, message, throwable);
    }

    @Override
    protected final void writeWarn(String key, String message) {
        Log.w(key, message);
    }

    @Override
    protected final void writeWarn(String key, String message, Throwable throwable) {
        Log.w(key, message, throwable);
    }

    @Override
    protected final boolean isEnabled() {
        // The flag is read on every gated Logger call, so changing DebugConfig.enabled takes
        // effect at once without reinstalling the logger.
        return DebugConfig.enabled;
    }
}
