/*
 * Process-wide debug switch held in a mutable static field; it stays off until some code sets it.
 */
package jp.solveren.android.sdk.api.state;

public final class DebugConfig {

    public static boolean enabled = false;
}
