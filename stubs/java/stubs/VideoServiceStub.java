package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the video service's HTTP APIs, and for the Twitter API calls the SDK makes, as the
 * SDK's clients call them: login, sign-up and profile, OAuth 2 authorization and token, user and
 * premium info, device publishability, communities, programs (create, detail, update, statistics,
 * threads, entry-point streams, broadcaster comments, end), programs on air, the tracking beacon,
 * user and community icons (one solid square each), and Twitter's OAuth 1.0a request/access token
 * and status update.
 * <p>
 * It listens on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS) and serves each endpoint only on the
 * scheme and host of domain/session/EndpointConfig that it belongs to (told apart by the port and
 * the Host header), answering 404 elsewhere. The JVM reaches it under those host names through
 * {@code -Djdk.net.hosts.file=stubs/hosts}; the TLS key is the one the build makes with keytool
 * ({@code -Dstubs.keystore}), trusted through the trust store copy the build makes
 * ({@code -Djavax.net.ssl.trustStore}). All state is in memory. Every account is a regular
 * (unpaid) member unless a test registers it as premium. OAuth codes are bound to their client,
 * redirect URI and scope; access tokens expire after their expires_in, and a refresh replaces
 * them. Threads live on {@link MessageServerStub}; the stream name and ticket of each entry-point
 * streams answer are registered with the RTMP ingest, {@link IngestStub}, which refuses others and
 * ended programs.
 */
public final class VideoServiceStub {

    /** The test account (mail or phone number, with the password). */
    public static final String TEST_MAIL = "tester@example.jp";
    public static final String TEST_TEL = "09012345678";
    public static final String TEST_PASSWORD = "solveren-pass";
    /** The registered OAuth client that the example and the tests initialize the SDK with. */
    public static final String CLIENT_ID = "example-client";
    public static final String CLIENT_SECRET = "example-secret";
    /** The registered Twitter consumer. */
    public static final String TWITTER_CONSUMER_KEY = "example-consumer";
    public static final String TWITTER_CONSUMER_SECRET = "example-consumer-secret";

    private static final String STORE_PASSWORD = "changeit";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> CONTEXTS = new LinkedHashSet<>(java.util.Arrays.asList(
            "loginview", "login", "profile", "oauth", "updateuser", "setuppublish", "startpublish"));

    /** The scopes a client may ask for. */
    private static final Set<String> SCOPES = new LinkedHashSet<>(java.util.Arrays.asList(
            "user", "user.premium", "user.authorities.lives.play", "user.lives.add", "user.communities.create"));

    private static boolean started;
    /** Seconds an access token is valid, as its expires_in says. */
    private static int tokenLifetime = 3600;

    private static final class Account {
        final long id;
        String mail;
        String tel;
        String password;
        String nickname;
        boolean premium;
        boolean profileDone;
        final List<String> communities = new ArrayList<>();

        Account(long id) {
            this.id = id;
        }
    }

    private static final class Community {
        String id;
        long number;
        String name;
        String description;
        boolean open;
        long owner;
        long created;
    }

    private static final class Program {
        String id;
        long owner;
        String clientId;
        String providerType;
        String providerId;
        String title;
        String description;
        JSONArray audience;
        JSONArray tags;
        boolean timeshift;
        boolean tagEditAllowed;
        boolean totsumachi;
        boolean kaodashi;
        boolean cruisemachi;
        String category;
        long created;
        long updated;
        long begin;
        long end;
        boolean ended;
        long threadId;
        String ticket;
        final Set<Long> watchers = new LinkedHashSet<>();
    }

    private static final class Grant {
        final long userId;
        final String clientId;
        final String redirectUri;
        final String scope;
        long expires;

        Grant(long userId, String clientId, String redirectUri, String scope) {
            this.userId = userId;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.scope = scope;
        }
    }

    private static final Map<Long, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Long> userSessions = new HashMap<>();
    private static final Map<String, Grant> authCodes = new HashMap<>();
    private static final Map<String, Grant> accessTokens = new HashMap<>();
    private static final Map<String, Grant> refreshTokens = new HashMap<>();
    private static final Map<String, String> oneTimeTokens = new HashMap<>();
    private static final Map<String, Community> communities = new LinkedHashMap<>();
    private static final Map<String, Program> programs = new LinkedHashMap<>();
    private static final Map<String, String> twitterTokens = new HashMap<>();
    private static final Map<String, String> twitterVerifiers = new HashMap<>();
    private static final Set<String> twitterAccessTokens = new LinkedHashSet<>();
    private static final List<String> tweets = new ArrayList<>();
    private static long nextUserId = 10000001L;
    private static long nextCommunity = 1000L;
    private static long nextProgram = 300000000L;
    private static long nextThread = 1600000000L;

    private VideoServiceStub() {
    }

