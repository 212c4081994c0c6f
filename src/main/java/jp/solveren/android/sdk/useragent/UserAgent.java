/*
 * Builds one user-agent string once, at class initialisation, from fixed name, platform and
 * version parts plus the device's OS release and model, leaving the {language} placeholder in the
 * text.
 */
package jp.solveren.android.sdk.useragent;

import android.os.Build;

/**
 * システムのユーザーエージェント。
 */
public final class UserAgent {
    /**
     * For example, OS release 13 and model X1 give "Niconico/1.0 (Linux; U; Android 13;
     * {language}; android_sdk X1) Version/1.08".
     */
    private static final String EXPLORER_NAME = "Niconico";
    private static final String EXPLORER_VERSION = "1.0";
    private static final String PLATFORM_NAME = "Linux";
    private static final String SITE = "android_sdk";
    private static final String RENDERING_ENGINE = "U";

    // {language} はここでは置換しない
    public static final String userAgent =
            (EXPLORER_NAME + "/" + EXPLORER_VERSION +
                    " (" + PLATFORM_NAME +
                    "; " + RENDERING_ENGINE +
                    "; Android {os_version}" +
                    "; {language}" +
                    "; {site} {device})" +
                    " Version/{app_version}")
                    .replace("{os_version}", Build.VERSION.RELEASE)
                    .replace("{site}", SITE)
                    .replace("{device}", Build.MODEL)
                    .replace("{app_version}", "1.08");
}
