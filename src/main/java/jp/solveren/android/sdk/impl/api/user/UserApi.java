package jp.solveren.android.sdk.impl.api.user;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.JsonParseException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.api.error.BadRequestException;
import jp.solveren.android.sdk.api.error.InvalidMaintenanceGroupException;
import jp.solveren.android.sdk.api.error.InvalidParamException;
import jp.solveren.android.sdk.api.error.NotFoundException;
import jp.solveren.android.sdk.api.error.TooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * ユーザーAPI。
 */
public interface UserApi {

    /**
     * ユーザーを取得します。
     * @return ユーザー情報。
     * @throws InternalErrorException 内部エラーが発生した場合にスローされます。
     * @throws JsonParseException JSONの解析エラーが発生した場合にスローされます。
     * @throws MaintenanceException メンテナンス中エラーが発生した場合にスローされます。
     * @throws ResponseParseException APIのレスポンスの解析エラーが発生した場合にスローされます。
     * @throws UnknownException 原因不明のエラーが発生した場合にスローされます。
     * @throws OauthInsufficientScopeException OAuthスコープ不足エラーが発生した場合にスローされます。
     * @throws OauthInvalidGrantException OAuthリソースオーナーパスワード資格情報エラーが発生した場合にスローされます。
     * @throws OauthInvalidTokenException OAuthトークン不正エラーが発生した場合にスローされます。
     * @throws OauthTokenRequiredException OAuthトークン必須エラーが発生した場合にスローされます。
     * @throws OauthTooManyTokenException OAuthトークン発行過剰エラーが発生した場合にスローされます。
     * @throws BadRequestException リクエストエラーが発生した場合にスローされます。
     * @throws InvalidMaintenanceGroupException 無効なメンテナンスエラーが発生した場合にスローされます。
     * @throws InvalidParamException 無効なパラメータエラーが発生した場合にスローされます。
     * @throws NotFoundException Not Foundエラーが発生した場合にスローされます。
     * @throws TooManyRequestsException アクセス過剰エラーが発生した場合にスローされます。
     * @throws ApiRequestException 接続エラーが発生した場合にスローされます。
     */
    UserInfo getUser() throws InternalErrorException, JsonParseException, MaintenanceException, ResponseParseException, UnknownException, OauthInsufficientScopeException, OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException, BadRequestException, InvalidMaintenanceGroupException, InvalidParamException, NotFoundException, TooManyRequestsException, ApiRequestException;

    /**
     * プレミアムステータスを取得します。
     * @return プレミアムステータス。
     * @throws InternalErrorException 内部エラーが発生した場合にスローされます。
     * @throws JsonParseException JSONの解析エラーが発生した場合にスローされます。
     * @throws MaintenanceException メンテナンス中エラーが発生した場合にスローされます。
     * @throws ResponseParseException APIのレスポンスの解析エラーが発生した場合にスローされます。
     * @throws UnknownException 原因不明のエラーが発生した場合にスローされます。
     * @throws OauthInsufficientScopeException OAuthスコープ不足エラーが発生した場合にスローされます。
     * @throws OauthInvalidGrantException OAuthリソースオーナーパスワード資格情報エラーが発生した場合にスローされます。
     * @throws OauthInvalidTokenException OAuthトークン不正エラーが発生した場合にスローされます。
     * @throws OauthTokenRequiredException OAuthトークン必須エラーが発生した場合にスローされます。
     * @throws OauthTooManyTokenException OAuthトークン発行過剰エラーが発生した場合にスローされます。
     * @throws BadRequestException リクエストエラーが発生した場合にスローされます。
     * @throws InvalidMaintenanceGroupException 無効なメンテナンスエラーが発生した場合にスローされます。
     * @throws InvalidParamException 無効なパラメータエラーが発生した場合にスローされます。
     * @throws NotFoundException Not Foundエラーが発生した場合にスローされます。
     * @throws TooManyRequestsException アクセス過剰エラーが発生した場合にスローされます。
     * @throws ApiRequestException 接続エラーが発生した場合にスローされます。
     */
    PremiumStatus getPremium() throws InternalErrorException, JsonParseException, MaintenanceException, ResponseParseException, UnknownException, OauthInsufficientScopeException, OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException, BadRequestException, InvalidMaintenanceGroupException, InvalidParamException, NotFoundException, TooManyRequestsException, ApiRequestException;
}