    /** Starts the HTTP and HTTPS listeners and the message server and ingest stand-ins once. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        MessageServerStub.start();
        IngestStub.start();
        Account tester = new Account(nextUserId++);
        tester.mail = TEST_MAIL;
        tester.tel = TEST_TEL;
        tester.password = TEST_PASSWORD;
        tester.nickname = "tester";
        tester.profileDone = true;
        accounts.put(tester.id, tester);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[] {http, https}) {
                server.createContext("/", VideoServiceStub::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "VideoServiceStub");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
        } catch (BindException e) {
            throw new IllegalStateException("ports 80/443 are taken", e);
        } catch (Exception e) {
            throw new IllegalStateException("video service stand-in cannot start", e);
        }
        started = true;
    }

    /** Registers (or resets) an account that logs in with this mail and password. */
    public static synchronized void addAccount(String mail, String password, boolean premium) {
        start();
        Account account = findAccount(mail);
        if (account == null) {
            account = new Account(nextUserId++);
            account.mail = mail;
            account.nickname = mail.substring(0, mail.indexOf('@'));
            account.profileDone = true;
            accounts.put(account.id, account);
        }
        account.password = password;
        account.premium = premium;
    }

    /** The statuses posted to Twitter so far, oldest first. */
    public static synchronized List<String> tweets() {
        return new ArrayList<>(tweets);
    }

    /** The comment thread of a program, as a viewer's player finds it. */
    public static synchronized long threadOf(String programId) {
        return programs.get(programId).threadId;
    }

    /** The account with this mail opens the program, as a viewer does. */
    public static synchronized void watch(String programId, String mail) {
        programs.get(programId).watchers.add(findAccount(mail).id);
    }

