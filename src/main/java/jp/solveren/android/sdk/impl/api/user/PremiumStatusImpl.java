/*
 * Immutable pairing of a premium type with an expiry Calendar, as built by PremiumParser; the
 * Calendar is null when the response had no expireTime. The PremiumStatus interface exposes only
 * the type.
 */
package jp.solveren.android.sdk.impl.api.user;

import java.util.Calendar;

import jp.solveren.android.sdk.account.PremiumType;

/**
 * プレミアム情報の実装。
 */
public final class PremiumStatusImpl implements PremiumStatus {

    /**
     * コンストラクタ。
     * @param type プレミアムタイプ。
     * @param expireTime 有効期限。
     */
    public PremiumStatusImpl(PremiumType type, Calendar expireTime) {
        this.type = type;
        this.expireTime = expireTime;
    }

    @Override
    public final PremiumType getType() {
        return type;
    }

    private final PremiumType type;
    private final Calendar expireTime;
}
