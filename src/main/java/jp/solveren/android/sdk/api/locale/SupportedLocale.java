package jp.solveren.android.sdk.api.locale;

import java.util.Locale;

/**
 * サポートする言語・ロケールを定義した不変のクラス。
 */
public enum SupportedLocale {

    /**
     * 日本語
     */
    JA_JP("ja-jp"),

    /**
     * 中国語
     */
    ZH_TW("zh-tw"),

    /**
     * 英語
     */
    EN_US("en-us");

    /**
     * サービスでの Locale.
     */
    private final String code;

    /**
     * コンストラクタ。
     *
     * @param code サービスでの Locale
     */
    SupportedLocale(String code) {
        // This code is the string sent to the service; it is not the form that java.util.Locale
        // produces.
        this.code = code;
    }

    /**
     * サービスでの Locale を取得する。
     *
     * @return サービスでの Locale
     */
    public final String getCode() {
        // Returns a lowercase language-country string, for example "zh-tw" for ZH_TW.
        return code;
    }

    /**
     * java.util.Locale から対応する SupportedLocale を取得する。
     *
     * <ul>
     * <li>Locale#JAPAN または Locale#JAPANESE が指定された場合: {@link #JA_JP}</li>
     * <li>言語が中国語で、国が香港・マカオ・台湾の場合: {@link #ZH_TW}</li>
     * <li>それ以外が指定された場合: {@link #EN_US}</li>
     * </ul>
     *
     * @param locale 解析する java.util.Locale
     * @return 対応する SupportedLocale
     */
    public static SupportedLocale fromLocale(Locale locale) {
        // A null locale throws NullPointerException here. Both fields are lowercased so the checks
        // do not depend on case.
        final String language = locale.getLanguage().toLowerCase();
        final String country = locale.getCountry().toLowerCase();
        // equals compares the language, the country and the variant. So plain "ja" or "ja_JP"
        // match, but "ja_US" falls through to EN_US.
        if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
            return SupportedLocale.JA_JP;
        } else if ("zh".equals(language) && ("hk".equals(country)
            || "mo".equals(country)
            || "tw".equals(country))) {
            return SupportedLocale.ZH_TW;
        }
        // Every unmatched locale, including an empty one, falls back to EN_US.
        return SupportedLocale.EN_US;
    }
}