    /**
     * A channel program on air that the channel provides to this account (no SDK call makes one);
     * no OAuth client has claimed it yet. Returns its id.
     */
    public static synchronized String addChannelProgram(String mail, String title) {
        Community channel = new Community();
        channel.id = "ch" + nextCommunity;
        channel.number = nextCommunity++;
        channel.name = title + " channel";
        channel.owner = findAccount(mail).id;
        channel.created = System.currentTimeMillis();
        communities.put(channel.id, channel);
        Program program = new Program();
        program.id = "lv" + nextProgram++;
        program.owner = channel.owner;
        program.providerType = "channel";
        program.providerId = channel.id;
        program.title = title;
        program.description = title;
        program.audience = new JSONArray().put("channel_member");
        program.tags = new JSONArray();
        program.timeshift = true;
        program.category = "game";
        program.created = channel.created;
        program.updated = channel.created;
        program.begin = channel.created;
        program.end = channel.created + 30 * 60_000L;
        program.threadId = nextThread++;
        MessageServerStub.openThread(program.threadId, program.begin);
        program.ticket = newToken("ticket");
        programs.put(program.id, program);
        return program.id;
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubs.keystore", "target/stub-tls/server.p12");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body = "";
        byte[] bytes;
        String location;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Call {
        String method;
        String path;
        Map<String, String> query;
        Map<String, String> form;
        String body;
        /** Scheme and host the call was sent to, e.g. https://apis.live.solveren.jp. */
        String origin;
        HttpExchange exchange;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String cookie(String name) {
            String all = header("Cookie");
            if (all == null) {
                return null;
            }
            for (String part : all.split("[;,]")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equals(name)) {
                    return kv[1].trim().replace("\"", "");
                }
            }
            return null;
        }

        String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call();
            call.exchange = exchange;
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath();
            String host = String.valueOf(call.header("Host")).replaceAll(":\\d+$", "");
            call.origin = (exchange instanceof HttpsExchange ? "https://" : "http://") + host;
            call.query = parseForm(exchange.getRequestURI().getRawQuery());
            call.body = readAll(exchange.getRequestBody());
            String type = call.header("Content-Type");
            // A JSON body posted with HttpURLConnection's default Content-Type is not a form.
            call.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    && !call.body.startsWith("{") ? parseForm(call.body) : new HashMap<>();
            synchronized (VideoServiceStub.class) {
                reply = route(call);
            }
        } catch (JSONException e) {
            reply = meta(400, "JSON_PARSE_ERROR");
        } catch (RuntimeException e) {
            reply = meta(500, "INTERNAL_ERROR");
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final Pattern PROGRAM_PATH = Pattern.compile("/v1/programs/([^/]+)(/[a-z_]+)?");

    /** The scheme and host of domain/session/EndpointConfig that serves the path. */
    private static String originOf(String path) {
        switch (path) {
            case "/api/v1/login":
            case "/user/easy_sign_up/one_time_token":
                return "https://account.solveren.jp";
            case "/api/legacy/register":
            case "/api/legacy/user_profile":
            case "/hello":
                return "http://api.gadget.solveren.jp";
            case "/oauth2/authorize":
            case "/oauth2/token":
                return "https://oauth.solveren.jp";
            case "/v1/user.json":
            case "/v1/user/premium.json":
                return "https://public.api.solveren.jp";
            case "/v1/user/programs/broadcasting":
                return "https://apis.solveren.jp";
            case "/oauth/request_token":
            case "/oauth/authorize":
            case "/oauth/access_token":
            case "/1.1/statuses/update.json":
                return "https://api.twitter.com";
            default:
                return path.startsWith("/thumbnail/") ? "https://public.api.solveren.jp"
                        : "https://apis.live.solveren.jp";
        }
    }

    private static Reply route(Call c) throws JSONException {
        String p = c.path;
        if (!originOf(p).equals(c.origin)) {
            return meta(404, "NOT_FOUND");
        }
        switch (p) {
            case "/api/v1/login":
                return login(c);
            case "/user/easy_sign_up/one_time_token":
                return oneTimeToken();
            case "/api/legacy/register":
                return register(c);
            case "/api/legacy/user_profile":
                return profile(c);
            case "/oauth2/authorize":
                return authorize(c);
            case "/oauth2/token":
                return token(c);
            case "/hello":
                return hello(c);
            case "/v1/recsdk/publishable.json":
                return publishable(c);
            case "/oauth/request_token":
                return twitterRequestToken(c);
            case "/oauth/authorize":
                return twitterAuthorize(c);
            case "/oauth/access_token":
                return twitterAccessToken(c);
            case "/1.1/statuses/update.json":
                return twitterUpdate(c);
            default:
                if (p.startsWith("/thumbnail/")) {
                    return thumbnailImage(p);
                }
                break;
        }
        Grant grant = bearer(c);
        if (grant == null) {
            // This 401 carries no WWW-Authenticate header, unlike RFC 6750, under which a resource
            // server sends one with every 401 it gives to a Bearer request.
            return meta(401, c.header("Authorization") == null ? "TOKEN_REQUIRED" : "INVALID_TOKEN");
        }
        Account user = accounts.get(grant.userId);
        switch (p) {
            case "/v1/user.json":
                return ok(new JSONObject().put("userId", String.valueOf(user.id))
                        .put("nickName", user.nickname)
                        .put("thumbnailUrl", thumbnail("usericon", user.id))
                        .put("thumbnailSmallUrl", thumbnail("usericon/s", user.id)));
            case "/v1/user/premium.json":
                return ok(new JSONObject().put("type", user.premium ? "premium" : "regular"));
            case "/v1/user/broadcastable":
                String cause = createBlock(user);
                return ok(new JSONObject().put("broadcastable", cause == null)
                        .put("cause", cause == null ? "PROGRAM_CREATE_ENABLE" : cause));
            case "/v1/user/programs/broadcasting":
                return broadcasting(c, user);
            case "/v1/user/communities/broadcast_enabled":
                JSONArray list = new JSONArray();
                for (String id : user.communities) {
                    Community community = communities.get(id);
                    list.put(new JSONObject().put("id", id).put("name", community.name)
                            .put("thumbnailUrl", thumbnail("comm", community.number)));
                }
                return ok(new JSONObject().put("communities", list));
            case "/v1/communities.json":
                return createCommunity(c, user);
            case "/v1/programs":
                return createProgram(c, user, grant);
            default:
                break;
        }
        Matcher m = PROGRAM_PATH.matcher(p);
        if (!m.matches()) {
            return meta(404, "NOT_FOUND");
        }
        Program program = programs.get(m.group(1));
        if (program == null) {
            return meta(404, "INVALID_PROGRAM_ID");
        }
        String sub = m.group(2) == null ? "" : m.group(2);
        switch (sub) {
            case "":
                if ("POST".equals(c.method)) {
                    return updateProgram(c, user, program);
                }
                if (user.id != program.owner) {
                    program.watchers.add(user.id);
                }
                return ok(new JSONObject().put("program", programJson(program)));
            case "/statistics":
                return ok(new JSONObject().put("statistics", statistics(program)));
            case "/threads":
                return ok(new JSONObject().put("threads", new JSONArray().put(new JSONObject()
                        .put("id", String.valueOf(program.threadId)).put("name", "main")
                        .put("messageServer", new JSONObject().put("host", "127.0.0.1")
                                .put("port", MessageServerStub.PORT)))));
            case "/entrypoint_streams":
                if (program.owner != user.id) {
                    return meta(403, "INVALID_PROGRAM_ID");
                }
                if (program.ended) {
                    return meta(400, "PROGRAM_ENDED");
                }
                // The ingest takes this stream name (the URL's path) with this ticket.
                IngestStub.register("publish/" + program.id, program.ticket);
                return ok(new JSONObject().put("streams", new JSONArray().put(new JSONObject()
                        .put("streamId", program.ticket).put("protocol", "rtmp")
                        .put("url", "rtmp://127.0.0.1:" + IngestStub.PORT + "/publish/" + program.id)
                        .put("maxBitrate", 768))));
            case "/broadcaster_comments":
                return broadcasterComment(c, user, program);
            case "/end":
                if (program.owner != user.id) {
                    return meta(403, "INVALID_PROGRAM_ID");
                }
                if (program.ended) {
                    return meta(400, "PROGRAM_ENDED");
                }
                program.ended = true;
                program.end = System.currentTimeMillis();
                IngestStub.end("publish/" + program.id);
                return ok(new JSONObject());
            default:
                return meta(404, "NOT_FOUND");
        }
    }

    // ---------------------------------------------------------------- account, sign-up, OAuth 2

    private static Reply login(Call c) {
        Account account = findAccount(c.param("mail_tel"));
        if (account == null || !account.password.equals(c.param("password"))) {
            return xml(200, "<solveren_user_response status=\"fail\"><error><code>2</code>"
                    + "<description>mail, phone number or password is wrong</description></error>"
                    + "</solveren_user_response>");
        }
        String session = newToken("user_session_" + account.id + "_");
        userSessions.put(session, account.id);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        String expire = format.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        return xml(200, "<solveren_user_response status=\"ok\"><session_key>" + session
                + "</session_key><expire>" + expire + "</expire><user_id>" + account.id
                + "</user_id></solveren_user_response>");
    }

    private static Account findAccount(String mailOrTel) {
        for (Account account : accounts.values()) {
            if (mailOrTel != null && (mailOrTel.equals(account.mail) || mailOrTel.equals(account.tel))) {
                return account;
            }
        }
        return null;
    }

    private static Reply oneTimeToken() throws JSONException {
        String key = newToken("ottk");
        String token = newToken("ott");
        oneTimeTokens.put(key, token);
        return new Reply(200, new JSONObject().put("key", key).put("token", token).toString());
    }

    private static Reply register(Call c) {
        String key = c.cookie("one_time_token_key");
        String token = c.param("one_time_token");
        if (key == null || token == null || !token.equals(oneTimeTokens.remove(key))) {
            return signUpError("INVALID_TOKEN", "one-time token is not valid");
        }
        String mail = c.param("mail");
        String nickname = c.param("nickname");
        if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return signUpError("INVALID_MAIL", "mail address is not valid");
        }
        if (findAccount(mail) != null) {
            return signUpError("REGISTERED_MAIL", "mail address is already registered");
        }
        if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 128) {
            return signUpError("INVALID_NICKNAME", "nickname is not valid");
        }
        Account account = new Account(nextUserId++);
        account.mail = mail;
        account.nickname = nickname;
        account.password = newToken("pw");
        accounts.put(account.id, account);
        String session = newToken("user_session_" + account.id + "_");
        userSessions.put(session, account.id);
        return xml(200, "<solveren status=\"ok\"><session_key>" + session + "</session_key><id>"
                + account.id + "</id><nickname>" + escape(nickname) + "</nickname><mail>"
                + escape(mail) + "</mail></solveren>");
    }

    private static Reply signUpError(String type, String message) {
        return xml(400, "<solveren status=\"fail\"><error><code>400</code><message>" + message
                + "</message><type>" + type + "</type></error></solveren>");
    }

    private static Reply profile(Call c) {
        Long userId = userSessions.get(c.cookie("user_session"));
        if (userId == null) {
            return xml(401, "<solveren status=\"fail\"><error><code>401</code>"
                    + "<message>user session is not valid</message></error></solveren>");
        }
        Account account = accounts.get(userId);
        String error = null;
        if (account.profileDone) {
            error = "REGISTERED_PROFILE";
        } else if (!"1".equals(c.param("sex")) && !"2".equals(c.param("sex"))) {
            error = "INVALID_SEX";
        } else if (!validBirthday(c.param("year"), c.param("month"), c.param("day"))) {
            error = "INVALID_BIRTHDAY";
        } else if (c.param("country") == null || c.param("country").isEmpty()) {
            error = "INVALID_COUNTRY";
        } else if (c.param("prefecture") != null && !c.param("prefecture").matches("\\d+")) {
            error = "INVALID_PREFECTURE";
        }
        if (error != null) {
            return xml(400, "<solveren status=\"fail\"><error><code>400</code><message>" + error
                    + "</message><type>" + error + "</type></error></solveren>");
        }
        account.profileDone = true;
        return xml(200, "<solveren status=\"ok\"><result>1</result></solveren>");
    }

    private static boolean validBirthday(String year, String month, String day) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
            format.setLenient(false);
            Date date = format.parse(year + "-" + month + "-" + day);
            return date.before(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The consent page: a logged-in user (user_session cookie) is sent back with a code bound to
     * the client, the redirect URI and the scope asked for (the client's whole scope when none is).
     */
    private static Reply authorize(Call c) {
        Long userId = userSessions.get(c.cookie("user_session"));
        String redirect = c.param("redirect_uri");
        if (!CLIENT_ID.equals(c.param("client_id")) || redirect == null) {
            return new Reply(400, "invalid client");
        }
        String scope = c.param("scope") == null ? String.join(" ", SCOPES) : c.param("scope").trim();
        // The request's state parameter is not copied onto any of these redirects, unlike RFC
        // 6749, under which state goes back unchanged with the code or the error whenever the
        // request carried it.
        Reply reply = new Reply(302, "");
        if (!"code".equals(c.param("response_type"))) {
            reply.location = redirect + "?error=unsupported_response_type";
        } else if (scope.isEmpty() || !SCOPES.containsAll(java.util.Arrays.asList(scope.split("\\s+")))) {
            reply.location = redirect + "?error=invalid_scope";
        } else if (userId == null) {
            reply.location = redirect + "?error=access_denied";
        } else {
            String code = newToken("code");
            authCodes.put(code, new Grant(userId, CLIENT_ID, redirect, scope));
            reply.location = redirect + "?code=" + code;
        }
        return reply;
    }

    /** Access tokens issued from now on are valid for this many seconds. */
    public static synchronized void setTokenLifetime(int seconds) {
        tokenLifetime = seconds;
    }

    private static Reply token(Call c) throws JSONException {
        // Client credentials are read only from the client_id and client_secret parameters, and an
        // Authorization: Basic header is not looked at, unlike RFC 6749, under which the token
        // endpoint must accept HTTP Basic from clients that were given a password; a client that
        // sends only Basic gets invalid_client here.
        if (!CLIENT_ID.equals(c.param("client_id")) || !CLIENT_SECRET.equals(c.param("client_secret"))) {
            return oauthError(401, "invalid_client");
        }
        String grantType = c.param("grant_type");
        Grant grant;
        if ("authorization_code".equals(grantType)) {
            if (c.param("code") == null || c.param("redirect_uri") == null) {
                return oauthError(400, "invalid_request");
            }
            grant = authCodes.remove(c.param("code"));
            if (grant != null && !grant.redirectUri.equals(c.param("redirect_uri"))) {
                return oauthError(400, "invalid_grant");
            }
        } else if ("refresh_token".equals(grantType)) {
            if (c.param("refresh_token") == null) {
                return oauthError(400, "invalid_request");
            }
            grant = refreshTokens.remove(c.param("refresh_token"));
            // The refreshed token replaces the one issued with this refresh token.
            accessTokens.values().remove(grant);
        } else {
            return oauthError(400, "unsupported_grant_type");
        }
        if (grant == null || !grant.clientId.equals(c.param("client_id"))) {
            return oauthError(400, "invalid_grant");
        }
        grant = new Grant(grant.userId, grant.clientId, grant.redirectUri, grant.scope);
        grant.expires = System.currentTimeMillis() + tokenLifetime * 1000L;
        String access = newToken("at");
        String refresh = newToken("rt");
        accessTokens.put(access, grant);
        refreshTokens.put(refresh, grant);
        return new Reply(200, new JSONObject().put("access_token", access).put("token_type", "Bearer")
                .put("expires_in", tokenLifetime).put("refresh_token", refresh)
                .put("scope", grant.scope).toString());
    }

    private static Reply oauthError(int status, String error) {
        try {
            return new Reply(status, new JSONObject().put("error", error).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Grant bearer(Call c) {
        String auth = c.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Grant grant = accessTokens.get(auth.substring("Bearer ".length()).trim());
        return grant == null || grant.expires <= System.currentTimeMillis() ? null : grant;
    }

    // ---------------------------------------------------------------- tracking, publishability

    /** The beacon: its context comes as a request header, the user as _userid or the nicosid cookie. */
    private static Reply hello(Call c) throws JSONException {
        String context = c.header("_context");
        String userId = c.header("_userid");
        String nicosid = c.cookie("nicosid");
        if (context == null || !CONTEXTS.contains(context) || (userId == null) == (nicosid == null)) {
            return new Reply(400, new JSONObject().put("code", "InvalidParams").toString());
        }
        // The SDK reads no body from a beacon that is taken.
        return new Reply(200, "{}");
    }

    private static Reply publishable(Call c) throws JSONException {
        String[] required = {"apiLevel", "sdkVersion", "model", "device", "framework", "validationPolicy", "clientId"};
        for (String name : required) {
            if (c.query.get(name) == null) {
                return nicobusError(400, "BAD_REQUEST");
            }
        }
        int apiLevel;
        try {
            apiLevel = Integer.parseInt(c.query.get("apiLevel"));
        } catch (NumberFormatException e) {
            return nicobusError(400, "INVALID_PARAMS");
        }
        String policy = c.query.get("validationPolicy");
        if (!CLIENT_ID.equals(c.query.get("clientId"))
                || !("default".equals(policy) || "permitProbables".equals(policy))) {
            return nicobusError(400, "INVALID_PARAMS");
        }
        // Hardware encoding of the broadcast needs API 18; a device that names no GPU may publish
        // only under permitProbables, and then without the camera overlay.
        String gpu = c.query.get("gpu");
        boolean knownGpu = gpu != null && !gpu.isEmpty();
        boolean publishable = apiLevel >= 18 && (knownGpu || "permitProbables".equals(policy));
        JSONArray extras = new JSONArray();
        if (publishable && !knownGpu) {
            extras.put("FORBID_CAMERA_USE");
        }
        return ok(new JSONObject().put("publishable", publishable).put("extras", extras));
    }

    private static Reply nicobusError(int status, String code) throws JSONException {
        return new Reply(status, new JSONObject().put("meta", new JSONObject().put("status", status)
                .put("errorCode", code).put("errorMessage", code)).toString());
    }

    // ---------------------------------------------------------------- communities, programs

    private static Reply createCommunity(Call c, Account user) throws JSONException {
        String name = c.param("name");
        String[] tagList = c.param("tags") == null ? new String[0] : c.param("tags").trim().split("\\s+");
        String problem = null;
        if (name == null || name.trim().isEmpty()) {
            problem = "INVALID_PARAMETER_EMPTY_NAME";
        } else if (name.length() > 100) {
            problem = "INVALID_PARAMETER_OVER_NAME_LENGTH";
        } else if (c.param("description") != null && c.param("description").length() > 2000) {
            problem = "INVALID_PARAMETER_OVER_DESCRIPTION_LENGTH";
        } else if (tagList.length > 10) {
            problem = "INVALID_PARAMETER_OVER_TAG_COUNT";
        } else if (!"1".equals(c.param("public")) && !"0".equals(c.param("public"))) {
            problem = "INVALID_PARAMETER_PUBLIC";
        }
        for (String tag : tagList) {
            if (problem == null && tag.length() > 20) {
                problem = "INVALID_PARAMETER_OVER_TAG_LENGTH";
            }
        }
        if (problem != null) {
            return communityError(400, "INVALID_PARAMETER", problem);
        }
        if (user.communities.size() >= 10) {
            return communityError(403, "PERMISSION_DENIED", "OVER_COMMUNITY_CREATE_COUNT");
        }
        Community community = new Community();
        community.number = nextCommunity++;
        community.id = "co" + community.number;
        community.name = name;
        community.description = c.param("description") == null ? "" : c.param("description");
        community.open = "1".equals(c.param("public"));
        community.owner = user.id;
        community.created = System.currentTimeMillis();
        communities.put(community.id, community);
        user.communities.add(community.id);
        JSONArray tags = new JSONArray();
        for (String tag : tagList) {
            if (!tag.isEmpty()) {
                tags.put(tag);
            }
        }
        JSONObject flags = new JSONObject().put("community_priv_user_auth", 0)
                .put("community_priv_video_post", 0).put("community_user_info_required", 0)
                .put("community_auto_accept_entry", 1).put("community_invalid_bbs", 0)
                .put("community_shown_news_num", 3).put("community_hide_live_archives", "0")
                .put("community_priv_live_broadcast_new", 0).put("community_icon_upload", "0")
                .put("community_blomaga", 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JSONObject json = new JSONObject().put("id", String.valueOf(community.number))
                .put("global_id", community.id).put("name", community.name)
                .put("description", community.description).put("public", community.open ? "1" : "0")
                .put("official", "0").put("user_id", String.valueOf(user.id))
                .put("create_time", format.format(new Date(community.created)))
                .put("user_count", 1).put("user_max", 500).put("thread_count", 0).put("thread_max", 100)
                .put("level", 1).put("next_level_count", 10)
                .put("thumbnail", thumbnail("comm", community.number))
                .put("thumbnail_small", thumbnail("comm/s", community.number))
                .put("tags", tags).put("option_flag_details", flags);
        return ok(new JSONObject().put("community", json));
    }

    private static Reply communityError(int status, String code, String title) throws JSONException {
        return new Reply(status, new JSONObject().put("meta", new JSONObject().put("error-code", code)
                .put("error-message", title)).put("data", new JSONObject().put("error", title)).toString());
    }

    /** Null when the user may create a program now, else the cause. */
    private static String createBlock(Account user) {
        for (Program program : programs.values()) {
            if (program.owner == user.id && !program.ended && "community".equals(program.providerType)) {
                return "OVERLAP_ANOTHER_PROGRAM";
            }
        }
        return null;
    }

    private static Reply createProgram(Call c, Account user, Grant grant) throws JSONException {
        JSONObject body = new JSONObject(c.body);
        String providerId = body.getString("programProviderId");
        if (!user.communities.contains(providerId)) {
            return meta(400, "INVALID_PROGRAM_PROVIDER");
        }
        String title = body.getString("title");
        if (title.trim().isEmpty() || title.length() > 100 || body.getString("description").length() > 1000) {
            return meta(400, "INVALID_PARAM");
        }
        String block = createBlock(user);
        if (block != null) {
            return meta(400, block);
        }
        Program program = new Program();
        program.id = "lv" + nextProgram++;
        program.owner = user.id;
        program.clientId = grant.clientId;
        program.providerType = "community";
        program.providerId = providerId;
        program.title = title;
        program.description = body.getString("description");
        program.audience = body.getJSONArray("permittedAudience");
        program.tags = body.getJSONArray("tags");
        program.timeshift = body.getBoolean("timeshiftEnabled");
        program.tagEditAllowed = body.getBoolean("tagEditAllowed");
        program.totsumachi = body.getBoolean("isTotsumachi");
        program.kaodashi = body.getBoolean("isKaodashi");
        program.cruisemachi = body.getBoolean("isCruisemachi");
        program.category = body.getString("category");
        program.created = System.currentTimeMillis();
        program.updated = program.created;
        program.begin = program.created;
        program.end = program.begin + body.getInt("durationMinutes") * 60_000L;
        program.threadId = nextThread++;
        MessageServerStub.openThread(program.threadId, program.begin);
        program.ticket = newToken("ticket");
        programs.put(program.id, program);
        return ok(new JSONObject().put("programId", program.id));
    }

    private static Reply updateProgram(Call c, Account user, Program program) throws JSONException {
        if (program.owner != user.id) {
            return meta(403, "INVALID_PROGRAM_ID");
        }
        JSONObject body = new JSONObject(c.body);
        if (body.getString("title").trim().isEmpty()) {
            return meta(400, "INVALID_PARAM");
        }
        program.title = body.getString("title");
        program.description = body.getString("description");
        program.timeshift = body.getBoolean("timeshiftEnabled");
        program.tagEditAllowed = body.getBoolean("tagEditAllowed");
        program.audience = body.getJSONArray("permittedAudience");
        program.tags = body.getJSONArray("tags");
        if (body.optBoolean("updateClientId")) {
            program.clientId = accessTokenClient(c);
        }
        program.updated = System.currentTimeMillis();
        return ok(new JSONObject());
    }

    private static String accessTokenClient(Call c) {
        Grant grant = bearer(c);
        return grant == null ? null : grant.clientId;
    }

    private static Reply broadcasting(Call c, Account user) throws JSONException {
        String provider = c.query.get("provider");
        if (!"community".equals(provider) && !"channel".equals(provider)) {
            return meta(400, "INVALID_PARAM");
        }
        JSONArray ids = new JSONArray();
        for (Program program : programs.values()) {
            if (program.owner == user.id && !program.ended && provider.equals(program.providerType)) {
                ids.put(program.id);
            }
        }
        return ok(new JSONObject().put("programIds", ids));
    }

    private static Reply broadcasterComment(Call c, Account user, Program program) throws JSONException {
        if (!"POST".equals(c.method)) {
            return meta(405, "METHOD_NOT_ALLOWED");
        }
        if (program.owner != user.id) {
            return meta(403, "BAD_REQUEST");
        }
        if (program.ended) {
            return meta(400, "PROGRAM_ENDED");
        }
        JSONObject body = new JSONObject(c.body);
        String text = body.optString("comment", "");
        if (text.trim().isEmpty() || text.length() > 80) {
            return meta(400, "INVALID_COMMENT");
        }
        MessageServerStub.postChat(program.threadId, String.valueOf(user.id), text, true);
        return ok(new JSONObject());
    }

    private static JSONObject statistics(Program program) throws JSONException {
        return new JSONObject().put("watchCount", program.watchers.size())
                .put("commentCount", MessageServerStub.chatCount(program.threadId)).put("timeshiftReservationCount", 0);
    }

    private static JSONObject programJson(Program program) throws JSONException {
        Community community = communities.get(program.providerId);
        Account owner = accounts.get(program.owner);
        return new JSONObject().put("id", program.id).put("title", program.title)
                .put("description", program.description).put("permittedAudience", program.audience)
                .put("statistics", statistics(program))
                .put("programProvider", new JSONObject().put(program.providerType, new JSONObject()
                        .put("id", community.id).put("name", community.name)
                        .put("thumbnailUrl", thumbnail("comm", community.number))))
                .put("broadcaster", new JSONObject().put("userId", String.valueOf(owner.id))
                        .put("nickname", owner.nickname))
                .put("tags", program.tags)
                .put("oauth", new JSONObject().put("clientId", program.clientId))
                .put("createdTime", iso(program.created)).put("updatedTime", iso(program.updated))
                .put("openTime", iso(program.begin)).put("beginTime", iso(program.begin))
                .put("endTime", iso(program.end)).put("timeshiftEnabled", program.timeshift)
                .put("category", program.category).put("isTotsumachi", program.totsumachi)
                .put("isKaodashi", program.kaodashi).put("isCruisemachi", program.cruisemachi)
                .put("tagEditAllowed", program.tagEditAllowed);
    }

    // ---------------------------------------------------------------- Twitter (OAuth 1.0a)

    private static Reply twitterRequestToken(Call c) {
        Map<String, String> oauth = verifyTwitter(c);
        if (oauth == null || oauth.get("oauth_callback") == null) {
            return new Reply(401, "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
        }
        String token = newToken("rq");
        String secret = newToken("rqs");
        twitterTokens.put(token, secret);
        twitterVerifiers.put(token, oauth.get("oauth_callback"));
        Reply reply = new Reply(200, "oauth_token=" + token + "&oauth_token_secret=" + secret
                + "&oauth_callback_confirmed=true");
        reply.type = "application/x-www-form-urlencoded";
        return reply;
    }

    /** The user's consent: back to the callback with a verifier bound to the request token. */
    private static Reply twitterAuthorize(Call c) {
        // The callback is answered with a verifier at once, without the sign-in and consent page
        // that Twitter shows the user at this step.
        String token = c.query.get("oauth_token");
        String callback = twitterVerifiers.get(token);
        if (callback == null) {
            return new Reply(400, "unknown request token");
        }
        String verifier = newToken("v");
        twitterVerifiers.put(token, "verifier:" + verifier);
        Reply reply = new Reply(302, "");
        reply.location = callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + token
                + "&oauth_verifier=" + verifier;
        return reply;
    }

    private static Reply twitterAccessToken(Call c) {
        Map<String, String> oauth = verifyTwitter(c);
        String token = oauth == null ? null : oauth.get("oauth_token");
        // The verifier is read only from the form body. One sent as oauth_verifier in the
        // Authorization header, which RFC 5849 allows, gives "verifier:null" here and the request
        // is refused.
        if (token == null || !("verifier:" + c.form.get("oauth_verifier")).equals(twitterVerifiers.get(token))) {
            return new Reply(401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        }
        twitterVerifiers.remove(token);
        twitterTokens.remove(token);
        String access = newToken("ta");
        String secret = newToken("tas");
        twitterTokens.put(access, secret);
        twitterAccessTokens.add(access);
        Reply reply = new Reply(200, "oauth_token=" + access + "&oauth_token_secret=" + secret);
        reply.type = "application/x-www-form-urlencoded";
        return reply;
    }

    private static Reply twitterUpdate(Call c) throws JSONException {
        Map<String, String> oauth = verifyTwitter(c);
        if (oauth == null || !twitterAccessTokens.contains(oauth.get("oauth_token"))) {
            return new Reply(401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        }
        String status = c.form.get("status");
        // Length is counted in code points, unlike Twitter, which counts characters such as CJK
        // ones as two toward the 280 limit. So a status of 200 kanji passes here (200 ≤ 280) but
        // fails on Twitter (weighted length 400).
        if (status == null || status.isEmpty() || status.codePointCount(0, status.length()) > 280) {
            return new Reply(403, "{\"errors\":[{\"code\":186,\"message\":\"Status is over 280 characters.\"}]}");
        }
        // Any status posted earlier with any access token counts as a duplicate here, whereas
        // Twitter compares a status only with those of the same account.
        if (tweets.contains(status)) {
            return new Reply(403, "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}");
        }
        tweets.add(status);
        // The reply has only id and text, and the id is the status's place in the list (1 for the
        // first). Twitter's status object has large ids and also carries id_str, created_at, user
        // and more.
        return new Reply(200, new JSONObject().put("id", tweets.size()).put("text", status).toString());
    }

    /** Checks the HMAC-SHA1 signature of the Authorization header; null when it does not match. */
    private static Map<String, String> verifyTwitter(Call c) {
        String header = c.header("Authorization");
        if (header == null || !header.startsWith("OAuth ")) {
            return null;
        }
        Map<String, String> oauth = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
        while (m.find()) {
            // Header values are percent-encoded (RFC 5849 3.5.1).
            oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
        if (!TWITTER_CONSUMER_KEY.equals(oauth.get("oauth_consumer_key"))
                || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
            return null;
        }
        String tokenSecret = "";
        if (oauth.get("oauth_token") != null) {
            tokenSecret = twitterTokens.get(oauth.get("oauth_token"));
            if (tokenSecret == null) {
                return null;
            }
        }
        Map<String, String> signed = new HashMap<>();
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (!"oauth_signature".equals(e.getKey())) {
                signed.put(encode(e.getKey()), encode(e.getValue()));
            }
        }
        // Only the form body's parameters join the signature base string and the query's are left
        // out, unlike RFC 5849, which signs query parameters too. So a request that carries
        // parameters in its query fails the check here, though its signature is right by the RFC.
        for (Map.Entry<String, String> e : c.form.entrySet()) {
            signed.put(encode(e.getKey()), encode(e.getValue()));
        }
        List<String> keys = new ArrayList<>(signed.keySet());
        Collections.sort(keys);
        StringBuilder list = new StringBuilder();
        for (String key : keys) {
            list.append(list.length() > 0 ? "&" : "").append(key).append('=').append(signed.get(key));
        }
        String host = c.header("Host");
        String url = "https://" + (host == null ? "api.twitter.com" : host.replaceAll(":443$", "")) + c.path;
        String base = c.method + "&" + encode(url) + "&" + encode(list.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((TWITTER_CONSUMER_SECRET + "&" + tokenSecret)
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            String given = oauth.get("oauth_signature");
            // oauth_timestamp and oauth_nonce are not checked, so a stale or repeated header is
            // taken here, where Twitter refuses a timestamp that falls outside its window.
            return expected.equals(given) ? oauth : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Reply ok(JSONObject data) throws JSONException {
        return new Reply(200, new JSONObject().put("meta", new JSONObject().put("status", 200))
                .put("data", data).toString());
    }

    private static Reply meta(int status, String errorCode) {
        try {
            return new Reply(status, new JSONObject().put("meta", new JSONObject().put("status", status)
                    .put("errorCode", errorCode).put("errorMessage", errorCode)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply xml(int status, String body) {
        Reply reply = new Reply(status, "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body);
        reply.type = "text/xml; charset=utf-8";
        return reply;
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.format(new Date(millis));
    }

    /** A user's or community's icon: one solid square whose colour follows the id. */
    private static Reply thumbnailImage(String path) {
        int size = path.contains("/s/") ? 64 : 128;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply reply = new Reply(200, "");
        reply.type = "image/png";
        reply.bytes = png.toByteArray();
        return reply;
    }

    private static String thumbnail(String kind, long id) {
        return "https://public.api.solveren.jp/thumbnail/" + kind + "/" + id + ".png";
    }

    private static String newToken(String prefix) {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return prefix + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }
}
