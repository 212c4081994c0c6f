/*
 * Abstract base for Nicobus errors. Its only constructor takes a description, so every subclass
 * must pass one up to ApiError.
 */
package jp.solveren.android.sdk.api.error.nicobus;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ニコバスのエラーを通知する例外オブジェクトの基底クラス。
 *
 */
public abstract class NicobusException extends ApiError {

    /**
     * コンストラクタ。
     *
     * @param detailMessage 事象の説明
     */
    public NicobusException(String detailMessage) {
        super(detailMessage);
    }
}
