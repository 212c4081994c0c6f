package jp.solveren.android.sdk.domain.user;

import jp.solveren.android.sdk.core.account.model.UserInfo;

/**
 * Read and write access to the signed-in user's profile.
 */
public interface UserInfoStore {
    UserInfo getUserInfo();

    void setUserInfo(UserInfo userInfo);
}
