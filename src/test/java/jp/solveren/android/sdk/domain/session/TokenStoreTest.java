package jp.solveren.android.sdk.domain.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.account.AccountInfoImpl;
import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumAccountInfoImpl;
import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.domain.user.ArchivedUserInfoStore;

/**
 * The stores that keep the sign-in across runs: what one instance saves, the next one reads; a
 * clear is kept too.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void oauthTokenSurvivesARestartAndClearForgetsIt() {
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(1893456000000L);
        new OAuthTokenStore(context).save(new AccountInfoImpl("at1", "Bearer", expiry, "rt1", "user", "id1"));

        OAuthTokenStore restarted = new OAuthTokenStore(context);
        assertTrue(restarted.hasToken());
        AccountInfo token = restarted.get();
        assertEquals("at1", token.getId());
        assertEquals("rt1", token.getAvatarUrl());
        assertEquals("Bearer", token.getNickname());
        assertEquals(1893456000000L, token.getRegisteredAt().getTimeInMillis());

        restarted.clear();
        assertFalse(restarted.hasToken());
        assertNull(restarted.get());
        assertFalse(new OAuthTokenStore(context).hasToken());
    }

    @Test
    public void userInfoKeepsIdAndNicknameApart() {
        new ArchivedUserInfoStore(context).setUserInfo(
                new PremiumAccountInfoImpl("12345", "nick", "small.png", "large.png", "premium"));
        PremiumAccountInfo user = new ArchivedUserInfoStore(context).getUserInfo();
        assertEquals("12345", user.getId());
        assertEquals("nick", user.getNickname());
        assertEquals("small.png", user.getAvatarUrl());
        assertEquals("large.png", user.getProfileText());
        assertEquals(PremiumType.PREMIUM, user.getPremiumType());
    }
}
