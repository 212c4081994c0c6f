/*
 * Reads and replaces one stored PremiumAccountInfo.
 */
package jp.solveren.android.sdk.domain.user;

import jp.solveren.android.sdk.account.PremiumAccountInfo;

public interface UserInfoStore {
    PremiumAccountInfo getUserInfo();

    void setUserInfo(PremiumAccountInfo userInfo);
}
