/*
 * Sends GET, POST and PUT requests over HttpURLConnection and turns the reply into an
 * HttpResponseImpl. Each public method passes its method name to sendRequest, which builds the URL
 * from path and query, applies headers, user agent, language and cookie, writes the body, and then
 * hands the connection to readResponse. readResponse reads the status, the body text and the
 * server Date header, which parseDateHeader converts. The class holds no state: every helper is
 * static and each request opens and disconnects its own connection. Any IOException, including a
 * malformed URL, reaches the caller as ApiRequestException.
 */
package jp.solveren.android.sdk.api.error2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

import jp.solveren.android.sdk.api.util.Strings;

/**
 * APIサーバと接続するためのHttpクライアント。
 */
public final class ApiHttpClient implements HttpClient {
    /**
     * HTTPリクエストを送信する。
     *
     * @param method HTTPメソッド
     * @param request リクエスト内容
     * @return HTTPレスポンス
     * @throws ApiRequestException リクエスト処理中にエラーが発生した場合
     */
    private static HttpResponse sendRequest(String method, HttpRequest request) throws ApiRequestException {
        HttpURLConnection urlConnection = null;
        try {
            // The query map is merged into the path here, so a request with query parameters still
            // sends them for POST and PUT.
            final String pathWithQuery = Strings.appendQueryString(request.getPath(), request.getQuery());
            final URL url = new URL(pathWithQuery);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod(method);
            urlConnection.setDoInput(true);
            applyHeaders(urlConnection, request.getHeaders());
            final String userAgent = request.getUserAgent();
            if (userAgent != null) {
                urlConnection.setRequestProperty("User-Agent", userAgent);
            }
            final String acceptLanguage = request.getAcceptLanguage();
            if (acceptLanguage != null) {
                urlConnection.setRequestProperty("Accept-Language", acceptLanguage);
            }
            final HttpCookie cookie = request.getCookie();
            if (cookie != null) {
                urlConnection.setRequestProperty("Cookie", cookie.toString());
            }
            // An explicit body takes precedence; form parameters are encoded as a query string
            // only when getBody returns null.
            String body = request.getBody();
            if (body == null) {
                body = Strings.buildQueryString(request.getFormParams());
            }
            // Output is enabled only for a non-empty body, so a GET without body or form
            // parameters sends no request content.
            if (!Strings.isNullOrEmpty(body)) {
                urlConnection.setDoOutput(true);
                if (body != null) {
                    BufferedWriter writer = null;
                    try {
                        // The body is always encoded as UTF-8 and the writer is closed before the
                        // response is read.
                        writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                        writer.write(body);
                        writer.flush();
                    } finally {
                        if (writer != null) {
                            writer.close();
                        }
                    }
                }
            }
            urlConnection.connect();
            return readResponse(urlConnection);
        } catch (IOException e) {
            throw new ApiRequestException(e);
        } finally {
            // Disconnecting is done after readResponse has copied the whole body into a String, so
            // the returned response does not depend on the connection.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Reads status code, body and server date; the body comes from the error stream when one
     * exists and from the normal input stream otherwise.
     */
    private static HttpResponse readResponse(HttpURLConnection urlConnection) throws IOException {
        int statusCode;
        try {
            statusCode = urlConnection.getResponseCode();
        } catch (IOException e) {
            // A failure on the first status call is retried once; if the retry also throws, the
            // IOException goes up to sendRequest.
            statusCode = urlConnection.getResponseCode();
        }
        // getErrorStream returns null when there is no error body, which is why the input stream
        // is the fallback.
        InputStream inputStream = urlConnection.getErrorStream();
        if (inputStream == null) {
            inputStream = urlConnection.getInputStream();
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            final StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so a body of "a\nb" is returned as "ab".
                body.append(line);
            }
            return new HttpResponseImpl(statusCode, body.toString(), parseDateHeader(urlConnection));
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * A null header map is allowed and simply adds no headers.
     */
    private static void applyHeaders(HttpURLConnection urlConnection, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                urlConnection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    /**
     * Returns the Date header as a GMT calendar, or null when the header is missing or DateUtils
     * cannot parse it.
     */
    private static Calendar parseDateHeader(HttpURLConnection conn) {
        Calendar serverDate = null;
        String date = conn.getHeaderField("Date");
        if (date != null) {
            try {
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                cal.setTime(DateUtils.parseDate(date));
                serverDate = cal;
            } catch (DateParseException e) {
                serverDate = null;
            }
        }
        return serverDate;
    }

    /**
     * Each of the three HTTP methods only differs in the method name passed to sendRequest.
     */
    @Override
    public final HttpResponse get(HttpRequest request) throws ApiRequestException {
        return sendRequest("GET", request);
    }

    @Override
    public final HttpResponse post(HttpRequest request) throws ApiRequestException {
        return sendRequest("POST", request);
    }

    @Override
    public final HttpResponse put(HttpRequest request) throws ApiRequestException {
        return sendRequest("PUT", request);
    }
}
