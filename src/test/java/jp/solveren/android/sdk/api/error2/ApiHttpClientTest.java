/*
 * Checks ApiHttpClient on the wire against an embedded HttpServer on a loopback port, and checks
 * SocketClient's delimited reading against a raw ServerSocket. The server's handle records each
 * request's method, URI, user agent, language, cookie and body into seen. It then answers 404 with
 * an error body for /missing and 200 with {"ok":true} otherwise. The request helper builds an
 * HttpRequest with a fixed agent, language and cookie, so recorded lines can be compared as exact
 * strings. A new server starts before each test and stops after it.
 */
package jp.solveren.android.sdk.api.error2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiHttpClientTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler threads append while the test thread reads;
     * entries stay in arrival order.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        // The body is read in full before answering, even for a GET where it is empty, so each
        // recorded line ends with body= and whatever was sent.
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " ua=" + ex.getRequestHeaders().getFirst("User-Agent")
                + " lang=" + ex.getRequestHeaders().getFirst("Accept-Language")
                + " cookie=" + ex.getRequestHeaders().getFirst("Cookie") + " body=" + body);
        // Only the exact path /missing gets the error, since getPath leaves out the query string.
        boolean missing = ex.getRequestURI().getPath().equals("/missing");
        byte[] out = (missing ? "{\"meta\":{\"errorCode\":\"NOT_FOUND\"}}" : "{\"ok\":true}").getBytes(StandardCharsets.UTF_8);
        // The declared length is the byte count, so the client reads exactly this body.
        ex.sendResponseHeaders(missing ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; with this non-empty buffer it
        // does not return 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    /**
     * Headers and body are null, so only the URL, query, form, agent, language and the nicosid
     * cookie shape the request.
     */
    private static HttpRequest request(final String url, final Map<String, String> query, final Map<String, String> form) {
        return new HttpRequest() {
            public String getUserAgent() { return "sdk-test"; }
            public String getAcceptLanguage() { return "ja-jp"; }
            public String getPath() { return url; }
            public Map<String, String> getHeaders() { return null; }
            public Map<String, String> getQuery() { return query; }
            public Map<String, String> getFormParams() { return form; }
            public String getBody() { return null; }
            public HttpCookie getCookie() { return new HttpCookie("nicosid", "1.2"); }
        };
    }

    @Test
    public void getPostAndErrorReachServerAsSent() throws Exception {
        ApiHttpClient client = new ApiHttpClient();
        Map<String, String> query = new LinkedHashMap<>();
        query.put("provider", "community");
        long before = System.currentTimeMillis() / 1000 * 1000;
        HttpResponse got = client.get(request(base + "/v1/user/programs", query, null));
        long after = System.currentTimeMillis();
        assertEquals(200, got.getStatusCode());
        assertEquals("{\"ok\":true}", got.getBody());
        // the answer's Date header, in whole seconds
        assertTrue(got.getDate().getTimeInMillis() >= before && got.getDate().getTimeInMillis() <= after);

        Map<String, String> form = new LinkedHashMap<>();
        form.put("grant_type", "authorization_code");
        // The space and the ampersand must be form-encoded as + and %26, or the server would read
        // a third field.
        form.put("code", "a b&c");
        assertEquals(200, client.post(request(base + "/oauth2/token", null, form)).getStatusCode());

        // A 404 comes back as a response holding the status and the error body; the client does
        // not throw for it.
        HttpResponse error = client.get(request(base + "/missing", null, null));
        assertEquals(404, error.getStatusCode());
        assertEquals("{\"meta\":{\"errorCode\":\"NOT_FOUND\"}}", error.getBody());

        // The cookie arrives quoted as nicosid="1.2", the form HttpCookie's toString writes for a
        // new cookie, whose default version is 1.
        assertEquals("GET /v1/user/programs?provider=community ua=sdk-test lang=ja-jp cookie=nicosid=\"1.2\" body=", seen.get(0));
        assertEquals("POST /oauth2/token ua=sdk-test lang=ja-jp cookie=nicosid=\"1.2\" body=grant_type=authorization_code&code=a+b%26c",
                seen.get(1));
    }

    @Test
    public void socketSplitsOnTheDelimiterAndEndsWhenServerCloses() throws Exception {
        // Backlog 1 on loopback is enough for the single client.
        try (ServerSocket listen = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            final List<String> data = Collections.synchronizedList(new ArrayList<String>());
            final CountDownLatch ended = new CountDownLatch(1);
            SocketClient client = new SocketClient("127.0.0.1", listen.getLocalPort());
            // Each delimited piece is recorded through onData, and the latch is released once
            // onEnd runs.
            client.openSink(StandardCharsets.UTF_8, "\0", new OutputSink.SinkListener() {
                public void onStart() { }
                public void onData(String s) { data.add(s); }
                public void onEnd() { ended.countDown(); }
            });
            // a long chat whose "コ" takes bytes 2047 to 2049, across the end of the first 2048-byte read
            String chat = "<chat>" + String.join("", Collections.nCopies(2041, "w")) + "コメ</chat>";
            try (Socket s = listen.accept()) {
                OutputStream out = s.getOutputStream();
                // The trailing <chat> has no delimiter, and closing the socket right after leaves
                // it unterminated.
                out.write((chat + "\0<chat>コメ</chat>\0<chat>").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            // Waits up to 30 seconds for onEnd, which the client reaches when the server closes
            // the connection.
            assertTrue(ended.await(30, TimeUnit.SECONDS));
            // Only the two terminated pieces arrive, with the split コ whole, so an unterminated
            // tail at close is not delivered.
            assertEquals(Arrays.asList(chat, "<chat>コメ</chat>"), data);
        }
    }
}
