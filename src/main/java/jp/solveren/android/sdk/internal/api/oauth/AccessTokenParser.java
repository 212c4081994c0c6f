/*
 * Turns a token endpoint JSON body into an AccountInfoImpl, converting the relative expires_in
 * lifetime into an absolute expiry time.
 */
package jp.solveren.android.sdk.internal.api.oauth;

import java.util.Calendar;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.account.AccountInfoImpl;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAuth2 AccessToken Endpointのレスポンスのパース
 *
 */
public final class AccessTokenParser {

    /**
     * JSONレスポンスを、{@link AccountInfo } にパースする。
     *
     * @param jsonString JSONレスポンス
     * @return {@link AccountInfo }
     * @throws ResponseParseException レスポンスの読み取りに失敗した場合
     */
    public static AccountInfo parseAccessToken(String jsonString) throws ResponseParseException {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // access_token, token_type, expires_in, refresh_token and scope are all required; a
            // missing key throws JSONException, which becomes ResponseParseException below.
            String accessToken = jsonObject.getString("access_token");
            String tokenType = jsonObject.getString("token_type");
            int expiresIn = jsonObject.getInt("expires_in");
            String refreshToken = jsonObject.getString("refresh_token");
            String scope = jsonObject.getString("scope");
            // id_token alone is read with optString, so a body without it still parses.
            String idToken = jsonObject.optString("id_token");

            // Expiry is counted from the moment of parsing: expires_in 3600 parsed at 10:00:00
            // gives an expiry of 11:00:00 in the default time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, expiresIn);

            return new AccountInfoImpl(accessToken, tokenType, calendar, refreshToken, scope, idToken);
        } catch (JSONException e) {
            throw new ResponseParseException();
        }
    }

}
