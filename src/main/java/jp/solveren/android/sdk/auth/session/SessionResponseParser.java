/*
 * Turns the XML body of the login response into a LoginSession, or into a thrown exception when
 * the root element's status is not ok. parseSession walks the document once with an XmlPullParser
 * and stores the session_key, expire and user_id texts in instance fields. On a non-ok root it
 * hands the whole string to checkErrorResponse, which parses it again for code and description and
 * ends by throwing on every path. The expire text is converted by parseExpireDate. The collected
 * values live in fields, so one instance carries them between calls, and NiconicoLoginApi creates
 * a new parser for each response.
 */
package jp.solveren.android.sdk.auth.session;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.session.error.InvalidCredentialError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidClientError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidRequestError;
import jp.solveren.android.sdk.auth.oauth.error.InvalidScopeError;
import jp.solveren.android.sdk.session.error.UnexpectedResponseError;
import jp.solveren.android.sdk.session.error.InvalidStatusError;
import jp.solveren.android.sdk.session.error.AccountLockedError;
import jp.solveren.android.sdk.auth.oauth.error.UnauthorizedClientError;
import jp.solveren.android.sdk.auth.oauth.error.UnsupportedGrantTypeError;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * セッションAPIから得られるレスポンスをパースするためのクラス
 */
public final class SessionResponseParser {

    /**
     * Filled by parseSession as matching tags are seen; a later tag with the same name overwrites
     * an earlier value, and a value from a previous call remains if the tag is absent.
     */
    private String sessionKey;
    private String expire;
    private String userIdText;

