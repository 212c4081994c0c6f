/*
 * Reports the outcome of posting a broadcaster comment back to Unity through the UnityWrapper
 * reached via the publish wrapper. Success sends NicoNicoPublisherDidPostBroadcasterComment with
 * no payload. A failure sends NicoNicoDidFailWithError with the error encoded by
 * NicoNicoErrorJSONConverter.
 */
package jp.solveren.android.sdk.bindings.unity;

import jp.solveren.android.sdk.NicoNicoError;
import jp.solveren.android.sdk.NicoNicoPublisher;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoErrorJSONConverter;

import org.json.JSONObject;

/**
 * @brief 放送者コメント投稿の結果を Unity へ通知するハンドラクラス。
 */
final class PublishCommentHandler
        implements NicoNicoPublisher.PostBroadcasterCommentTextCompletionHandler {

    final UnityWrapper.PublishWrapper publishWrapper;

    PublishCommentHandler(UnityWrapper.PublishWrapper publishWrapper) {
        this.publishWrapper = publishWrapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onComplete(NicoNicoError error) {
        // A null error is the success signal; any non-null error, whatever its code, goes down the
        // failure path.
        if (error == null) {
            publishWrapper.unityWrapper.sendUnityMessage("NicoNico",
                    "NicoNicoPublisherDidPostBroadcasterComment");
        } else {
            final NicoNicoErrorJSONConverter converter = new NicoNicoErrorJSONConverter();
            final JSONObject jsonObject = converter.encodeObject(error);

            publishWrapper.unityWrapper.sendUnityMessage("NicoNico",
                    "NicoNicoDidFailWithError", jsonObject.toString());
        }
    }
}
