/*
 * Builds a UserInfoImpl from the data object of a user response. All four keys are required, so
 * one missing key or malformed JSON gives a ResponseParseException.
 */
package jp.solveren.android.sdk.impl.api.user;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ユーザー情報のパーサー。
 */
public final class UserParser {

    /**
     * JSONからユーザー情報を取得します。
     * @param userJson ユーザー情報JSON文字列。
     * @return ユーザー情報。
     * @throws ResponseParseException 解析エラーが発生した場合にスローされます。
     */
    public static UserInfo parseUser(String userJson) throws ResponseParseException {
        try {
            JSONObject json = new JSONObject(userJson);
            JSONObject data = json.getJSONObject("data");
            // The JSON key is nickName with a capital N, unlike the getNickname accessor; renaming
            // one side breaks the match.
            return new UserInfoImpl(data.getString("userId"),
                    data.getString("nickName"),
                    data.getString("thumbnailUrl"),
                    data.getString("thumbnailSmallUrl"));
        } catch (JSONException e) {
            // JSON解析エラーが発生した場合
            throw new ResponseParseException();
        }
    }
}
