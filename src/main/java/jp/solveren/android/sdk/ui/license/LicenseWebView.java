/*
 * License screen: an AnnounceView whose page is the license HTML bundled as a raw app resource,
 * loaded through WebView's android_res file URL with no extra WebView settings.
 */
package jp.solveren.android.sdk.ui.license;

import android.content.Context;
import android.webkit.WebView;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.announce.AnnounceView;

public final class LicenseWebView extends AnnounceView {

    public LicenseWebView(Context context, ApiEnvironment environment) {
        super(context, environment);
    }

    @Override
    protected void onWebViewCreated(WebView webView) {
        // 追加の設定は行わない
    }

    @Override
    protected String getUrl(ApiEnvironment environment) {
        return "file:///android_res/raw/niconico_sdk_prefix_license.html";
    }
}
