/*
 * Fixed holder of community creation input. Visibility is always public, and the tag list
 * reference is stored exactly as passed.
 */
package jp.solveren.android.sdk.community.create;

import java.util.List;

public final class CommunityDetailsImpl implements CommunityDetails {

    private final String name;
    private final String description;
    private final boolean isPublic;
    private final List<String> tags;

    public CommunityDetailsImpl(String name, String description, List<String> tags) {
        this.name = name;
        this.description = description;
        // No constructor parameter controls this, so isPublic() returns true for every instance.
        this.isPublic = true;
        this.tags = tags;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final boolean isPublic() {
        return isPublic;
    }

    @Override
    public final List<String> getTags() {
        return tags;
    }
}
