package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.account.AccountInfo;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;

/**
 * 番組情報の更新時に使用するリクエストを表すクラス。
 */
final class ProgramUpdateRequest extends BearerRequest {

    /**
     * Keeps a reference to the client that built this request. Nothing in this class reads it.
     */
    final ProgramApiClient api;
    final String body;

    /**
     * インスタンスを生成します。
     * 
     * @param api 番組情報を取得する API へのアクセスを行うクラス
     * @param session セッション情報
     * @param url リクエスト先の URL
     * @param accountInfo アカウント情報
     * @param body リクエストのボディ
     */
    ProgramUpdateRequest(ProgramApiClient api, ApiEnvironment session, String url, AccountInfo accountInfo, String body) {
        // Bearer authorization comes from the superclass. This class only adds a fixed body.
        super(session, url, accountInfo);
        this.api = api;
        this.body = body;
    }

    /**
     * Returns the JSON text exactly as it was built by updateProgram.
     */
    @Override
    public final String getBody() {
        return body;
    }
}
