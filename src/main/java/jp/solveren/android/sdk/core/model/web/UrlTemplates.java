package jp.solveren.android.sdk.core.model.web;

/**
 * URL templates of the service's web pages; {language} is replaced with a supported locale code.
 */
public final class UrlTemplates {

    /**
     * {language} must be replaced before use, because braces are not valid in a host name.
     */
    public static final String LOCALIZED_BASE_URL = "http://{language}.solveren.jp";

    private UrlTemplates() {
    }
}
