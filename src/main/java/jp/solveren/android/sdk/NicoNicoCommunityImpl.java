/*
 * Immutable value holder for a community's id, name and thumbnail URL; the constructor stores the
 * three values as given, with no checks, so nulls pass straight through to the getters.
 */
package jp.solveren.android.sdk;

/**
 * {@link NicoNicoCommunity}の実装です。
 */
public final class NicoNicoCommunityImpl implements NicoNicoCommunity {

    private final String communityId;
    private final String name;
    private final String thumbnailURL;

    public NicoNicoCommunityImpl(String communityId, String name, String thumbnailURL) {
        this.communityId = communityId;
        this.name = name;
        this.thumbnailURL = thumbnailURL;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
