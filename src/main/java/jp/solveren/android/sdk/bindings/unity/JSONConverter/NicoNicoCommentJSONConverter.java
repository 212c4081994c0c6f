/*
 * Turns one NicoNicoComment into a flat JSONObject for Unity. Number, text, vpos and the is_mine
 * flag are copied directly, while color, position and size are rewritten as a hex string and small
 * integer codes. Any JSONException from a put is logged, and the method then returns null instead
 * of a partly filled object.
 */
package jp.solveren.android.sdk.bindings.unity.JSONConverter;

import jp.solveren.android.sdk.NicoNicoComment;
import jp.solveren.android.sdk.infrastructure.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ネイティブの NicoNicoComment からJavaのJSONObjectへのファクトリクラス。
 */
public class NicoNicoCommentJSONConverter implements JSONConverter<NicoNicoComment> {
    private static final String TAG = NicoNicoCommentJSONConverter.class.getSimpleName();

    /**
     * NicoNicoCommentをJSONObjectへエンコードする。
     *
     * @param comment コメント。
     * @return JSONObject
     */
    @Override
    public JSONObject encodeObject(NicoNicoComment comment) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("number", comment.getNumber());
            object.put("text", comment.getText());
            final int argb = comment.getColor();
            // Writes the colour as #AARRGGBB. For 0x80FF0000 the alpha is (0x80FF0000 &
            // 0xFF000000) >>> 24 = 0x80, giving "#80FF0000". The unsigned shift matters because >>
            // would sign-extend an alpha of 0x80 or more into a negative number.
            object.put("color", String.format("#%02X%02X%02X%02X",
                    (argb & ~0x00ffffff) >>> 24, (argb & 0x00ff0000) >> 16,
                    (argb & 0x0000ff00) >> 8, (argb & 0x000000ff)));

            {
                int position = 0;
                // Top maps to 1, Bottom maps to 2, and every other position is sent as 0.
                switch (comment.getPosition()) {
                case Top:
                    position = 1;
                    break;
                case Bottom:
                    position = 2;
                    break;
                default:
                    break;
                }
                object.put("position", position);
            }

            {
                int size = 0;
                // Size uses the same scheme: Big is 1, Small is 2, and anything else stays 0.
                switch (comment.getSize()) {
                case Big:
                    size = 1;
                    break;
                case Small:
                    size = 2;
                    break;
                default:
                    break;
                }

                object.put("size", size);
            }

            object.put("vpos", comment.getVpos());
            object.put("is_mine", comment.isMine());

        } catch (JSONException e) {
            Logger.e(TAG, "Faild to serialize comment : " + e.getLocalizedMessage());
            object = null;
        }

        return object;
    }
}
