/*
 * Holds a community's option settings as fixed values set once by the constructor: eight boolean
 * switches, a count of news items to show and the open status of blomaga. CommunityParser builds
 * it from the option_flag_details object of a community response, converting each 0/1 flag to a
 * boolean first.
 */
package jp.solveren.android.sdk.community;

public final class CommunityOptions implements CommunityStates {
    private final boolean privateUserAuth;
    private final boolean privateVideoPost;
    private final boolean userInfoRequired;
    private final boolean autoAcceptEntry;
    private final boolean invalidBbs;
    /**
     * CommunityParser sets this to 10 when the response carries the string "a" instead of a
     * number.
     */
    private final int shownNewsNum;
    private final boolean hideLiveArchives;
    private final boolean privateLiveBroadcastNew;
    private final boolean iconUpload;
    private final OpenStatus blomagaStatus;

    public CommunityOptions(boolean privateUserAuth,
                            boolean privateVideoPost,
                            boolean userInfoRequired,
                            boolean autoAcceptEntry,
                            boolean invalidBbs,
                            int shownNewsNum,
                            boolean hideLiveArchives,
                            boolean privateLiveBroadcastNew,
                            boolean iconUpload,
                            OpenStatus blomagaStatus) {
        this.privateUserAuth = privateUserAuth;
        this.privateVideoPost = privateVideoPost;
        this.userInfoRequired = userInfoRequired;
        this.autoAcceptEntry = autoAcceptEntry;
        this.invalidBbs = invalidBbs;
        this.shownNewsNum = shownNewsNum;
        this.hideLiveArchives = hideLiveArchives;
        this.privateLiveBroadcastNew = privateLiveBroadcastNew;
        this.iconUpload = iconUpload;
        this.blomagaStatus = blomagaStatus;
    }
}
