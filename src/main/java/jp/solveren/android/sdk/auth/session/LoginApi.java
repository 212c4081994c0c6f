package jp.solveren.android.sdk.auth.session;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.session.error.InvalidCredentialError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.session.error.UnexpectedResponseError;
import jp.solveren.android.sdk.session.error.InvalidStatusError;
import jp.solveren.android.sdk.session.error.AccountLockedError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * ニコニコのセッションを取得するAPIのインターフェース。
 */
public interface LoginApi {

    /**
     * セッションを取得する
     *
     * @param mail 認証するユーザーのメールアドレスまたは電話番号
     * @param password 認証するユーザーのパスワード
     * @return セッションを返す
     * @throws InternalErrorException 内部サーバーエラーの場合に返される
     * @throws ResponseParseException XMLのパースに失敗した場合に返される
     * @throws UnknownException 不明のエラーの場合に返される
     * @throws InvalidClientError 無効なクライアントの場合に返される
     * @throws InvalidRequestError 無効なリクエストの場合に返される
     * @throws InvalidScopeError 無効なスコープの場合に返される
     * @throws InvalidCredentialError 無効なアカウントの場合に返される
     * @throws UnauthorizedClientError 未承認のクライアントの場合に返される
     * @throws UnsupportedGrantTypeError サポートされていないグラントタイプの場合に返される
     * @throws UnexpectedResponseError サーバーエラーの場合に返される
     * @throws AccountLockedError 一時的に認証して利用できない場合に返される
     * @throws InvalidStatusError その他のエラーの場合に返される
     * @throws ApiRequestException 予期しないエラーの場合に返される
     */
    Credentials login(String mail, String password)
            throws InternalErrorException, ResponseParseException,
            UnknownException, InvalidClientError, InvalidRequestError, InvalidScopeError, InvalidCredentialError,
            UnauthorizedClientError, UnsupportedGrantTypeError, UnexpectedResponseError, AccountLockedError, InvalidStatusError,
            ApiRequestException;

}
