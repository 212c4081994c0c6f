/*
 * Handles one opened sink for MessageServerClient: on start it reports connect or reconnect and
 * sends a thread request, on data it parses the server's XML and routes each element, and on end
 * it asks the client to arm its retry timer. Thread results other than found go to onResult,
 * ordinary chats to onComment, and deleted chats whose text starts with a slash become command
 * statuses. Each chat also advances the client's resFrom so a later request resumes after it.
 */
package jp.solveren.android.sdk.domain.comment;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import jp.solveren.android.sdk.api.error2.OutputSink;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.domain.error.wrapped.WrappedException;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

final class MessageServerListener implements OutputSink.SinkListener {

    final CommentSessionController.SessionListener listener;

    /**
     * True when the sink was reopened by the timeout path.
     */
    final boolean isRetry;

    final MessageServerClient client;

    MessageServerListener(MessageServerClient messageServerClient, boolean reconnected,
            CommentSessionController.SessionListener callback) {
        client = messageServerClient;
        isRetry = reconnected;
        listener = callback;
    }

    @Override
    public final void onStart() {
        // A retry reports onDisconnected instead of onConnected.
        if (isRetry) {
            listener.onDisconnected();
        } else {
            listener.onConnected();
        }
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            // Builds a single empty thread element carrying the thread id, a fixed version, the
            // current resFrom and scores=1.
            serializer.startTag("", "thread");
            serializer.attribute("", "thread", String.valueOf(client.threadInfo.getId()));
            serializer.attribute("", "version", "20061206");
            serializer.attribute("", "res_from", String.valueOf(client.resFrom));
            serializer.attribute("", "scores", "1");
            serializer.endTag("", "thread");
            serializer.flush();
            client.sendMessage(writer.toString());
        } catch (IOException e) {
            Logger.postReleaseError(e.getMessage(), e);
            // If the request cannot be written, the retry timer is armed just as when the sink
            // ends.
            client.scheduleNextPing(listener);
        }
    }

    @Override
    public final void onData(String text) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            // Processing continues only while each next event is a start tag; text, an end tag or
            // the document end stops the loop.
            int eventType = parser.next();
            // 開始タグが続く間、要素ごとに処理する
            while (eventType == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                // Tags are matched exactly against each MessageType value, defaulting to OTHER,
                // which is skipped.
                MessageServerClient.MessageType messageType = MessageServerClient.MessageType.OTHER;
                for (MessageServerClient.MessageType candidate : MessageServerClient.MessageType.values()) {
                    if (candidate.value.equals(tag)) {
                        messageType = candidate;
                        break;
                    }
                }
                switch (messageType) {
                    case THREAD:
                        try {
                            ThreadResultProvider result = CommentParser.parseThreadResult(parser);
                            // A found thread produces no callback; any other result code is logged
                            // and passed to onResult.
                            if (result.getResult() != ThreadResultCode.THREAD_FOUND) {
                                String message = Strings.format(
                                        "Failed to get thread %d, result:%s", client.threadInfo.getId(),
                                        result.getResult().name());
                                Logger.postReleaseError(message);
                                listener.onResult(result.getResult());
                            }
                        } catch (WrappedException e) {
                            // A parse failure on one element is logged, and the loop moves on to
                            // the next event.
                            Logger.postReleaseError("Failed to parse thread", e);
                        }
                        break;
                    case CHAT:
                        try {
                            Comment comment = CommentParser.parseComment(parser);
                            // Updated for every parsed chat, deleted or not; e.g. number 57 makes
                            // the next request start at 58.
                            client.resFrom = comment.getNumber() + 1;
                            if (comment.isDeleted()) {
                                String commentText = comment.getText();
                                // Deleted chats starting with a slash never reach onComment: a
                                // recognised command goes to onStatus and an unrecognised one is
                                // dropped.
                                if ((commentText != null) && commentText.startsWith("/")) {
                                    ConnectionCommand command = ConnectionCommand
                                            .fromPath(commentText);
                                    if (command != null) {
                                        listener.onStatus(new CommentCommand(command, comment));
                                    }
                                    // This break leaves the switch, skipping onComment; the parser
                                    // still advances below.
                                    break;
                                }
                            }
                            listener.onComment(comment);
                        } catch (WrappedException e) {
                            Logger.postReleaseError("Failed to parse comment", e);
                        }
                        break;
                    default:
                        // ignore
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed message is logged with its full text, and the rest of it is abandoned.
            Logger.postReleaseError(
                    Strings.format("Failed to parse message server message: %s", text), e);
        } catch (IOException e) {
            Logger.postReleaseError(
                    Strings.format("Failed to parse message server message: %s", text), e);
        }
    }

    @Override
    public final void onEnd() {
        // Arms the client's timer, which may later reopen the sink as a retry.
        client.scheduleNextPing(listener);
    }
}
