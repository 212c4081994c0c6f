/*
 * Stores SDK values in one private SharedPreferences file and keeps callers apart by prefixing
 * every key with the namespace string of a PreferenceKey. Reads go straight to SharedPreferences
 * through prefixedKey. Writes go through an Editor from edit(), which uses the same prefix, chains
 * put and remove calls, and takes effect only after commit or apply. Two stores built with the
 * same PreferenceKey see the same entries, while stores with different keys do not collide even
 * for equal key names.
 */
package jp.solveren.android.sdk.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

import jp.solveren.android.sdk.api.util.Strings;

public final class PreferenceStore {
    /**
     * Every PreferenceStore, whatever its namespace, shares this one file, so separation comes
     * only from the key prefix.
     */
    private static String PREFERENCES_FILE_NAME = "niconico_sdk";

    private final PreferenceKey namespace;
    private final SharedPreferences preferences;

    public PreferenceStore(final Context context, final PreferenceKey key) {
        namespace = key;
        preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Joins namespace and key with a dot: namespace USER_PREFERENCES and key "theme" give
     * "user_preferences.theme". Changing a PreferenceKey string hides every value stored under the
     * old prefix.
     */
    private String prefixedKey(final String key) {
        return Strings.format("%s.%s", namespace.getKey(), key);
    }

    public final Editor edit() {
        return new Editor(preferences.edit());
    }

    public final String getString(final String key, final String valueDefault) {
        return preferences.getString(prefixedKey(key), valueDefault);
    }

    /**
     * Returns 0 when the entry is absent, so a stored 0 and a missing entry look alike; use
     * contains to tell them apart.
     */
    public final int getInt(final String key) {
        return preferences.getInt(prefixedKey(key), 0);
    }

    public final long getLong(final String key) {
        return preferences.getLong(prefixedKey(key), 0);
    }

    public final boolean getBoolean(final String key, final boolean valueDefault) {
        return preferences.getBoolean(prefixedKey(key), valueDefault);
    }

    public final float getFloat(final String key) {
        // Returns 0.5f, not 0, when the entry is absent.
        return preferences.getFloat(prefixedKey(key), 0.5f);
    }

    public final boolean contains(final String key) {
        return preferences.contains(prefixedKey(key));
    }

    public enum PreferenceKey {
        NICO_SID("nico_sid"),

        ARCHIVED_USER_INFO("archived_user_info"),

        /**
         * 利用者のAccessToken 設定値 (PreferenceKey)
         */
        NICONICO_OAUTH_TOKEN("niconico_oauth_token"),

        /**
         * Twitter AccessToken
         */
        TWITTER_OAUTH_TOKEN("twitter_oauth_token"),

        /**
         * 番組作成画面のプリセット値を保持するためのキー
         */
        LIVE_CREATE_VIEW_PRESET_PARAMS("live_create_view_preset_params"),

        /**
         * 生放送対応の検証パラメータを保持するためのキー
         */
        LIVE_SUPPORT_VALIDATION_PARAMS("live_support_validation_params"),

        /**
         * アプリ利用者の設定情報を保持するためのキー
         */
        USER_PREFERENCES("user_preferences"),

        /**
         * 生放送のチュートリアル表示のためのキー
         */
        LIVE_WALKTHROUGH("live_walkthrough");

        private final String key;

        /**
         * @param k 内部で利用する文字列
         */
        private PreferenceKey(final String k) {
            key = k;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Not static, so each Editor calls the owning store's prefixedKey and writes under that
     * store's namespace.
     */
    public final class Editor {
        private final SharedPreferences.Editor editor;

        private Editor(final SharedPreferences.Editor e) {
            editor = e;
        }

        public final Editor putString(final String key, final String value) {
            editor.putString(prefixedKey(key), value);
            return this;
        }

        public final Editor putInt(final String key, final int value) {
            editor.putInt(prefixedKey(key), value);
            return this;
        }

        public final Editor putLong(final String key, final long value) {
            editor.putLong(prefixedKey(key), value);
            return this;
        }

        public final Editor putBoolean(final String key, final boolean value) {
            editor.putBoolean(prefixedKey(key), value);
            return this;
        }

        public final Editor putFloat(final String key, final float v) {
            editor.putFloat(prefixedKey(key), v);
            return this;
        }

        public final Editor remove(final String key) {
            editor.remove(prefixedKey(key));
            return this;
        }

        /**
         * Writes synchronously and returns whether the change was stored; apply below writes in
         * the background and reports nothing.
         */
        public final boolean commit() {
            return editor.commit();
        }

        public final void apply() {
            editor.apply();
        }
    }
}
