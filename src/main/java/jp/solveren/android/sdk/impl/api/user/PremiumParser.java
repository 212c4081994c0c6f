/*
 * Turns a successful premium response into a PremiumStatusImpl by reading the type and the
 * optional expireTime from the data object. Malformed JSON or a missing type ends in a
 * ResponseParseException. So does any IllegalArgumentException raised by PremiumType.fromValue or
 * DateParser.
 */
package jp.solveren.android.sdk.impl.api.user;

import java.util.Calendar;

import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.util.DateParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * プレミアム情報のパーサー。
 */
public final class PremiumParser {

    /**
     * JSONからプレミアム情報を取得します。
     * @param premiumJson プレミアム情報JSON文字列。
     * @return プレミアム情報。
     * @throws ResponseParseException 解析エラーが発生した場合にスローされます。
     */
    public static PremiumStatus parsePremium(String premiumJson) throws ResponseParseException {
        try {
            JSONObject json = new JSONObject(premiumJson);
            JSONObject data = json.getJSONObject("data");
            String expireTimeStr = data.optString("expireTime");
            // optString returns an empty string when expireTime is missing, and that case is
            // stored as a null Calendar; any other text is passed to the ISO 8601 parser.
            Calendar expireTime = "".equals(expireTimeStr) ? null : DateParser.parseIso8601(expireTimeStr);
            return new PremiumStatusImpl(
                    PremiumType.fromValue(data.getString("type")),
                    expireTime);
        } catch (JSONException e) {
            // JSON解析エラーが発生した場合
            throw new ResponseParseException();
        } catch (IllegalArgumentException ex) {
            // 値が不正な場合
            throw new ResponseParseException();
        }
    }
}
