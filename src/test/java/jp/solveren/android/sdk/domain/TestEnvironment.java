package jp.solveren.android.sdk.domain;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.solveren.android.sdk.account.PremiumAccountInfoImpl;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.auth.session.NiconicoLoginApi;
import jp.solveren.android.sdk.domain.session.BroadcastOptions;
import jp.solveren.android.sdk.domain.session.ConsumerCredentials;
import jp.solveren.android.sdk.domain.session.ContentType;
import jp.solveren.android.sdk.domain.session.TokenCredentials;
import jp.solveren.android.sdk.impl.api.user.PremiumStatus;
import jp.solveren.android.sdk.impl.api.user.UserApiClient;
import jp.solveren.android.sdk.impl.api.user.UserInfo;
import jp.solveren.android.sdk.internal.api.oauth.OAuthTokenClient;
import stubs.VideoServiceStub;

/**
 * Builds the environment as the SDK does (options from the game's features, stores from the
 * context) and signs a user in the way the login panel and its OAuth page do.
 */
public final class TestEnvironment {

    private TestEnvironment() {
    }

    public static DomainProvider create(Context context) {
        VideoServiceStub.start();
        return new DomainProvider(context, new BroadcastOptions(
                new TokenCredentials(VideoServiceStub.CLIENT_ID, VideoServiceStub.CLIENT_SECRET),
                new ConsumerCredentials(VideoServiceStub.TWITTER_CONSUMER_KEY, VideoServiceStub.TWITTER_CONSUMER_SECRET),
                50, true, true, false, true, EnumSet.of(ContentType.LIVE), "native", "default", false));
    }

    /** Login, consent, token, user info: what the login flow stores. Returns the session key. */
    public static String signIn(DomainProvider env, String mail, String password) throws Exception {
        ApiHttpClient http = new ApiHttpClient();
        String sessionKey = new NiconicoLoginApi(http, env).login(mail, password).getSessionKey();
        env.getReceiverConfig().getTokenStore().save(
                new OAuthTokenClient(http, env).exchangeAuthorizationCode(consent(env, sessionKey)));
        UserApiClient users = new UserApiClient(http, env);
        UserInfo user = users.getUser();
        PremiumStatus premium = users.getPremium();
        env.getReceiverConfig().setUserInfo(new PremiumAccountInfoImpl(user.getUserId(), user.getNickname(),
                user.getThumbnailSmallUrl(), user.getThumbnailUrl(), premium.getType().toString()));
        return sessionKey;
    }

    /** The consent page as the login WebView opens it; returns the code of the redirect. */
    private static String consent(DomainProvider env, String userSession) throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("client_id", env.getServerConfig().getClientConfig().getId());
        query.put("response_type", "code");
        query.put("redirect_uri", env.getClientConfig().getRedirectUri());
        HttpURLConnection page = (HttpURLConnection) new URL(Strings.appendQueryString(
                env.getClientConfig().getOauthUrl("oauth2/authorize"), query)).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setRequestProperty("Cookie", "user_session=" + userSession);
        String location = page.getHeaderField("Location");
        page.disconnect();
        return location.substring(location.indexOf("code=") + "code=".length());
    }
}
