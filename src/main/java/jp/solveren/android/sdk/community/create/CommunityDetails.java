/*
 * Describes the input for creating a community: name, description, visibility and tags.
 */
package jp.solveren.android.sdk.community.create;

import java.util.List;

public interface CommunityDetails {
    String getName();

    String getDescription();

    boolean isPublic();

    List<String> getTags();
}
