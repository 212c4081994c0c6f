/*
 * Tests MessageServerClient two ways: against the message server stub or a bare loopback
 * ServerSocket, and by feeding raw XML strings to its MessageServerListener parser. Every path
 * reports to one shared SessionListener, which appends event strings to a queue; next() takes them
 * in order. getTimeoutMillis hands out 50 ms on its first call and -1 on every later call, and it
 * counts the calls. The tests use that count to see how many reconnects the client asked about.
 * resFrom is read and set directly to check which chat number the next request starts from.
 */
package jp.solveren.android.sdk.domain.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.error2.SocketClient;
import jp.solveren.android.sdk.api.model.MessageServer;
import jp.solveren.android.sdk.api.model.ThreadInfo;
import stubs.MessageServerStub;
import stubs.VideoServiceStub;

/**
 * Under J11: the message-server client receives the thread's chats and new ones from the message
 * server; then the reconnect rules and how server messages are parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServerClientTest {

    /** Records the session events in order, e.g. "comment:hello" or "reconnected". */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * The index is clamped to the last element, so the third and later calls keep returning -1.
     */
    private final long[] timeouts = {50, -1};
    /**
     * Volatile because the client's callbacks raise it while the test thread polls it.
     */
    private volatile int timeoutCalls;
    /**
     * Kept so the parser test can check fields beyond the text that the event string carries.
     */
    private volatile Comment lastComment;

    private final CommentSessionController.SessionListener listener =
            new CommentSessionController.SessionListener() {
        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onResult(ThreadResultCode resultCode) {
            events.add("result:" + resultCode);
        }

        @Override
        public void onComment(Comment comment) {
            lastComment = comment;
            events.add("comment:" + comment.getText() + (comment.isOwner() ? ":owner" : ""));
        }

        @Override
        public void onDisconnected() {
            events.add("reconnected");
        }

        @Override
        public void onStatus(ThreadState state) {
            events.add("command:" + state.getStatus());
        }

        @Override
        public long getTimeoutMillis() {
            // The post-increment reads the old count. Call 1 uses index 0 and gets 50; call 2 gets
            // min(1, 1) = 1, which is -1; call 3 gets min(2, 1) = 1, again -1.
            return timeouts[Math.min(timeoutCalls++, timeouts.length - 1)];
        }
    };

    /**
     * The message server is null here; the client reaches the server through the SocketClient it
     * is given instead.
     */
    private static ThreadInfo thread(final long id) {
        return new ThreadInfo() {
            @Override
            public long getId() {
                return id;
            }

            @Override
            public MessageServer getMessageServer() {
                return null;
            }
        };
    }

    private String next() throws InterruptedException {
        // Returns null after 30 s, so a missing event fails the assertEquals instead of hanging
        // the test.
        return events.poll(30, TimeUnit.SECONDS);
    }

    @Test
    public void receivesThreadHistoryAndNewChats() throws Exception {
        // A nanoTime-based mail gives each run a fresh account and program in the stub.
        String mail = "chat" + System.nanoTime() + "@example.jp";
        VideoServiceStub.addAccount(mail, "pass", false);
        long id = VideoServiceStub.threadOf(VideoServiceStub.addChannelProgram(mail, "Chat"));
        // Posted before the client connects, so it arrives as thread history.
        MessageServerStub.postChat(id, "u1", "first", false);
        MessageServerClient client = new MessageServerClient(
                new SocketClient("127.0.0.1", MessageServerStub.PORT), thread(id));
        client.setListener(listener);
        assertEquals("connected", next());
        assertEquals("comment:first", next());

        MessageServerStub.postChat(id, "owner", "hello <viewers>", true);
        assertEquals("comment:hello <viewers>:owner", next());
        // Two chats were received, presumably numbers 1 and 2, so the next request starts at 3:
        // one past the last chat number.
        assertEquals(3, client.resFrom);
        client.connect();
    }

    @Test
    public void reconnectsAfterServerClosesAndAsksFromLastChat() throws Exception {
        // Port 0 takes any free port on loopback; the 30 s socket timeout makes accept fail
        // instead of blocking forever.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(30000);
            MessageServerClient client = new MessageServerClient(
                    new SocketClient("127.0.0.1", server.getLocalPort()), thread(7));
            // Set before the listener, because setting the listener starts the connection, as the
            // accept right after shows.
            client.resFrom = 12;
            client.setListener(listener);
            Socket first = server.accept();
            assertTrue(readRequest(first).contains("res_from=\"12\""));
            // Closing the first connection from the server side is what makes the client
            // reconnect.
            first.close();
            assertEquals("connected", next());

            Socket second = server.accept();
            assertTrue(readRequest(second).contains("thread=\"7\""));
            assertEquals("reconnected", next());
            // One timeout call means the listener was asked once, and its 50 ms answer let the
            // retry go ahead.
            assertEquals(1, timeoutCalls);
            client.connect();
            second.close();
        }
    }

    @Test
    public void givesUpWhenNoRetryIsLeft() throws Exception {
        // The try block closes the server right after the first request, so the retry finds
        // nothing listening.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(30000);
            MessageServerClient client = new MessageServerClient(
                    new SocketClient("127.0.0.1", server.getLocalPort()), thread(7));
            client.setListener(listener);
            Socket first = server.accept();
            readRequest(first);
            first.close();
        }
        assertEquals("connected", next());
        // closed, retried once after 50 ms, refused: the listener is asked again and says none
        long end = System.currentTimeMillis() + 30000;
        while (timeoutCalls < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(2, timeoutCalls);
        // After -1 the client neither reconnects nor reports anything further.
        assertTrue(events.isEmpty());
    }

    private static String readRequest(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        StringBuilder request = new StringBuilder();
        int b;
        // Reading stops at a 0 byte or at end of stream (-1), which ends the request the client
        // sent.
        while ((b = in.read()) > 0) {
            request.append((char) b);
        }
        return request.toString();
    }

    private MessageServerListener parserFor(MessageServerClient client) {
        return new MessageServerListener(client, false, listener);
    }

    @Test
    public void commandsFromTheServerAreNotComments() throws Exception {
        // A null SocketClient is enough here, because only the parser is driven.
        MessageServerListener parser = parserFor(new MessageServerClient(null, thread(7)));
        // The three chats differ only in premium and text: 3 with /disconnect gives a status
        // event, 2 with /unknown gives nothing, and 0 with /disconnect stays an ordinary comment.
        parser.onData("<chat thread=\"7\" no=\"4\" vpos=\"100\" premium=\"3\">/disconnect</chat>");
        parser.onData("<chat thread=\"7\" no=\"5\" vpos=\"100\" premium=\"2\">/unknown</chat>");
        parser.onData("<chat thread=\"7\" no=\"6\" vpos=\"100\" premium=\"0\">/disconnect</chat>");
        assertEquals("command:DISCONNECT", next());
        assertEquals("comment:/disconnect", next());
        assertTrue(events.isEmpty());
    }

    @Test
    public void threadResultsOtherThanFoundAreReported() throws Exception {
        MessageServerListener parser = parserFor(new MessageServerClient(null, thread(7)));
        // Result code 0 reports nothing; code 1 is reported as THREAD_NOT_FOUND.
        parser.onData("<thread thread=\"7\" resultcode=\"0\" last_res=\"3\"/>");
        parser.onData("<thread thread=\"7\" resultcode=\"1\"/>");
        assertEquals("result:THREAD_NOT_FOUND", next());
        assertTrue(events.isEmpty());
    }

    @Test
    public void malformedMessagesAreDroppedAndAChatsFieldsAreRead() throws Exception {
        MessageServerClient client = new MessageServerClient(null, thread(7));
        MessageServerListener parser = parserFor(client);
        // A non-numeric number, a truncated tag and an unrelated element are each dropped without
        // an event; only the last, complete chat yields a comment.
        parser.onData("<chat thread=\"7\" no=\"x\" vpos=\"1\">bad number</chat>");
        parser.onData("<chat thread=\"7\" no=\"9\"");
        parser.onData("<view_counter video=\"3\"/>");
        parser.onData("<chat thread=\"7\" no=\"9\" vpos=\"1234\" mail=\"184 red big\" user_id=\"u9\" "
                + "premium=\"1\" yourpost=\"1\">after</chat>");
        assertEquals("comment:after:owner", next());
        // resFrom becomes 9 + 1 = 10 from the single valid chat.
        assertEquals(10, client.resFrom);
        assertTrue(events.isEmpty());
        assertEquals(1234, lastComment.getVpos());
        assertEquals(9, lastComment.getNumber());
        assertEquals("184 red big", lastComment.getCommands());
        assertTrue(lastComment.isUserComment() && !lastComment.isDeleted());
    }
}
