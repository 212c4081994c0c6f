/*
 * Turns the XML returned by the profile registration endpoint into a numeric result code or a
 * typed SignUpException. parseResult scans for a result element. If a solveren element reports a
 * status other than ok, it passes the whole string to checkError. checkError re-reads the string
 * from the start, collects code, message and type, and ends by throwing on every path. Each call
 * builds its own pull parser, so the two methods share no state. XML, I/O and number-format
 * failures in either method surface as ProfileUnknownErrorException.
 */
package jp.solveren.android.sdk.auth.profile;

import java.io.IOException;
import java.io.StringReader;

import jp.solveren.android.sdk.signup.error.AlreadyRegisteredException;
import jp.solveren.android.sdk.signup.error.DefaultProfileUnknownErrorException;
import jp.solveren.android.sdk.signup.error.InvalidBirthdayException;
import jp.solveren.android.sdk.signup.error.InvalidCountryException;
import jp.solveren.android.sdk.signup.error.InvalidPrefectureException;
import jp.solveren.android.sdk.signup.error.InvalidSexException;
import jp.solveren.android.sdk.signup.error.InvalidUserSessionException;
import jp.solveren.android.sdk.signup.error.MailNotConfirmedException;
import jp.solveren.android.sdk.signup.error.ProfileUnknownErrorException;
import jp.solveren.android.sdk.signup.error.SignUpException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parser for legacy API response.
 */
public final class ProfileXmlParser {

    /**
     * Parse sign up response and returns result.
     * This method also can throw an exception when specific error code is included in the response.
     * @param resultString ApiResult response string.
     * @return Parsed result.
     * @throws SignUpException An error occurred during parsing.
     */
    public static ProfileResultCode parseResult(String resultString) throws SignUpException {
        try {

            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // A null resultString makes the StringReader constructor throw NullPointerException,
            // which none of the catches below handle.
            parser.setInput(new StringReader(resultString));

            while (true) {
                int tokenType = parser.next();
                if (tokenType == XmlPullParser.START_TAG) {
                    String name = parser.getName();

                    // Skip header.
                    if ("solveren".equals(name)) {
                        // A missing status attribute yields null and counts as not ok. checkError
                        // never returns, so the continue runs only for an ok header.
                        if (!"ok".equals(parser.getAttributeValue(null, "status"))) {
                            checkError(resultString);
                        }
                        continue;
                    }

                    // The text must come right after the start tag. An empty result element yields
                    // END_TAG instead, and the loop keeps scanning.
                    if ("result".equals(name) && (parser.next() == XmlPullParser.TEXT)) {
                        // parseInt does not trim, so text such as ' 0' with surrounding whitespace
                        // throws NumberFormatException and is reported as
                        // ProfileUnknownErrorException.
                        int code = Integer.parseInt(parser.getText());
                        return new ProfileResultCode(code);
                    }

                } else if (tokenType == XmlPullParser.END_DOCUMENT) {
                    // Reaching the end without a usable result element, for example an ok header
                    // alone, counts as an unknown error.
                    throw new ProfileUnknownErrorException();
                }
            }

        } catch (XmlPullParserException e) {
            // The caught exception is not attached as a cause, so callers see only an
            // unknown-error exception.
            throw new ProfileUnknownErrorException();
        } catch (IOException e) {
            throw new ProfileUnknownErrorException();
        } catch (NumberFormatException e) {
            throw new ProfileUnknownErrorException();
        }
    }

    /**
     * Check error code and message type from response xml.
     * This method always throws an exception.
     * @param resultString Result string to parse.
     * @throws SignUpException Always.
     */
    public static void checkError(String resultString) throws SignUpException {
        try {

            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(resultString));

            // 0 doubles as the not-found marker, so a code element whose text really is 0 is
            // treated as missing. A repeated tag overwrites the earlier value, so the last text
            // wins.
            int code = 0;
            String message = null;
            String type = null;

            // Parse error code and message.
            while (true) {
                int tokenType = parser.next();
                if (tokenType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                else if (tokenType == XmlPullParser.START_TAG) {
                    if ("code".equals(parser.getName())) {
                        // Each value is taken only when text directly follows the start tag; an
                        // empty element leaves the default in place.
                        if (parser.next() == XmlPullParser.TEXT) {
                            code = Integer.parseInt(parser.getText());
                        }
                    } else if ("message".equals(parser.getName())) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            message = parser.getText();
                        }
                    } else if ("type".equals(parser.getName())) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            type = parser.getText();
                        }
                    }
                }
            }

            // Message type and message and error code are expected.
            // Needs at least error message and error code.
            if ((code == 0) || (message == null)) {
                throw new ProfileUnknownErrorException();
            }

            // Only code 400 maps its type to a specific exception. For example, code 400, type
            // INVALID_SEX and message m throw InvalidSexException(m).
            if (code == 400) {
                try {
                    if (type == null) {
                        throw new DefaultProfileUnknownErrorException();
                    }
                    // valueOf matches names exactly and is case-sensitive, so invalid_sex or an
                    // unlisted name throws IllegalArgumentException, caught below.
                    ProfileErrors.Reason reason = ProfileErrors.Reason.valueOf(type);
                    switch (reason) {
                        case NOT_CONFIRMED_MAIL:
                            throw new MailNotConfirmedException(message);
                        case REGISTERED_PROFILE:
                            throw new AlreadyRegisteredException(message);
                        case INVALID_SEX:
                            throw new InvalidSexException(message);
                        case INVALID_BIRTHDAY:
                            throw new InvalidBirthdayException(message);
                        case INVALID_COUNTRY:
                            throw new InvalidCountryException(message);
                        case INVALID_PREFECTURE:
                            throw new InvalidPrefectureException(message);
                        default:
                            throw new DefaultProfileUnknownErrorException(message);
                    }

                } catch (IllegalArgumentException e) {
                    // This fallback drops the server message and throws without it.
                    throw new DefaultProfileUnknownErrorException();
                }

            } else if (code == 401) {
                // 401 maps to InvalidUserSessionException whatever the type says.
                throw new InvalidUserSessionException(message);
            }

            // Every other nonzero code, such as 500 with message m, ends as a plain
            // SignUpException(m).
            throw new SignUpException(message);

        } catch (XmlPullParserException e) {
            // As in parseResult, the cause is not attached.
            throw new ProfileUnknownErrorException();
        } catch (IOException e) {
            throw new ProfileUnknownErrorException();
        } catch (NumberFormatException e) {
            throw new ProfileUnknownErrorException();
        }
    }
}
