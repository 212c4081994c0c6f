/*
 * Saves one account's info under five fixed string keys in a PreferenceStore and rebuilds a
 * PremiumAccountInfoImpl from them. Missing keys read as empty strings, so getUserInfo still
 * returns an object before anything has been saved.
 */
package jp.solveren.android.sdk.domain.user;

import android.content.Context;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfoImpl;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;

public final class ArchivedUserInfoStore implements UserInfoStore {

    private final Context context;

    private final PreferenceStore archive;

    public ArchivedUserInfoStore(Context context) {
        this.context = context;
        archive = new PreferenceStore(context, PreferenceStore.PreferenceKey.ARCHIVED_USER_INFO);
    }

    @Override
    public final PremiumAccountInfo getUserInfo() {
        // The constructor arguments are read in the key order niconicoid, nickname,
        // smallthumbnailurl, thumbnailurl, ispremium. These keys must match the ones setUserInfo
        // writes.
        return new PremiumAccountInfoImpl(
                archive.getString("niconicoid", ""),
                archive.getString("nickname", ""),
                archive.getString("smallthumbnailurl", ""),
                archive.getString("thumbnailurl", ""),
                archive.getString("ispremium", ""));
    }

    @Override
    public final void setUserInfo(PremiumAccountInfo userInfo) {
        PreferenceStore.Editor editor = archive.edit();

        editor.putString("nickname", userInfo.getNickname());
        editor.putString("niconicoid", userInfo.getId());
        editor.putString("smallthumbnailurl", userInfo.getAvatarUrl());
        // Profile text is stored under thumbnailurl and the avatar URL under smallthumbnailurl;
        // getUserInfo reads those keys back into the matching constructor positions.
        editor.putString("thumbnailurl", userInfo.getProfileText());
        // The premium type is stored as its toString text and comes back as that string, not as
        // the original object.
        editor.putString("ispremium", userInfo.getPremiumType().toString());

        // The five values are written together by commit.
        editor.commit();
    }
}
