/*
 * Account details reported by DisabledNicoNico.getProgramItem. Every text field is an empty string
 * and the premium type is REGULAR.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumType;

final class DisabledPremiumAccountInfo implements PremiumAccountInfo {
    final DisabledNicoNico disabledNicoNico;

    DisabledPremiumAccountInfo(final DisabledNicoNico disabledNicoNico) {
        this.disabledNicoNico = disabledNicoNico;
    }

    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final String getNickname() {
        return "";
    }

    @Override
    public final String getAvatarUrl() {
        return "";
    }

    @Override
    public final String getProfileText() {
        return "";
    }

    @Override
    public final PremiumType getPremiumType() {
        // Returns REGULAR rather than null, so callers switching on the type get a defined
        // constant.
        return PremiumType.REGULAR;
    }
}
