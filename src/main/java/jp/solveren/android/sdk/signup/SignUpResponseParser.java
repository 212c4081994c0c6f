/*
 * Decodes the XML bodies returned by the sign-up endpoint with an XmlPullParser.
 * parseSignUpResponse reads a success reply into a SignUpResponse, and hands off to checkForError
 * when a solveren element's status is not ok. checkForError reads an error reply's code, message
 * and type, and always ends by throwing: a typed SignUpException subclass, a plain
 * SignUpException, UnknownException or ResponseParseException. Both methods turn XML, I/O and
 * number-format failures into ResponseParseException.
 */
package jp.solveren.android.sdk.signup;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.signup.error.InvalidMailException;
import jp.solveren.android.sdk.signup.error.InvalidNicknameException;
import jp.solveren.android.sdk.signup.error.InvalidOneTimeTokenException;
import jp.solveren.android.sdk.signup.error.RegisteredMailException;
import jp.solveren.android.sdk.signup.error.RestrictedMailException;
import jp.solveren.android.sdk.signup.error.RestrictedRemoteAddressException;
import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.signup.error.UnknownErrorException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SignUpResponseParser {

    /**
     * Elements are matched by name at any depth, and the text right after the start tag is kept. A
     * repeated element overwrites the earlier value, and an element with no text leaves the field
     * null.
     */
    public static SignUpResponse parseSignUpResponse(final String response)
            throws SignUpException, ResponseParseException, UnknownException {
        try {
            String idText = null;
            String sessionKey = null;
            String nickname = null;
            String mail = null;

            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(response));
            int type = parser.next();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("solveren".equals(parser.getName())) {
                            // A missing status attribute yields null, which also counts as not ok.
                            String status = parser.getAttributeValue(null, "status");
                            if (!"ok".equals(status)) {
                                // checkForError reparses the whole body from the start and looks
                                // for code, message and type elements.
                                checkForError(response);
                                break;
                            }
                        }
                        if ("session_key".equals(parser.getName())) {
                            // next() moves onto the element's text. If the element is empty,
                            // next() returns END_TAG and the value stays null.
                            if (parser.next() == XmlPullParser.TEXT) {
                                sessionKey = parser.getText();
                            }
                        } else if ("id".equals(parser.getName())) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                idText = parser.getText();
                            }
                        } else if ("nickname".equals(parser.getName())) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                nickname = parser.getText();
                            }
                        } else if ("mail".equals(parser.getName())) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                mail = parser.getText();
                            }
                        }
                        break;
                }
                type = parser.next();
            }
            // Only the session key is required here; nickname and mail may stay null.
            if (sessionKey == null) {
                throw new ResponseParseException();
            }
            // A missing id gives parseInt(null), and a non-numeric one such as "12a" also fails.
            // Both NumberFormatExceptions become ResponseParseException below.
            return new SignUpResponse(sessionKey, nickname, Integer.parseInt(idText), mail);
        } catch (XmlPullParserException e) {
            throw new ResponseParseException();
        } catch (IOException e) {
            throw new ResponseParseException();
        } catch (NumberFormatException e) {
            throw new ResponseParseException();
        }
    }

    /**
     * Callers pass the full body. Code, message and type are looked up by name anywhere in it, and
     * the last occurrence wins.
     */
    public static void checkForError(final String response)
            throws SignUpException, ResponseParseException,
            UnknownException {
        try {
            String codeText = null;
            String errorMessage = null;
            String errorType = null;

            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(response));
            int type = parser.next();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("code".equals(parser.getName())) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                codeText = parser.getText();
                            }
                        } else if ("message".equals(parser.getName())) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                errorMessage = parser.getText();
                            }
                        } else if ("type".equals(parser.getName())) {
                            if (parser.next() == XmlPullParser.TEXT) {
                                errorType = parser.getText();
                            }
                        }
                        break;
                    default:
                        break;
                }
                type = parser.next();
            }
            // Both code and message are required. With either one missing, the body is not read as
            // an error reply and ResponseParseException is thrown.
            if (codeText != null && errorMessage != null) {
                // Only code 400 carries a typed error. For example, code 500 with message "down"
                // gives a plain SignUpException("down"), and a non-numeric code such as "x" ends
                // as ResponseParseException through the outer catch.
                if (Integer.parseInt(codeText) != HttpURLConnection.HTTP_BAD_REQUEST) {
                    throw new SignUpException(errorMessage);
                }
                try {
                    // An unrecognised type name makes valueOf throw IllegalArgumentException,
                    // which is handled below as UnknownException; a missing type counts as UNDEFINED.
                    switch (errorType == null ? SignUpErrors.SignUpErrorType.UNDEFINED
                            : SignUpErrors.SignUpErrorType.valueOf(errorType)) {
                        // For example, code 400 with type INVALID_MAIL throws InvalidMailException
                        // carrying the message. Type names are case-sensitive, so invalid_mail
                        // ends as UnknownException.
                        case INVALID_TOKEN:
                            throw new InvalidOneTimeTokenException(errorMessage);
                        case INVALID_MAIL:
                            throw new InvalidMailException(errorMessage);
                        case INVALID_NICKNAME:
                            throw new InvalidNicknameException(errorMessage);
                        case UNKNOWN_ERROR:
                            throw new UnknownErrorException(errorMessage);
                        case REGISTERED_MAIL:
                            throw new RegisteredMailException(errorMessage);
                        case RESTRICTED_MAIL:
                            throw new RestrictedMailException(errorMessage);
                        case RESTRICTED_REMOTE_ADDR:
                            throw new RestrictedRemoteAddressException(errorMessage);
                        case UNDEFINED:
                        default:
                            throw new UnknownException();
                    }
                } catch (IllegalArgumentException e) {
                    throw new UnknownException();
                }
            } else {
                throw new ResponseParseException();
            }
        } catch (XmlPullParserException e) {
            throw new ResponseParseException();
        } catch (IOException e) {
            throw new ResponseParseException();
        } catch (NumberFormatException e) {
            throw new ResponseParseException();
        }
    }
}
