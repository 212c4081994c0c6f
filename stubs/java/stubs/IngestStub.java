package stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the video service's RTMP ingest. It takes the TCP connection that the native
 * stand-in's RTMP calls open on 127.0.0.1:{@link #PORT} and reads the framing agreed in
 * with stubs/native/niconico.c: a type byte, a 4-byte big-endian length and the payload. Type 0 opens a
 * session (stream name and ticket), 1 and 4 are the AVC and AAC configs, 2 and 3 AVC key and
 * other frames, 5 AAC frames. The first message must open a session with a stream name and ticket
 * that the video service stand-in handed out; the ingest answers it with one type-0 message whose
 * payload is the status: "ok", "invalid_ticket", or "rejected" for a program that has ended (and
 * then closes). It keeps counts and the types of the latest accepted session in order.
 */
public final class IngestStub {
    public static final int PORT = 1935;

    private static ServerSocket server;
    private static long frames;
    private static long configs;
    private static List<Integer> sessionTypes = new ArrayList<>();
    private static final List<Socket> open = new ArrayList<>();
    private static int sessions;
    private static final Map<String, String> tickets = new HashMap<>();
    private static final Set<String> ended = new HashSet<>();

    private IngestStub() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("ingest stand-in cannot listen on " + PORT, e);
        }
        Thread acceptor = new Thread(IngestStub::acceptLoop, "IngestStub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The video service handed out this stream name with this ticket. */
    public static synchronized void register(String streamName, String ticket) {
        tickets.put(streamName, ticket);
    }

    /** The stream's program has ended: the ingest refuses it from now on. */
    static synchronized void end(String streamName) {
        ended.add(streamName);
    }

    public static synchronized long framesReceived() {
        return frames;
    }

    public static synchronized long configsReceived() {
        return configs;
    }

    /** The number of sessions opened so far. */
    public static synchronized int sessionsOpened() {
        return sessions;
    }

    /** Cuts the open connections, as a dropped network does. */
    public static synchronized void dropConnections() throws IOException {
        for (Socket socket : open) {
            socket.close();
        }
        open.clear();
    }

    /**
     * The message types of the latest session, in the order they arrived.
     */
    public static synchronized List<Integer> sessionTypes() {
        return new ArrayList<>(sessionTypes);
    }

    private static void acceptLoop() {
        while (true) {
            try {
                final Socket socket = server.accept();
                synchronized (IngestStub.class) {
                    open.add(socket);
                }
                Thread reader = new Thread(() -> serve(socket), "IngestStub-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream())) {
            boolean first = true;
            while (true) {
                // A real RTMP server first expects the version-3 handshake, then chunked messages;
                // here each message is one type byte, a length and the payload.
                int type = in.read();
                if (type < 0) {
                    return;
                }
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                if (first) {
                    String status = type == 0 ? check(new String(payload, StandardCharsets.UTF_8)) : "invalid_ticket";
                    byte[] answer = status.getBytes(StandardCharsets.UTF_8);
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    out.write(0);
                    out.writeInt(answer.length);
                    out.write(answer);
                    out.flush();
                    if (!"ok".equals(status)) {
                        return;
                    }
                    first = false;
                }
                record(type);
            }
        } catch (IOException e) {
            // the session ended
        }
    }

    /** The status for a session opened with "stream name\nticket". */
    private static synchronized String check(String hello) {
        String[] parts = hello.split("\n", 2);
        if (parts.length < 2 || !parts[1].equals(tickets.get(parts[0]))) {
            return "invalid_ticket";
        }
        return ended.contains(parts[0]) ? "rejected" : "ok";
    }

    private static synchronized void record(int type) {
        if (type == 0) {
            sessions++;
            sessionTypes = new ArrayList<>();
        } else if (type == 1 || type == 4) {
            configs++;
        } else {
            frames++;
        }
        sessionTypes.add(type);
    }
}
