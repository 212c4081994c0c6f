package jp.solveren.android.sdk.api.request.program;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.internal.api.live.error.LiveEndedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotStartedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Ends a program on behalf of the logged-in account. Every failure is reported by a checked
 * exception, and a normal return means status 200.
 */
public interface ProgramEndApi {

    /**
     * ニコ生の番組を終了します。
     *
     * @param programId ニコ生の番組ID。
     * @throws InternalErrorException        内部エラーが発生しました。
     * @throws MaintenanceException          メンテナンス中です。
     * @throws ResponseParseException        レスポンスのパースに失敗しました。
     * @throws UnknownException              不明なエラーが発生しました。
     * @throws OauthInsufficientScopeException  APIを使用する権限がありません。
     * @throws OauthInvalidGrantException    アクセストークンの発行に失敗しました。
     * @throws OauthInvalidTokenException    無効なトークンが使用されました。
     * @throws OauthTokenRequiredException   アクセストークンが必要です。
     * @throws OauthTooManyTokenException    トークンの上限に達しました。
     * @throws LiveEndedException            番組が終了しています。
     * @throws LiveNotStartedException       番組がまだ開始していません。
     * @throws LiveMethodNotAllowedException アクセスメソッドが許可されていません。
     * @throws LiveNotFoundException         指定したリソースは存在しません。
     * @throws LiveTooManyRequestsException  リクエスト回数が制限に達しました。
     * @throws ApiRequestException           HTTPリクエストの実行に失敗しました。
     */
    void endProgram(String programId) throws InternalErrorException, MaintenanceException,
            ResponseParseException, UnknownException, OauthInsufficientScopeException,
            OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException,
            OauthTooManyTokenException, LiveEndedException, LiveNotStartedException,
            LiveMethodNotAllowedException, LiveNotFoundException, LiveTooManyRequestsException,
            ApiRequestException;
}
