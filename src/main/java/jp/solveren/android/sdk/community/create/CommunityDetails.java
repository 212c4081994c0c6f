package jp.solveren.android.sdk.community.create;

import java.util.List;

public interface CommunityDetails {
    String getId();

    String getName();

    boolean isPublic();

    List<String> getTags();
}
