/*
 * Encodes a NicoNicoError for Unity as a domain, code and description taken from the error, plus a
 * reason key that is always the empty string. On a JSONException it logs the failure and returns
 * null.
 */
package jp.solveren.android.sdk.bindings.unity.JSONConverter;

import jp.solveren.android.sdk.NicoNicoError;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ネイティブの NicoNicoError からJavaのJSONObjectへのファクトリクラス。
 */
public class NicoNicoErrorJSONConverter implements JSONConverter<NicoNicoError> {
    private static final String TAG = NicoNicoErrorJSONConverter.class.getSimpleName();

    /**
     * NicoNicoError をJSONObjectへエンコードする。
     *
     * @param error エラー。
     * @return JSONObject
     */
    @Override
    public JSONObject encodeObject(NicoNicoError error) {
        JSONObject object = null;
        try {
            object = new JSONObject();

            // The domain is sent as its toString text, while the code key holds the error code
            // object itself, as returned by getErrorCode.
            object.put("domain", error.getErrorCode().getDomain().toString());
            object.put("code", error.getErrorCode());
            object.put("description", error.getErrorDetails());
            object.put("reason", "");
        } catch (JSONException e) {
            Logger.e(TAG, "Faild to serialize error : " + e.getLocalizedMessage());
            object = null;
        }

        return object;
    }
}
