/*
 * Lists the services that publishing can target; LIVE is the only one.
 */
package jp.solveren.android.sdk;

public enum NicoNicoAvailableServiceType {
    /** 配信できるサービスはニコニコ生放送 */
    LIVE,
}
