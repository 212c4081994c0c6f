package jp.solveren.android.sdk.api.error.gadget;

import jp.solveren.android.sdk.api.error2.ApiError;

/**
 * ガジェットのエラーを通知する例外オブジェクトの基底クラス。
 *
 */
public abstract class GadgetException extends ApiError {
}
