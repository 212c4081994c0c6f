/*
 * Builds the JSONObject that describes a publish program. Scalar fields are copied, statistics and
 * user are encoded by their own converters and nested, and the community is assembled inline as a
 * sub-object. Dates become millisecond numbers and tags become an array. A JSONException anywhere
 * in this method, including in the inline community object, is logged and makes the result null.
 */
package jp.solveren.android.sdk.bindings.unity.JSONConverter;

import java.util.List;

import jp.solveren.android.sdk.NicoNicoPublishProgram;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ネイティブの NicoNicoPublishProgram からJavaのJSONObjectへのファクトリクラス。
 */
public class NicoNicoProgramJSONConverter implements JSONConverter<NicoNicoPublishProgram> {
    private static final String TAG = NicoNicoProgramJSONConverter.class.getSimpleName();

    /**
     * NicoNicoPublishProgram をJSONObjectへエンコードする。
     *
     * @param program 番組情報。
     * @return JSONObject
     */
    @Override
    public JSONObject encodeObject(NicoNicoPublishProgram program) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("program_id", program.getProgramId());
            object.put("title", program.getTitle());
            object.put("program_description", program.getProgramDescription());
            object.put("thumbnail_url", program.getThumbnailURL());

            // The nested converters catch their own JSONException, so a failure inside them never
            // reaches this catch block; they return null instead.
            NicoNicoProgramStatisticsJSONConverter statisticsConverter
                    = new NicoNicoProgramStatisticsJSONConverter();
            object.put("statistics",
                    statisticsConverter.encodeObject(program.getStatistics()));

            JSONObject community = new JSONObject();
            community.put("community_id", program.getCommunity().getCommunityId());
            community.put("name", program.getCommunity().getName());
            community.put("thumbnail_url", program.getCommunity().getThumbnailURL());
            object.put("community", community);
            // Begin and end dates are sent as the millisecond values returned by getTimeInMillis.
            object.put("begin_date", program.getBeginDate().getTimeInMillis());
            object.put("end_date", program.getEndDate().getTimeInMillis());
            object.put("remaining_time", program.getRemainingTime());

            // every audience setting is currently sent as 0
            int permittedAudience = 0;
            switch (program.getPermittedAudience()) {
                case AudienceNone:
                case CommunityMemberOnly:
                case NicoNicoUsers:
                case All:
                    permittedAudience = 0;
                    break;
                default:
                    break;
            }

            object.put("permitted_audience", permittedAudience);
            object.put("is_timeshift_enabled", program.isTimeshiftEnabled());

            JSONArray tagsArray = new JSONArray();
            final List<String> tags = program.getTags();
            // A null tag list is sent as an empty array, so Unity still receives a tags key.
            if (tags != null) {
                for (final String tag : tags) {
                    tagsArray.put(tag);
                }
            }
            object.put("tags", tagsArray);

            object.put("is_kaodashi", program.isKaodashi());

            // The user converter replaces a null user, or null user fields, with empty strings.
            // This key therefore gets an object of empty strings even when the program has no
            // user.
            NicoNicoUserJSONConverter userConverter = new NicoNicoUserJSONConverter();
            object.put("user", userConverter.encodeObject(program.getUser()));

        } catch (JSONException e) {
            Logger.e(TAG, "Faild to serialize program : " + e.getLocalizedMessage());
            object = null;
        }

        return object;
    }
}
