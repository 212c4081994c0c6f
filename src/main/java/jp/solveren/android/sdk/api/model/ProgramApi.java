package jp.solveren.android.sdk.api.model;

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
import jp.solveren.android.sdk.internal.api.live.error.LiveEndedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidProgramIdException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

import org.json.JSONException;

/**
 * Calls to the live program API. Every method performs one blocking HTTP request and reports
 * server errors as typed exceptions.
 */
public interface ProgramApi {
    /**
     * 番組のエントリポイントのストリーミング情報のリストを取得します。
     *
     * @param entrypointLiveId エントリポイント先の番組 ID
     * @return ストリーミング情報の {@link StreamInfo} リスト
     * @throws InternalErrorException 内部的なエラーが発生した場合
     * @throws MaintenanceException メンテナンスを行っていた場合
     * @throws ResponseParseException バックエンドのサーバーからのレスポンスの解析時にエラーが発生した場合
     * @throws UnknownException その他のエラーが発生した場合
     * @throws OauthInsufficientScopeException Access Token の権限が足りなかった場合
     * @throws OauthInvalidGrantException Access Token が無効だった場合
     * @throws OauthInvalidTokenException Access Token の形式が正しくなかった場合
     * @throws OauthTokenRequiredException Access Token が指定されなかった場合
     * @throws OauthTooManyTokenException 複数の Access Token が指定された場合
     * @throws LiveInvalidProgramIdException 番組 ID の形式が正しくない場合
     * @throws LiveEndedException 番組が既に終了している場合
     * @throws LiveMethodNotAllowedException 許可されていないメソッドだった場合
     * @throws LiveNotFoundException 番組が見つからなかった場合
     * @throws LiveTooManyRequestsException レートリミットを超えた場合
     * @throws ApiRequestException ネットワークエラー発生など、API 呼出し中に想定されるエラーが発生した場合
     */
    public List<StreamInfo> getEntrypointStreams(String entrypointLiveId)
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveEndedException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException;

    /**
     * ログイン中のユーザーが現在生放送可能か否かを取得します。
     *
     * @return 放送可否状態を表す {@link CreateStatus}
     * @throws InternalErrorException 内部的なエラーが発生した場合
     * @throws MaintenanceException メンテナンスを行っていた場合
     * @throws ResponseParseException バックエンドのサーバーからのレスポンスの解析時にエラーが発生した場合
     * @throws UnknownException その他のエラーが発生した場合
     * @throws OauthInsufficientScopeException Access Token の権限が足りなかった場合
     * @throws OauthInvalidGrantException Access Token が無効だった場合
     * @throws OauthInvalidTokenException Access Token の形式が正しくなかった場合
     * @throws OauthTokenRequiredException Access Token が指定されなかった場合
     * @throws OauthTooManyTokenException 複数の Access Token が指定された場合
     * @throws LiveMethodNotAllowedException 許可されていないメソッドだった場合
     * @throws LiveNotFoundException 番組が見つからなかった場合
     * @throws LiveTooManyRequestsException レートリミットを超えた場合
     * @throws ApiRequestException ネットワークエラー発生など、API 呼出し中に想定されるエラーが発生した場合
     */
    public CreateStatus getBroadcastStatus()
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException;

    /**
     * 引数のパラメータに基づいて番組の編集を行います。
     *
     * @param program 更新する番組情報
     * @throws InternalErrorException 内部的なエラーが発生した場合
     * @throws MaintenanceException メンテナンスを行っていた場合
     * @throws ResponseParseException バックエンドのサーバーからのレスポンスの解析時にエラーが発生した場合
     * @throws UnknownException その他のエラーが発生した場合
     * @throws OauthInsufficientScopeException Access Token の権限が足りなかった場合
     * @throws OauthInvalidGrantException Access Token が無効だった場合
     * @throws OauthInvalidTokenException Access Token の形式が正しくなかった場合
     * @throws OauthTokenRequiredException Access Token が指定されなかった場合
     * @throws OauthTooManyTokenException 複数の Access Token が指定された場合
     * @throws LiveInvalidProgramIdException 番組 ID の形式が正しくない場合
     * @throws LiveMethodNotAllowedException 許可されていないメソッドだった場合
     * @throws LiveNotFoundException 番組が見つからなかった場合
     * @throws LiveTooManyRequestsException レートリミットを超えた場合
     * @throws ApiRequestException ネットワークエラー発生など、API 呼出し中に想定されるエラーが発生した場合
     * @throws JSONException JSON データの構築に失敗した場合
     */
    public void updateProgram(ProgramDetail program)
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException, OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException,
            JSONException;

