package jp.solveren.android.sdk.internal.api.program.list;

import java.util.List;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.api.model.ProviderType;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Broadcasting Program ID一覧取得API。
 *
 * <ul>
 *     <li>ログインユーザが配信中のProgram IDリストを返す。providerTypeで、公式、コミュニティ・チャンネル、全てを指定可能。</li>
 * </ul>
 */
public interface BroadcastingProgramIdRepository {

    /**
     * Broadcasting Program IDリストを取得。
     *
     * <ul>
     *     <li>ログインしているユーザが、放送中の番組ID一覧を取得する。</li>
     *     <li>providerTypeで、公式、コミュニティ・チャンネル、全てを指定可能。</li>
     * </ul>
     *
     * @param providerType 取得するProgram IDの種類。
     * @return 番組IDリスト
     * @throws LiveNotFoundException 見つからない。
     * @throws OauthInsufficientScopeException スコープ不足。
     * @throws InternalErrorException 内部エラー。
     * @throws MaintenanceException メンテナンス。
     * @throws OauthTooManyTokenException 発効可能上限を超えたためアクセストークン発効不可。
     * @throws UnknownException 不明な例外。
     * @throws LiveMethodNotAllowedException 許可されていないメソッド。
     * @throws ResponseParseException レスポンスが読み取れなかった場合。
     * @throws OauthInvalidGrantException 無効なログイン。
     * @throws OauthInvalidTokenException 許可されていないトークン。
     * @throws OauthTokenRequiredException アクセストークンがない。
     * @throws ApiRequestException HTTPリクエスト失敗。
     */
    List<ProgramIdProvider> fetchBroadcastingProgramIds(ProviderType providerType) throws InternalErrorException, MaintenanceException, ResponseParseException, UnknownException,
            OauthInsufficientScopeException, OauthInvalidGrantException, OauthInvalidTokenException, OauthTokenRequiredException, OauthTooManyTokenException,
            LiveMethodNotAllowedException, LiveNotFoundException, LiveTooManyRequestsException, ApiRequestException;

}
