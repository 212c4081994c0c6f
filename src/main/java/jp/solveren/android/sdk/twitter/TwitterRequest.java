/*
 * Error type for Twitter API failures. It always reports ErrorCode.TWITTER_API, passes the message
 * to ApiError, and carries an integer apiVersion plus a list of TwitterParam entries.
 */
package jp.solveren.android.sdk.twitter;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error2.ApiError;

public final class TwitterRequest extends ApiError {
    private final int apiVersion;
    private final List<TwitterParam> entries;

    /**
     * Starts with an empty ArrayList, so this constructor never leaves the entries list null.
     */
    public TwitterRequest(int apiVersion, String message) {
        this(apiVersion, message, new ArrayList<TwitterParam>());
    }

    public TwitterRequest(int apiVersion, String message, List<TwitterParam> entries) {
        super(message);
        this.apiVersion = apiVersion;
        this.entries = entries;
    }

    @Override
    public final ApiError.ErrorCode getErrorCode() {
        return ApiError.ErrorCode.TWITTER_API;
    }
}
