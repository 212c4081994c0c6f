package jp.solveren.android.sdk.bindings.unity.JSONConverter;

import org.json.JSONObject;

/**
 * ネイティブのクラスインスタンスからJavaのJSONObjectへのファクトリインターフェース。
 */
public interface JSONConverter<T> {
    /**
     * オブジェクトをJSONObjectへエンコードする。
     *
     * @param object 変換したいオブジェクト
     * @return JSONObject
     */
    JSONObject encodeObject(T object);
}
