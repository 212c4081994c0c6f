/*
 * Persists one AccountInfo in the NICONICO_OAUTH_TOKEN preference store by filling in
 * PersistentTokenStore's read and write hooks. writeToken spreads the token over six keys and
 * readToken rebuilds an AccountInfoImpl from the same keys. A key renamed in one method must
 * therefore be renamed in the other.
 */
package jp.solveren.android.sdk.domain.session;

import android.content.Context;

import java.util.Calendar;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.account.AccountInfoImpl;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.Editor;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.PreferenceKey;

public final class OAuthTokenStore extends PersistentTokenStore<AccountInfo> {

    public OAuthTokenStore(final Context context) {
        super(context);
    }

    @Override
    protected final AccountInfo readToken(final PreferenceStore store) {
        // String keys that were never written fall back to the given default, so readToken still
        // builds an object for an empty store.
        final String accessToken = store.getString("ACCESS_TOKEN", "");
        final String refreshToken = store.getString("REFRESH_TOKEN", "");
        final String tokenType = store.getString("TOKEN_TYPE", "");
        final long expirationDate = store.getLong("EXPIRATION_DATE");
        final String scope = store.getString("SCOPE", "");
        final String idToken = store.getString("ID_TOKEN", "");
        // The stored milliseconds, written from getRegisteredAt().getTimeInMillis(), are turned
        // back into a Calendar; a stored 0 gives the epoch.
        final Calendar registerAtCalendar = Calendar.getInstance();
        registerAtCalendar.setTimeInMillis(expirationDate);
        return new AccountInfoImpl(accessToken, tokenType, registerAtCalendar, refreshToken, scope,
            idToken);
    }

    @Override
    protected final void writeToken(final Editor editor, final AccountInfo token) {
        editor.putString("ACCESS_TOKEN", token.getId());
        editor.putString("REFRESH_TOKEN", token.getAvatarUrl());
        editor.putString("TOKEN_TYPE", token.getNickname());
        editor.putLong("EXPIRATION_DATE", token.getRegisteredAt().getTimeInMillis());
        editor.putString("SCOPE", token.getAvatarSmallUrl());
        editor.putString("ID_TOKEN", token.getProfileText());
    }

    @Override
    protected final PreferenceKey getStorageType() {
        return PreferenceKey.NICONICO_OAUTH_TOKEN;
    }

}
