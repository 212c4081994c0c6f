package jp.solveren.android.sdk.signup;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.auth.token.Credentials;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * 簡単ユーザー登録のネットワークアクセスを担うinterface。
 */
public interface SignUpApi {

    /**
     * 簡単ユーザー登録を行う。
     * @param mail メールアドレス
     * @param nickname ニックネーム
     * @param oneTimeToken ワンタイムトークン
     * @return 登録の結果情報。
     * @throws SignUpException 登録に失敗した場合にスローされる。
     * @throws ResponseParseException レスポンスの解析に失敗した場合にスローされる。
     * @throws UnknownException 不明エラーが発生した場合スローされる。
     * @throws ApiRequestException ネットワークエラーが発生した場合スローされる。
     */
    public SignUpResult register(String mail, String nickname, Credentials oneTimeToken)
            throws SignUpException, ResponseParseException, UnknownException, ApiRequestException;
}
