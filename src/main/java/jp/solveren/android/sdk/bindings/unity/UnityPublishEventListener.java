/*
 * Relays each publishing event from the SDK to the Unity object "NicoNico" as a message named
 * after the event. It attaches JSON for events that carry a comment, error, program, statistics or
 * time data. It also manages two pieces of shared state on the UnityWrapper. The publishWrapper is
 * created when publishing becomes ready and cleared when publishing finishes. Unity is paused when
 * the view is about to show and resumed once the view has hidden.
 */
package jp.solveren.android.sdk.bindings.unity;

import jp.solveren.android.sdk.NicoNicoComment;
import jp.solveren.android.sdk.NicoNicoError;
import jp.solveren.android.sdk.NicoNicoEventListener;
import jp.solveren.android.sdk.NicoNicoProgramStatistics;
import jp.solveren.android.sdk.NicoNicoPublisher;
import jp.solveren.android.sdk.NicoNicoView;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoCommentJSONConverter;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoErrorJSONConverter;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoProgramJSONConverter;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoProgramStatisticsJSONConverter;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 番組投稿 UI のイベントを Unity へ通知するイベントリスナー実装。
 */
final class UnityPublishEventListener implements NicoNicoEventListener {

    /**
     * The wrapper supplies sendUnityMessage, the Unity pause and resume calls, and the
     * publishWrapper slot that this listener sets and clears.
     */
    final UnityWrapper wrapper;

    UnityPublishEventListener(UnityWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /*
     * コメントを引数とする UnitySendMessage を実行する。
     *
     * @param eventName 送信するイベントを表す関数名
     * @param comment イベントの引数となるコメント
     */
    private void sendCommentEvent(String eventName, NicoNicoComment comment) {
        // Both comment events go through this method, so they serialise comments the same way and
        // differ only in the Unity method name.
        final NicoNicoCommentJSONConverter converter = new NicoNicoCommentJSONConverter();
        final JSONObject jsonObject = converter.encodeObject(comment);

        wrapper.sendUnityMessage("NicoNico", eventName, jsonObject.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidBeginWaitingForPublishing() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidBeginWaitingForPublishing");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidFailWithError(NicoNicoError error) {
        // Publishing errors use the same Unity method name, NicoNicoDidFailWithError, as failed
        // broadcaster comments in PublishCommentHandler, so Unity receives both through one
        // handler.
        final NicoNicoErrorJSONConverter converter = new NicoNicoErrorJSONConverter();
        final JSONObject jsonObject = converter.encodeObject(error);

        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidFailWithError", jsonObject.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidFinishPublishing() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidFinishPublishing");

        // The wrapper is cleared after the finish message goes out, and publishWrapper stays null
        // until the next niconicoReadyForPublishing.
        wrapper.publishWrapper = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidHideChildView() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidHideChildView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidHideView() {
        // Unity resumes before it hears that the view is hidden. This pairs with pauseUnity in
        // niconicoWillShowView.
        wrapper.resumeUnity();
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidHideView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidPausePublishing() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidPausePublishing");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidReceiveComment(NicoNicoComment comment) {
        // Comments received while connected and while disconnected go to different Unity methods,
        // both ending in InPublishing.
        sendCommentEvent("NicoNicoDidReceiveCommentInPublishing", comment);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidReceiveCommentWhileDisconnected(NicoNicoComment comment) {

        sendCommentEvent("NicoNicoDidReceiveCommentWhileDisconnectedInPublishing", comment);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidResumePublishing() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidResumePublishing");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidShowChildView(NicoNicoView childView) {
        // The child view itself is not forwarded; Unity only learns that a child view was shown.
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidShowChildView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidShowView() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidShowView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidStartPublishing() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidStartPublishing");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidUpdateElapsedTime(long currentTime, long programTime) {
        try {
            JSONObject json = new JSONObject();
            // Both times arrive in milliseconds and are sent as fractional seconds. For example, a
            // currentTime of 90500 becomes an elapsed_time of 90.5. The programTime value is sent
            // under the remaining_time key.
            json.put("elapsed_time", currentTime / 1000.0);
            json.put("remaining_time", programTime / 1000.0);
            wrapper.sendUnityMessage("NicoNico", "NicoNicoDidUpdatePublishTimes", json.toString());
        } catch (JSONException e) {
            // A serialisation failure is only logged, so Unity gets no time update for that call.
            Logger.e(UnityWrapper.TAG, "Faild to serialize publish times : "
                    + e.getLocalizedMessage());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoDidUpdateProgramStatistics(NicoNicoProgramStatistics statistics) {
        final NicoNicoProgramStatisticsJSONConverter converter
                = new NicoNicoProgramStatisticsJSONConverter();
        // Statistics updates reuse the converter behind the statistics nested in the program JSON,
        // so both messages carry the same three count keys.
        final JSONObject jsonObject = converter.encodeObject(statistics);

        wrapper.sendUnityMessage("NicoNico", "NicoNicoDidUpdateProgramStatistics",
                jsonObject.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoReadyForPublishing(NicoNicoPublisher publisher) {
        // The PublishWrapper is an inner instance bound to this wrapper. It is stored before the
        // ready message is sent, so it is already in place when Unity learns it can publish.
        wrapper.publishWrapper = wrapper.new PublishWrapper(publisher);

        final NicoNicoProgramJSONConverter converter = new NicoNicoProgramJSONConverter();
        // The program comes from the publisher and is encoded with its statistics, community, tags
        // and user nested inside.
        final JSONObject jsonObject = converter.encodeObject(publisher.getProgram());

        wrapper.sendUnityMessage("NicoNico", "NicoNicoReadyForPublishing", jsonObject.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoWillHideChildView() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoWillHideChildView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoWillHideView() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoWillHideView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoWillShowChildView(NicoNicoView childView) {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoWillShowChildView");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void niconicoWillShowView() {
        wrapper.sendUnityMessage("NicoNico", "NicoNicoWillShowView");
        // Unity pauses after the will-show event has been sent, which mirrors the order in
        // niconicoDidHideView.
        wrapper.pauseUnity();
    }
}
