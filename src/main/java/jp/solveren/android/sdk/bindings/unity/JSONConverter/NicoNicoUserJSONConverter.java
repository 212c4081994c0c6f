/*
 * Encodes a NicoNicoUser as user_id, nickname, both thumbnail URLs and a premium flag. A null
 * user, or any null string field, is sent as an empty string, and premium defaults to false. Unity
 * therefore gets the same five keys either way.
 */
package jp.solveren.android.sdk.bindings.unity.JSONConverter;

import jp.solveren.android.sdk.NicoNicoUser;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ネイティブの NicoNicoUser からJavaのJSONObjectへのファクトリクラス。
 */
public class NicoNicoUserJSONConverter implements JSONConverter<NicoNicoUser> {
    private static final String TAG = NicoNicoUserJSONConverter.class.getSimpleName();

    /**
     * NicoNicoUser をJSONObjectへエンコードする。
     *
     * @param user ユーザー情報。
     * @return JSONObject
     */
    @Override
    public JSONObject encodeObject(NicoNicoUser user) {
        JSONObject object = null;
        try {
            JSONObject userObject = null;

            String userId = null;
            String nickName = null;
            String thumbnailURL = null;
            String thumbnailSmallURL = null;
            boolean isPremium = false;
            // With no user, the locals keep their null and false defaults and fall through to the
            // empty-string substitution below.
            if (user != null) {
                userId = user.getUserId();
                nickName = user.getNickName();
                thumbnailURL = user.getThumbnailURL();
                thumbnailSmallURL = user.getThumbnailSmallURL();
                isPremium = user.isPremium();
            }
            userObject = new JSONObject();
            userObject.put("user_id", userId != null ? userId : "");
            userObject.put("nickname", nickName != null ? nickName : "");
            userObject.put("thumbnail_url", thumbnailURL != null ? thumbnailURL : "");
            userObject.put("thumbnail_small_url", thumbnailSmallURL != null ? thumbnailSmallURL : "");
            userObject.put("premium", isPremium);

            // The result is assigned only after all five puts succeed, so a JSONException leaves
            // object null rather than half filled. Unlike the other converters, nothing needs
            // resetting in the catch.
            object = userObject;
        } catch (JSONException e) {
            Logger.e(TAG, "Faild to serialize user : " + e.getLocalizedMessage());
        }

        return object;
    }
}
