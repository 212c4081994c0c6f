package jp.solveren.android.sdk.internal.api.oauth;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Oauth Endpointにリフレッシュ要求を送る
 *
 */
public interface OAuthTokenApi {

    /**
     * アクセストークンの更新
     *
     * @return {@link AccountInfo}
     * @throws ResponseParseException レスポンスの読み取りに失敗した場合
     * @throws OauthInvalidGrantException リフレッシュトークンの期限が切れた場合など
     */
    AccountInfo refreshAccessToken() throws ResponseParseException, UnknownException, OauthInvalidGrantException, InvalidClientError, InvalidRequestError, InvalidScopeError, UnauthorizedClientError, UnsupportedGrantTypeError, ApiRequestException ;

    /**
     * Authorization Codeをリフレッシュトークンに交換
     *
     * @param code Authorization Code
     * @return {@link AccountInfo}
     * @throws ResponseParseException レスポンスの読み取りに失敗した場合
     * @throws OauthInvalidGrantException 認証フローなどで期限が切れた場合など
     */
    AccountInfo exchangeAuthorizationCode(String code) throws ResponseParseException, UnknownException, OauthInvalidGrantException, InvalidClientError, InvalidRequestError, InvalidScopeError, UnauthorizedClientError, UnsupportedGrantTypeError, ApiRequestException;
}
