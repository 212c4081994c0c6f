package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the video service's comment message server, as domain/comment/MessageServerClient
 * speaks to it: UTF-8 XML messages over TCP on 127.0.0.1:{@link #PORT}, each ended by a NUL byte.
 * A client's {@code <thread thread="id" res_from="n" .../>} is answered with a
 * {@code <thread resultcode="0" .../>} reply and the thread's chats from res_from on (a negative
 * res_from means that many of the latest); then every chat posted to the thread is pushed to it.
 * Only threads that the video service stand-in opened for a program are found; any other gets
 * resultcode 1 (not found). {@code <ping>} messages are taken and need no answer. Threads are
 * kept in memory.
 */
public final class MessageServerStub {
    public static final int PORT = 2805;

    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final Map<Long, List<String[]>> threads = new HashMap<>();
    private static final Map<Long, Long> threadStarts = new HashMap<>();
    private static final Map<OutputStream, Long> clients = new HashMap<>();
    private static ServerSocket server;

    private MessageServerStub() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("message server stand-in cannot listen on " + PORT, e);
        }
        Thread acceptor = new Thread(MessageServerStub::acceptLoop, "MessageServerStub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Adds a chat to the thread and pushes it to the clients reading that thread. A broadcaster's
     * chat carries premium bit 0, the owner flag the client reads.
     */
    public static void postChat(long threadId, String userId, String text, boolean broadcaster) {
        synchronized (MessageServerStub.class) {
            List<String[]> chats = threads.get(threadId);
            if (chats == null) {
                throw new IllegalArgumentException("no thread " + threadId);
            }
            long vpos = (System.currentTimeMillis() - threadStarts.get(threadId)) / 10;
            String[] chat = {String.valueOf(chats.size() + 1), String.valueOf(vpos), userId,
                    broadcaster ? "1" : "0", text};
            chats.add(chat);
            for (Map.Entry<OutputStream, Long> client : new ArrayList<>(clients.entrySet())) {
                if (client.getValue() == threadId) {
                    send(client.getKey(), chatXml(threadId, chat));
                }
            }
        }
    }

    /** Opens a program's thread; a chat's vpos counts from the program's begin, in whole seconds as the API gives it. */
    static synchronized void openThread(long threadId, long beginMillis) {
        threads.put(threadId, new ArrayList<String[]>());
        threadStarts.put(threadId, beginMillis / 1000 * 1000);
    }

    /** The number of chats in a program's thread, viewers' and the broadcaster's. */
    static synchronized int chatCount(long threadId) {
        return threads.get(threadId).size();
    }

    private static void acceptLoop() {
        while (true) {
            try {
                final Socket socket = server.accept();
                Thread reader = new Thread(() -> serve(socket), "MessageServerStub-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        OutputStream out = null;
        try (Socket s = socket) {
            out = s.getOutputStream();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != 0) {
                    message.write(b);
                    continue;
                }
                String text = new String(message.toByteArray(), StandardCharsets.UTF_8).trim();
                message.reset();
                if (text.startsWith("<thread")) {
                    openThread(out, attributes(text));
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (MessageServerStub.class) {
                clients.remove(out);
            }
        }
    }

    private static synchronized void openThread(OutputStream out, Map<String, String> request) {
        long threadId = Long.parseLong(request.get("thread"));
        List<String[]> chats = threads.get(threadId);
        if (chats == null) {
            send(out, "<thread resultcode=\"1\" thread=\"" + threadId + "\" server_time=\""
                    + System.currentTimeMillis() / 1000 + "\"/>");
            return;
        }
        int resFrom = Integer.parseInt(request.getOrDefault("res_from", "0"));
        int first = resFrom < 0 ? Math.max(0, chats.size() + resFrom) : Math.max(0, resFrom - 1);
        send(out, "<thread resultcode=\"0\" thread=\"" + threadId + "\" last_res=\"" + chats.size()
                + "\" server_time=\"" + System.currentTimeMillis() / 1000 + "\"/>");
        for (int i = first; i < chats.size(); i++) {
            send(out, chatXml(threadId, chats.get(i)));
        }
        clients.put(out, threadId);
    }

    private static Map<String, String> attributes(String element) {
        Map<String, String> values = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(element);
        while (m.find()) {
            values.put(m.group(1), m.group(2));
        }
        return values;
    }

    private static String chatXml(long threadId, String[] chat) {
        String text = chat[4].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<chat thread=\"" + threadId + "\" no=\"" + chat[0] + "\" vpos=\"" + chat[1]
                + "\" date=\"" + System.currentTimeMillis() / 1000 + "\" mail=\"\" user_id=\""
                + chat[2] + "\" premium=\"" + chat[3] + "\">" + text + "</chat>";
    }

    private static void send(OutputStream out, String xml) {
        try {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.write(0);
            out.flush();
        } catch (IOException e) {
            clients.remove(out);
        }
    }
}
