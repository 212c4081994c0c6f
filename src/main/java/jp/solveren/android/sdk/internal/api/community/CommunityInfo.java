package jp.solveren.android.sdk.internal.api.community;

import java.util.Calendar;
import java.util.List;

import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.CommunityOptions;

/**
 * A community as the create API answers it. Through ApiResponse it hands on the global id (the
 * "co" id that programs are created in), the name and the icon URL, which become the new program
 * provider.
 */
public final class CommunityInfo implements ApiResponse {

    private final String globalId;
    private final String name;
    private final String iconUrl;

    public CommunityInfo(String id, String globalId, String name, String description, boolean isPublic,
            boolean isOfficial, String ownerUserId, Calendar createdAt, int userCount, int userMax,
            int threadCount, int threadMax, int level, int nextLevelCount, String iconUrl,
            String iconBigUrl, List<String> tags, CommunityOptions options) {
        // Only these three arguments are stored; the others are accepted and not kept.
        this.globalId = globalId;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    /**
     * The ApiResponse error accessors carry community data here: the error code is the global id,
     * the message is the name and the detail is the icon URL.
     */
    @Override
    public String getErrorCode() {
        return globalId;
    }

    @Override
    public String getErrorMessage() {
        return name;
    }

    @Override
    public String getErrorDetail() {
        return iconUrl;
    }
}
