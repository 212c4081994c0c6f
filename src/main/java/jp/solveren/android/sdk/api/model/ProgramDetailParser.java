/*
 * Converts a program detail response into a ProgramInfo. Every field is read from data.program,
 * nested arrays and objects are converted through the model enums and classes, and all values go
 * into the ProgramInfo constructor in one step. Any JSONException or IllegalArgumentException
 * raised along the way is rethrown as ResponseParseException, so callers see a single failure type
 * for a malformed body.
 */
package jp.solveren.android.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.util.DateParser;
import jp.solveren.android.sdk.api.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 文字列から {@link ProgramDetail} を生成するためのクラス。
 * 
 */
public final class ProgramDetailParser {

    /**
     * JSON 文字列を解析して {@link ProgramDetail} に変換します。
     * 
     * @param responseBody 解析したい JSON 文字列
     * @return {@link ProgramDetail} のインスタンス
     * @throws ResponseParseException 解析に失敗した場合
     */
    public static ProgramDetail parse(String responseBody) throws ResponseParseException {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // All fields below sit under data.program, and a missing object at either level fails
            // the whole parse.
            JSONObject programObject = dataObject.getJSONObject("program");

            // 一般的な文字列フィールドの取得
            final String id = programObject.getString("id");
            final String title = programObject.getString("title");
            final String description = programObject.getString("description");

            // 視聴者指定の JSON 配列の処理
            JSONArray permittedAudiencesArray = programObject.getJSONArray("permittedAudience");
            List<AudienceType> permittedAudiences = new ArrayList<AudienceType>();
            for (int i = 0, size = permittedAudiencesArray.length(); i < size; i++) {
                // Each entry must be a wire string that AudienceType knows. An unknown one throws
                // IllegalArgumentException, which is caught at the end of the method.
                permittedAudiences.add(AudienceType.fromValue(permittedAudiencesArray.getString(i)));
            }

            // 統計情報の処理
            JSONObject statisticsObject = programObject.getJSONObject("statistics");
            // getInt requires each of the three counts, so a missing or non-numeric field fails
            // the parse.
            ProgramCounts statistics = new ProgramCountsImpl(
                    statisticsObject.getInt("watchCount"),
                    statisticsObject.getInt("commentCount"),
                    statisticsObject.getInt("timeshiftReservationCount"));

            // 提供元の取得
            JSONObject providerObject = programObject.getJSONObject("programProvider");
            JSONObject rawEndpoint = null;
            // The community entry is used whenever it is present, even if a channel entry also
            // exists. With neither entry, getJSONObject throws and the parse fails.
            if (providerObject.has("community")) {
                rawEndpoint = providerObject.getJSONObject("community");
            } else {
                rawEndpoint = providerObject.getJSONObject("channel");
            }
            RequestEndpoint provider = new ProgramProvider(
                    rawEndpoint.getString("id"),
                    rawEndpoint.getString("name"),
                    rawEndpoint.getString("thumbnailUrl"));
            
            // 現在の放送者の取得
            JSONObject broadcasterObject = programObject.getJSONObject("broadcaster");
            StringPair broadcaster = null;
            // An empty broadcaster object is allowed and leaves broadcaster null. A non-empty one
            // must have both userId and nickname.
            if (broadcasterObject.length() != 0) {
                broadcaster = new StringPair(broadcasterObject.getString("userId"), broadcasterObject.getString("nickname"));
            }

            JSONArray tagsArray = programObject.getJSONArray("tags");
            List<TagInfo> tags = new ArrayList<TagInfo>();
            for (int i = 0, size = tagsArray.length(); i < size; i++) {
                JSONObject jsonTag = tagsArray.getJSONObject(i);
                // Each tag needs both a type and a text, and the type string is converted by
                // TagType.fromString.
                tags.add(new ProgramTag(
                        TagType.fromString(jsonTag.getString("type")),
                        jsonTag.getString("text")));
            }

            // The oauth object itself is required, while its clientId is read with
            // getStringOrNull.
            JSONObject oauthObject = programObject.getJSONObject("oauth");
            
            // The arguments are positional, so their order must match the ProgramInfo constructor.
            // The five times are parsed from their strings by DateParser.parseIso8601.
            return new ProgramInfo(
                    id,
                    title,
                    description,
                    DateParser.parseIso8601(programObject.getString("createdTime")),
                    DateParser.parseIso8601(programObject.getString("updatedTime")),
                    DateParser.parseIso8601(programObject.getString("openTime")),
                    DateParser.parseIso8601(programObject.getString("beginTime")),
                    DateParser.parseIso8601(programObject.getString("endTime")),
                    JsonUtil.getStringOrNull(programObject, "largeThumbnailUrl"),
                    JsonUtil.getStringOrNull(programObject, "smallThumbnailUrl"),
                    permittedAudiences,
                    programObject.getBoolean("timeshiftEnabled"),
                    programObject.getString("category"),
                    programObject.getBoolean("isTotsumachi"),
                    programObject.getBoolean("isKaodashi"),
                    programObject.getBoolean("isCruisemachi"),
                    statistics,
                    broadcaster,
                    provider,
                    programObject.getBoolean("tagEditAllowed"),
                    tags,
                    JsonUtil.getStringOrNull(oauthObject, "clientId"));
        } catch (JSONException e) {
            throw new ResponseParseException();
        } catch (IllegalArgumentException e) {
            // Catches the IllegalArgumentException from AudienceType.fromValue, so an unknown
            // audience becomes a parse failure like any structural error.
            throw new ResponseParseException();
        }
    }
}
