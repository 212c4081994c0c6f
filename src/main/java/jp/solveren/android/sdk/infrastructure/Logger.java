/*
 * Static logging front end that forwards to one shared backend installed with setInstance. The d,
 * i, w, e and v methods write only when a backend is set and its isEnabled returns true, and they
 * pass the caller's key straight through. The postRelease methods ignore isEnabled. They pick a
 * frame from the current stack, prefix the message with that frame's class and method, and write
 * under a fixed tag per level. They do nothing only when no backend is set. Subclasses supply the
 * level-specific write methods and the enable check.
 */
package jp.solveren.android.sdk.infrastructure;

import jp.solveren.android.sdk.api.util.Strings;

public abstract class Logger {
    /**
     * Shared backend for every static method; while it is null, all logging calls write nothing.
     */
    private static Logger instance = null;

    // 呼び出し元のスタック要素を取得する。3 はこのメソッドと呼び出し経路の分
    private static StackTraceElement getCallerElement(int nest) {
        // With nest 1, which the overloads without a nest argument pass, this reads stack index 4,
        // one frame further toward the outer callers than nest 0. An index beyond the stack depth
        // throws ArrayIndexOutOfBoundsException.
        return Thread.currentThread().getStackTrace()[nest + 3];
    }

    private static String formatMessage(StackTraceElement element, String message) {
        // Joins the frame's fully qualified class name and method name with '#' after a fixed
        // prefix, then appends the message.
        return Strings.format("NicoNico: %s#%s %s", element.getClassName(), element.getMethodName(), message);
    }

    /**
     * Unlike the d/i/w/e/v methods, this and the other postRelease writers never consult
     * isEnabled, so their entries are written even when debug output is off.
     */
    private static void logPostReleaseInfo(String message, StackTraceElement element) {
        if (instance != null) {
            if (element != null) {
                instance.writeInfo("postReleaseInfo", formatMessage(element, message));
            }
        }
    }
    private static void logPostReleaseWarnWithThrowable(String message, StackTraceElement element, Throwable throwable) {
        if (instance != null) {
            if (element != null) {
                instance.writeWarn("postReleaseWarn", formatMessage(element, message), throwable);
            }
        }
    }

    private static void logPostReleaseWarn(String message, StackTraceElement element) {
        if (instance != null) {
            if (element != null) {
                instance.writeWarn("postReleaseWarn", formatMessage(element, message));
            }
        }
    }

    private static void logPostReleaseErrorWithThrowable(String message, StackTraceElement element, Throwable throwable) {
        if (instance != null) {
            if (element != null) {
                instance.writeError("postReleaseError", formatMessage(element, message), throwable);
            }
        }
    }

    private static void logPostReleaseError(String message, StackTraceElement element) {
        if (instance != null) {
            if (element != null) {
                instance.writeError("postReleaseError", formatMessage(element, message));
            }
        }
    }

    /**
     * Each level method checks isLoggerOutputEnabled first, so with no backend or with output
     * disabled the call is a no-op and any throwable goes unlogged.
     */
    public static void d(String key, String message) {
        if (isLoggerOutputEnabled()) {
            instance.writeDebug(key, message);
        }
    }

    public static void d(String key, String message, Throwable throwable) {
        if (isLoggerOutputEnabled()) {
            instance.writeDebug(key, message, throwable);
        }
    }

    public static void e(String key, String message) {
        if (isLoggerOutputEnabled()) {
            instance.writeError(key, message);
        }
    }

    public static void e(String key, String message, Throwable throwable) {
        if (isLoggerOutputEnabled()) {
            instance.writeError(key, message, throwable);
        }
    }

    public static void i(String key, String message) {
        if (isLoggerOutputEnabled()) {
            instance.writeInfo(key, message);
        }
    }

    public static void i(String key, String message, Throwable throwable) {
        if (isLoggerOutputEnabled()) {
            instance.writeInfo(key, message, throwable);
        }
    }

    public static void postReleaseError(String message) {
        // Equivalent to postReleaseError(message, 1): both reach getCallerElement through one
        // public frame, so nest 1 selects the same stack entry.
        logPostReleaseError(message, getCallerElement(1));
    }

    /**
     * Each extra level of nest skips one more frame toward the outer callers. The stack trace is
     * built even when no backend is set, because the instance check happens afterwards.
     */
    public static void postReleaseError(String message, int nest) {
        logPostReleaseError(message, getCallerElement(nest));
    }

    public static void postReleaseError(String message, int nest, Throwable throwable) {
        logPostReleaseErrorWithThrowable(message, getCallerElement(nest), throwable);
    }

    public static void postReleaseError(String message, Throwable throwable) {
        logPostReleaseErrorWithThrowable(message, getCallerElement(1), throwable);
    }

    public static void postReleaseInfo(String message) {
        logPostReleaseInfo(message, getCallerElement(1));
    }

    public static void postReleaseInfo(String message, int nest) {
        logPostReleaseInfo(message, getCallerElement(nest));
    }

    public static void postReleaseWarn(String message) {
        logPostReleaseWarn(message, getCallerElement(1));
    }

    public static void postReleaseWarn(String message, int nest) {
        logPostReleaseWarn(message, getCallerElement(nest));
    }

    public static void postReleaseWarn(String message, int nest, Throwable throwable) {
        logPostReleaseWarnWithThrowable(message, getCallerElement(nest), throwable);
    }

    public static void postReleaseWarn(String message, Throwable throwable) {
        logPostReleaseWarnWithThrowable(message, getCallerElement(1), throwable);
    }

    public static void setInstance(Logger instance) {
        // Replaces the backend for all later calls; passing null makes every logging method a
        // no-op.
        Logger.instance = instance;
    }

    public static void v(String key, String message) {
        if (isLoggerOutputEnabled()) {
            instance.writeVerbose(key, message);
        }
    }

    public static void v(String key, String message, Throwable throwable) {
        if (isLoggerOutputEnabled()) {
            instance.writeVerbose(key, message, throwable);
        }
    }

    public static void w(String key, String message) {
        if (isLoggerOutputEnabled()) {
            instance.writeWarn(key, message);
        }
    }

    public static void w(String key, String message, Throwable throwable) {
        if (isLoggerOutputEnabled()) {
            instance.writeWarn(key, message, throwable);
        }
    }

    /**
     * Consulted only through isLoggerOutputEnabled, and so only by the d/i/w/e/v methods.
     */
    protected abstract boolean isEnabled();

    protected abstract void writeVerbose(String key, String message);

    protected abstract void writeVerbose(String key, String message, Throwable throwable);

    protected abstract void writeInfo(String key, String message);

    protected abstract void writeInfo(String key, String message, Throwable throwable);

    protected abstract void writeDebug(String key, String message);

    protected abstract void writeDebug(String key, String message, Throwable throwable);

    protected abstract void writeError(String key, String message);

    protected abstract void writeError(String key, String message, Throwable throwable);

    protected abstract void writeWarn(String key, String message);

    protected abstract void writeWarn(String key, String message, Throwable throwable);

    public static boolean isLoggerOutputEnabled() {
        // Short-circuits on a null instance, so isEnabled is never called before a backend is
        // installed.
        return instance != null && instance.isEnabled();
    }
}
