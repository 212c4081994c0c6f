/*
 * Converts the JSON body of a community response into a CommunityInfo returned as an ApiResponse.
 * parseCommunity reads data.community field by field, parses the creation time, collects the tags
 * and builds CommunityOptions from option_flag_details through helpers that accept only 0/1 flags.
 * JSON and date errors become ResponseParseException, while an unknown blomaga code escapes as
 * IllegalArgumentException.
 */
package jp.solveren.android.sdk.community.create;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.CommunityOptions;
import jp.solveren.android.sdk.community.CommunityStates;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommunityParser {

    public static ApiResponse parseCommunity(String json)
            throws ResponseParseException {
        try {
            JSONObject body = new JSONObject(json);
            JSONObject dataJsonObject = body.getJSONObject("data");
            JSONObject community = dataJsonObject.getJSONObject("community");
            String communityId = community.getString("id");
            String globalId = community.getString("global_id");
            String title = community.getString("name");
            String description = community.getString("description");
            // Read as a string and accepted only as "0" or "1"; a value such as "true" or "2" ends
            // in ResponseParseException.
            boolean hasOpenCommunityIgnoredOfficialCommunity = parseBooleanFlag(community.getString("public"));
            boolean isOfficial = parseBooleanFlag(community.getString("official"));
            String masterUserId = community.getString("user_id");
            String createdAtString = community.getString("create_time");

            // The format uses the default locale and time zone, so the stored instant depends on
            // the device zone. parse throws ParseException when no leading part matches yyyy-MM-dd
            // HH:mm:ss, and the second catch maps that to ResponseParseException.
            Calendar createdAt = Calendar.getInstance();
            createdAt.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAtString));

            int memberCount = community.getInt("user_count");
            int registerMax = community.getInt("user_max");
            int videoCount = community.getInt("thread_count");
            int videoMax = community.getInt("thread_max");
            int communityLevel = community.getInt("level");
            int nextLevelMemberCount = community.getInt("next_level_count");
            String iconURL = community.getString("thumbnail");
            String iconBigURL = community.getString("thumbnail_small");
            JSONArray tagsJson = community.getJSONArray("tags");
            List<String> tags = parseStringList(tagsJson);

            JSONObject optionFlagDetails = community.getJSONObject("option_flag_details");
            // Integer options pass through parseFlag, so only 0 or 1 is accepted, e.g. 1 gives
            // true.
            boolean privUserAuth = parseFlag(optionFlagDetails.getInt("community_priv_user_auth"));
            boolean privVideoPost = parseFlag(optionFlagDetails.getInt("community_priv_video_post"));
            boolean userInfoRequired = parseFlag(optionFlagDetails.getInt("community_user_info_required"));
            boolean autoAcceptEntry = parseFlag(optionFlagDetails.getInt("community_auto_accept_entry"));
            boolean invalidBbs = parseFlag(optionFlagDetails.getInt("community_invalid_bbs"));
            // Handled apart from the other options because this key may hold the string "a"
            // instead of a number.
            int shownNewsNum = parseShownNewsNum(optionFlagDetails);
            // This option and community_icon_upload are read as strings and checked by
            // parseBooleanFlag rather than parseFlag.
            boolean hideLiveArchives = parseBooleanFlag(optionFlagDetails.getString("community_hide_live_archives"));
            boolean privLiveBroadcast = parseFlag(optionFlagDetails.getInt("community_priv_live_broadcast_new"));
            boolean iconUpload = parseBooleanFlag(optionFlagDetails.getString("community_icon_upload"));
            // fromCode throws IllegalArgumentException for a code other than 0, 1 or 2; neither
            // catch below handles it, so it reaches the caller unchanged.
            CommunityStates.OpenStatus blomagaOpenStatus = CommunityStates.OpenStatus.fromCode(optionFlagDetails.getInt("community_blomaga"));
            CommunityOptions communityOptions = new CommunityOptions(
                    privUserAuth,
                    privVideoPost,
                    userInfoRequired,
                    autoAcceptEntry,
                    invalidBbs,
                    shownNewsNum,
                    hideLiveArchives,
                    privLiveBroadcast,
                    iconUpload,
                    blomagaOpenStatus);

            // Named in full because CommunityInfo sits in a package that is not imported here.
            return new jp.solveren.android.sdk.internal.api.community.CommunityInfo(communityId,
                    globalId,
                    title,
                    description,
                    hasOpenCommunityIgnoredOfficialCommunity,
                    isOfficial,
                    masterUserId,
                    createdAt,
                    memberCount,
                    registerMax,
                    videoCount,
                    videoMax,
                    communityLevel,
                    nextLevelMemberCount,
                    iconURL,
                    iconBigURL,
                    tags,
                    communityOptions);
        } catch (JSONException e) {
            throw new ResponseParseException();
        } catch (ParseException e) {
            throw new ResponseParseException();
        }
    }

    /**
     * Returns community_shown_news_num as an int. When it cannot be read as one, the string "a"
     * gives 10 and any other value throws ResponseParseException. A missing key makes the
     * getString call in the catch throw JSONException, which propagates to parseCommunity.
     */
    private static int parseShownNewsNum(JSONObject optionFlagDetails) throws ResponseParseException, JSONException {
        // コミュニティのニュース表示数のデフォルト値
        int DEFAULT_SHOWN_NEWS_NUM = 10;

        int shownNewsNum;
        try {
            shownNewsNum = optionFlagDetails.getInt("community_shown_news_num");
        } catch (JSONException e) {
            // optionFlagDetails に "a" という謎の値が来る可能性があるのを考慮
            if ("a".equals(optionFlagDetails.getString("community_shown_news_num"))) {
                shownNewsNum = DEFAULT_SHOWN_NEWS_NUM;
            } else {
                throw new ResponseParseException();
            }
        }

        return shownNewsNum;
    }

    private static List<String> parseStringList(JSONArray jsonArray)
            throws JSONException {
        List<String> list = new ArrayList<>();
        int len = jsonArray.length();
        for (int index = 0; index < len; index++) {
            list.add(jsonArray.getString(index));
        }
        return list;
    }

    /**
     * Maps 0 to false and 1 to true; any other value, e.g. 2 or -1, throws ResponseParseException
     * instead of being treated as true.
     */
    private static boolean parseFlag(int value) throws ResponseParseException {
        if (value == 0) {
            return false;
        }
        if (1 == value) {
            return true;
        }
        throw new ResponseParseException();
    }

    /**
     * String counterpart of parseFlag: only exactly "0" or "1" is accepted, and "01" or null
     * throws ResponseParseException. Null reaches the throw without a NullPointerException because
     * equals is called on the literal.
     */
    private static boolean parseBooleanFlag(String value) throws ResponseParseException {
        if ("0".equals(value)) {
            return false;
        }
        if ("1".equals(value)) {
            return true;
        }
        throw new ResponseParseException();
    }
}
