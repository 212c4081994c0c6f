package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video service's RTMP ingest. It takes the TCP connection that the native
 * stand-in's RTMP calls open on 127.0.0.1:{@link #PORT} and reads the framing agreed in
 * with stubs/native/niconico.c: a type byte, a 4-byte big-endian length and the payload. Type 0 opens a
 * session (stream name and ticket), 1 and 4 are the AVC and AAC configs, 2 and 3 AVC key and
 * other frames, 5 AAC frames. It keeps counts and the types of the latest session in order.
 */
public final class IngestStub {
    public static final int PORT = 1935;

    private static ServerSocket server;
    private static long frames;
    private static long configs;
    private static List<Integer> sessionTypes = new ArrayList<>();
    private static final List<Socket> open = new ArrayList<>();
    private static int sessions;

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
            while (true) {
                int type = in.read();
                if (type < 0) {
                    return;
                }
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                record(type);
            }
        } catch (IOException e) {
            // the session ended
        }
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