    /**
     * 現在の番組の統計情報を取得します。
     *
     * @param programId 情報を取得する番組の ID
     * @return 現在の統計情報を表す {@link TimedProgramCounts}
     * @throws InternalErrorException 内部的なエラーが発生した場合
     * @throws MaintenanceException メンテナンスを行っていた場合
     * @throws ResponseParseException バックエンドのサーバーからのレスポンスの解析時にエラーが発生した場合
     * @throws UnknownException その他のエラーが発生した場合
     * @throws OauthInsufficientScopeException Access Token の権限が足りなかった場合
     * @throws OauthInvalidGrantException Access Token が無効だった場合
     * @throws OauthInvalidTokenException Access Token の形式が正しくなかった場合
     * @throws OauthTokenRequiredException Access Token が指定されなかった場合
     * @throws OauthTooManyTokenException 複数の Access Token が指定された場合
     * @throws LiveInvalidProgramIdException 番組 ID の形式が正しくない場合
     * @throws LiveMethodNotAllowedException 許可されていないメソッドだった場合
     * @throws LiveNotFoundException 番組が見つからなかった場合
     * @throws LiveTooManyRequestsException レートリミットを超えた場合
     * @throws ApiRequestException ネットワークエラー発生など、API 呼出し中に想定されるエラーが発生した場合
     */
    public TimedProgramCounts getStatistics(String programId)
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException;

    /**
     * 番組のスレッド情報のリストを取得します。
     *
     * @param programId 番組の ID
     * @return スレッド情報の {@link ThreadInfo} リスト
     * @throws InternalErrorException 内部的なエラーが発生した場合
     * @throws MaintenanceException メンテナンスを行っていた場合
     * @throws ResponseParseException バックエンドのサーバーからのレスポンスの解析時にエラーが発生した場合
     * @throws UnknownException その他のエラーが発生した場合
     * @throws OauthInsufficientScopeException Access Token の権限が足りなかった場合
     * @throws OauthInvalidGrantException Access Token が無効だった場合
     * @throws OauthInvalidTokenException Access Token の形式が正しくなかった場合
     * @throws OauthTokenRequiredException Access Token が指定されなかった場合
     * @throws OauthTooManyTokenException 複数の Access Token が指定された場合
     * @throws LiveMethodNotAllowedException 許可されていないメソッドだった場合
     * @throws LiveNotFoundException 番組が見つからなかった場合
     * @throws LiveTooManyRequestsException レートリミットを超えた場合
     * @throws ApiRequestException ネットワークエラー発生など、API 呼出し中に想定されるエラーが発生した場合
     */
    public List<ThreadInfo> getThreads(String programId)
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException;

    /**
     * 放送情報の JSON データを取得し、番組オブジェクトを生成して返します。
     *
     * @param programId 番組の ID
     * @return 番組の情報を表す {@link ProgramDetail}
     * @throws InternalErrorException 内部的なエラーが発生した場合
     * @throws MaintenanceException メンテナンスを行っていた場合
     * @throws ResponseParseException バックエンドのサーバーからのレスポンスの解析時にエラーが発生した場合
     * @throws UnknownException その他のエラーが発生した場合
     * @throws OauthInsufficientScopeException Access Token の権限が足りなかった場合
     * @throws OauthInvalidGrantException Access Token が無効だった場合
     * @throws OauthInvalidTokenException Access Token の形式が正しくなかった場合
     * @throws OauthTokenRequiredException Access Token が指定されなかった場合
     * @throws OauthTooManyTokenException 複数の Access Token が指定された場合
     * @throws LiveInvalidProgramIdException 番組 ID の形式が正しくない場合
     * @throws LiveMethodNotAllowedException 許可されていないメソッドだった場合
     * @throws LiveNotFoundException 番組が見つからなかった場合
     * @throws LiveTooManyRequestsException レートリミットを超えた場合
     * @throws ApiRequestException ネットワークエラー発生など、API 呼出し中に想定されるエラーが発生した場合
     */
    public ProgramDetail getProgram(String programId)
            throws InternalErrorException,
            MaintenanceException,
            ResponseParseException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException,
            ApiRequestException;
}
