package jp.solveren.android.sdk.impl.api.user;

import jp.solveren.android.sdk.account.PremiumType;

/**
 * プレミアム情報。
 */
public interface PremiumStatus {

    /**
     * プレミアムタイプを取得します。
     * @return プレミアムタイプ。
     */
    PremiumType getType();
}
