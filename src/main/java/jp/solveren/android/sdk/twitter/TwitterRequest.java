package jp.solveren.android.sdk.twitter;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.core.common.AbstractApiError;
import jp.solveren.android.sdk.core.common.ApiError;

/**
 * Error of kind TWITTER_API carrying a list of entries; the two-argument constructor starts that
 * list empty and mutable.
 */
public final class TwitterRequest extends AbstractApiError {
    private final int apiVersion;
    private final List<TwitterParam> entries;

    public TwitterRequest(int apiVersion, String message) {
        this(apiVersion, message, new ArrayList<TwitterParam>());
    }

    public TwitterRequest(int apiVersion, String message, List<TwitterParam> entries) {
        super(message);
        this.apiVersion = apiVersion;
        this.entries = entries;
    }

    @Override
    public final ApiError.Kind getKind() {
        return ApiError.Kind.TWITTER_API;
    }
}
