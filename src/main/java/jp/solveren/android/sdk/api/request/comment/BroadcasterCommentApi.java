package jp.solveren.android.sdk.api.request.comment;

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
import jp.solveren.android.sdk.internal.api.live.error.LiveBadRequestException;
import jp.solveren.android.sdk.internal.api.live.error.LiveEndedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidCommentException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Sends a comment as the broadcaster of a program. A normal return means status 200; each server
 * error code surfaces as its own checked exception.
 */
public interface BroadcasterCommentApi {

    /**
     * ニコ生に放送者コメントを送信します。
     *
     * @param programId ニコ生の番組ID。
     * @param comment   送信するコメント文字列。
     * @throws InternalErrorException         内部エラーが発生しました。
     * @throws JsonParseException             JSONのパースに失敗しました。
     * @throws MaintenanceException           メンテナンス中です。
     * @throws ResponseParseException         レスポンスのパースに失敗しました。
     * @throws UnknownException               不明なエラーが発生しました。
     * @throws OauthInsufficientScopeException    APIを使用する権限がありません。
     * @throws OauthInvalidGrantException     アクセストークンの発行に失敗しました。
     * @throws OauthInvalidTokenException     無効なトークンが使用されました。
     * @throws OauthTokenRequiredException    アクセストークンが必要です。
     * @throws OauthTooManyTokenException     トークンの上限に達しました。
     * @throws LiveBadRequestException        パラメータが不正です。
     * @throws LiveInvalidCommentException    不正なコメントです。
     * @throws LiveEndedException             番組が終了しています。
     * @throws LiveMethodNotAllowedException  アクセスメソッドが許可されていません。
     * @throws LiveNotFoundException          指定したリソースは存在しません。
     * @throws LiveTooManyRequestsException   リクエスト回数が制限に達しました。
     * @throws ApiRequestException            HTTPリクエストの実行に失敗しました。
     */
    void postComment(String programId, String comment) throws InternalErrorException, JsonParseException,
            MaintenanceException, ResponseParseException, UnknownException, OauthInsufficientScopeException,
            OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException,
            OauthTooManyTokenException, LiveBadRequestException, LiveInvalidCommentException, LiveEndedException,
            LiveMethodNotAllowedException, LiveNotFoundException, LiveTooManyRequestsException,
            ApiRequestException;
}