    /**
     * エラーレスポンスをチェックして、エラーに応じた例外を発生させる
     *
     * @param xmlString XML形式のエラーレスポンス文字列
     * @throws InternalErrorException 内部サーバーエラーの場合に送出される
     * @throws ResponseParseException XMLのパースに失敗した場合に送出される
     * @throws UnknownException 不明のエラーの場合に送出される
     * @throws InvalidClientError 無効なクライアントの場合に送出される
     * @throws InvalidRequestError 無効なリクエストの場合に送出される
     * @throws InvalidScopeError 無効なスコープの場合に送出される
     * @throws InvalidCredentialError 無効なアカウントの場合に送出される
     * @throws UnauthorizedClientError 未承認のクライアントの場合に送出される
     * @throws UnsupportedGrantTypeError サポートされていないグラントタイプの場合に送出される
     * @throws UnexpectedResponseError サーバーエラーの場合に送出される
     * @throws AccountLockedError 一時的に認証して利用できない場合に送出される
     * @throws InvalidStatusError その他のエラーの場合に送出される
     */
    private static void checkErrorResponse(final String xmlString)
            throws InternalErrorException, ResponseParseException, UnknownException, InvalidClientError,
            InvalidRequestError, InvalidScopeError, InvalidCredentialError, UnauthorizedClientError,
            UnsupportedGrantTypeError, UnexpectedResponseError, AccountLockedError, InvalidStatusError {

        // Both stay null unless a code or description tag is immediately followed by text; either
        // one null ends in ResponseParseException rather than a mapped error.
        String code = null;
        String description = null;

        try {
            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            final XmlPullParser xmlParser = factory.newPullParser();
            xmlParser.setInput(new StringReader(xmlString));

            // Every element is checked regardless of nesting, so the last code and description
            // tags in the document win.
            int eventType = xmlParser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("code".equals(xmlParser.getName())) {
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                code = xmlParser.getText();
                            }
                        }
                        else if ("description".equals(xmlParser.getName())) {
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                description = xmlParser.getText();
                            }
                        }
                        break;
                }
                eventType = xmlParser.next();
            }

            if (code == null || description == null) {
                throw new ResponseParseException();
            }
            // Parsing is exact: text with surrounding whitespace such as " 5 " or a non-number
            // fails with NumberFormatException, which becomes ResponseParseException below. For
            // example, code 5 throws AccountLockedError, and code 9, which no case lists, throws
            // UnknownException.
            switch (Integer.parseInt(code)) {
                case 0:
                    throw new InternalErrorException(description);
                case 1:
                    throw new UnauthorizedClientError(description);
                case 2:
                    throw new InvalidCredentialError(description);
                case 3:
                    throw new InvalidRequestError(description);
                case 4:
                    throw new UnexpectedResponseError(description);
                case 5:
                    throw new AccountLockedError(description);
                case 6:
                    throw new InvalidClientError(description);
                case 7:
                    throw new UnsupportedGrantTypeError(description);
                // Codes 12 to 15, 25 to 30 and 32 all map to the generic InvalidStatusError; only 31
                // among these ranges has its own type.
                case 12:
                case 13:
                case 14:
                case 15:
                    throw new InvalidStatusError(description);
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                    throw new InvalidStatusError(description);
                case 31:
                    throw new InvalidScopeError(description);
                case 32:
                    throw new InvalidStatusError(description);
                // Any code not listed, including 8 to 11, 16 to 24, 33 and above, and negatives,
                // lands here, and the description is not passed on.
                default:
                    throw new UnknownException();
            }
        }
        catch (XmlPullParserException e) {
            throw new ResponseParseException();
        }
        catch (IOException e) {
            throw new ResponseParseException();
        }
        catch (NumberFormatException e) {
            throw new ResponseParseException();
        }
    }

    /**
     * セッションの期限をパースして時刻を取得する
     *
     * @param expireString 期限を表す文字列
     * @return 期限に応じた時刻を返す
     * @throws ResponseParseException 期限の文字列のパースに失敗した場合に送出される
     */
    private static Calendar parseExpireDate(String expireString) throws ResponseParseException {
        // The text is parsed by SimpleDateFormat in the default time zone, and its fields are read
        // back in that same zone, so the wall-clock values of the text are copied into a calendar
        // set to JST. Date.getYear counts from 1900, so a getYear of 100 becomes 2000, while
        // getMonth is zero-based like Calendar's month and passes through unchanged.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("JST"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A text that does not match the pattern throws ParseException, which becomes
            // ResponseParseException. Any extra text after the matched part is ignored by
            // parse(String).
            Date date = sdf.parse(expireString);
            calendar.set((date.getYear() + 1900), date.getMonth(), date.getDate(),
                    date.getHours(), date.getMinutes(), date.getSeconds());
        }
        catch (ParseException e) {
            throw new ResponseParseException();
        }
        return calendar;
    }

    /**
     * XML形式のセッションレスポンスをパースする
     *
     * @param xmlString セッションレスポンスから返されるXML形式の文字列
     * @return セッションレスポンスをパースしたデータを格納した {@link Credentials} インスタンス
     * @throws InternalErrorException 内部サーバーエラーの場合に送出される
     * @throws ResponseParseException XMLのパースに失敗した場合に送出される
     * @throws UnknownException 不明のエラーの場合に送出される
     * @throws InvalidClientError 無効なクライアントの場合に送出される
     * @throws InvalidRequestError 無効なリクエストの場合に送出される
     * @throws InvalidScopeError 無効なスコープの場合に送出される
     * @throws InvalidCredentialError 無効なアカウントの場合に送出される
     * @throws UnauthorizedClientError 未承認のクライアントの場合に送出される
     * @throws UnsupportedGrantTypeError サポートされていないグラントタイプの場合に送出される
     * @throws UnexpectedResponseError サーバーエラーの場合に送出される
     * @throws AccountLockedError 一時的に認証して利用できない場合に送出される
     * @throws InvalidStatusError その他のエラーの場合に送出される
     */
    public Credentials parseSession(final String xmlString)
            throws InternalErrorException, ResponseParseException, UnknownException, InvalidClientError,
            InvalidRequestError, InvalidScopeError, InvalidCredentialError, UnauthorizedClientError,
            UnsupportedGrantTypeError, UnexpectedResponseError, AccountLockedError, InvalidStatusError {

        try {
            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            final XmlPullParser xmlParser = factory.newPullParser();
            xmlParser.setInput(new StringReader(xmlString));

            // Only START_TAG events are acted on; every other event just advances the loop.
            int eventType = xmlParser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        if ("solveren_user_response".equals(xmlParser.getName())) {
                            // ステータスがokでない場合はエラーレスポンスとして例外を送出する
                            if (!"ok".equals(xmlParser.getAttributeValue(null, "status"))) {
                                // checkErrorResponse throws on every path, so control never
                                // returns here for a non-ok response. A root with no status
                                // attribute also counts as non-ok, because getAttributeValue gives
                                // null.
                                checkErrorResponse(xmlString);
                            }
                        }
                        else if ("session_key".equals(xmlParser.getName())) {
                            // next() consumes the text event. An empty element such as
                            // <session_key/> gives END_TAG instead, which leaves the field unset.
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                sessionKey = xmlParser.getText();
                            }
                        }
                        else if ("expire".equals(xmlParser.getName())) {
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                expire = xmlParser.getText();
                            }
                        }
                        else if ("user_id".equals(xmlParser.getName())) {
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                userIdText = xmlParser.getText();
                            }
                        }
                }
                eventType = xmlParser.next();
            }

            // All three values must have been found. A response whose status is ok but that lacks
            // any of them is treated as unparseable.
            if (sessionKey == null || expire == null || userIdText == null) {
                throw new ResponseParseException();
            }
            // A bad user id fails in Long.parseLong and lands in the NumberFormatException
            // handler, and parseExpireDate raises ResponseParseException itself, so a bad id and a
            // bad date both surface as ResponseParseException.
            return new LoginSession(sessionKey, parseExpireDate(expire), Long.parseLong(userIdText));
        }
        catch (XmlPullParserException e) {
            throw new ResponseParseException();
        }
        catch (IOException e) {
            throw new ResponseParseException();
        }
        catch (NumberFormatException e) {
            throw new ResponseParseException();
        }
    }
}
