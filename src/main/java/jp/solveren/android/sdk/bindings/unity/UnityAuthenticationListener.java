/*
 * Forwards the end of authentication to Unity as NicoNicoDidFinishAuthentication, carrying the
 * user encoded by NicoNicoUserJSONConverter.
 */
package jp.solveren.android.sdk.bindings.unity;

import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoUser;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoUserJSONConverter;

import org.json.JSONObject;

/**
 * @brief 認証フロー終了時に呼び出され、結果を Unity へ通知するリスナ実装。
 */
final class UnityAuthenticationListener implements NicoNico.AuthenticationListener {

    final UnityWrapper wrapper;

    UnityAuthenticationListener(UnityWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAuthenticationFinished(NicoNicoUser user) {
        // A null user is still encoded, as an object of empty strings with premium false, so a
        // missing user still produces a message with a payload.
        final NicoNicoUserJSONConverter converter = new NicoNicoUserJSONConverter();
        final JSONObject json = converter.encodeObject(user);

        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidFinishAuthentication", json.toString());
    }
}
