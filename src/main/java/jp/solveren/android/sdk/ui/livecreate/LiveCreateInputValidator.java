/*
 * Static checks and clean-up for the live creation form. Tag lists become at most nine LOCKED
 * tags. Title and description are either validated, which throws a ValidationException whose error
 * code names the broken rule, or truncated after surrogate removal. The title limit is 100 UTF-16
 * units and the description limit is 1000; validation also requires BMP-only text.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.program.ProgramTag;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 入力チェック関連のユーティリティ集。
 */
public class LiveCreateInputValidator {

    private static final String TAG = LiveCreateInputValidator.class.getSimpleName();

    /**
     * Tags left empty after surrogate removal are skipped and do not count toward the nine; the
     * tenth non-empty tag ends the loop, so any later tags are dropped. E.g. "live game night
     * music" becomes "live_game_night_music" and is then cut to "live_game_night_mu".
     */
    public static List<ProgramTag> toTagList(List<String> tagList) {
        List<ProgramTag> result = new ArrayList<>();

        for (String rawTag : tagList) {
            // データが無ければ無視
            String tag = Strings.removeSurrogates(rawTag);
            if (tag.equals("")) {
                continue;
            }

            // タグは９こまで
            if (result.size() == 9) {
                Logger.w(TAG, "maximum number of tags is 9");
                break;
            }

            // スペース→アンダースコア
            if (tag.contains(" ")) {
                Logger.w(TAG, "tag can not contain white spaces. replaced with underscores.");
                tag = tag.replaceAll(" ", "_");
            }

            // 最大十八文字
            if (tag.length() > 18) {
                Logger.w(TAG, "maximum length of a tag is 18");
                tag = tag.substring(0, 18);
            }

            result.add(new ProgramTag(ProgramTag.TagType.LOCKED, tag));
        }

        return result;
    }

    /**
     * The empty check runs first, so an empty title reports TITLE_EMPTY and never reaches the
     * content checks.
     */
    public static void validateTitle(String title) throws ValidationException {
        if (title.length() == 0) {
            throw new ValidationException(ApiError.ErrorCode.UPLOAD_VALIDATION_TITLE_EMPTY);
        }

        validateTitleContent(title);
    }

    public static void validateTitleAndDescription(
            String title, String description) throws ValidationException {
        validateTitle(title);
        validateDescription(description);
    }

    /**
     * Length is tested before characters, so a 101-unit title containing non-BMP text reports
     * TITLE_OVER. Unlike validateTitle, this method accepts an empty title.
     */
    public static void validateTitleContent(String title) throws ValidationException {
        if (title.length() > 100) {
            throw new ValidationException(ApiError.ErrorCode.UPLOAD_VALIDATION_TITLE_OVER);
        }

        if (!Strings.isBmpOnly(title)) {
            throw new ValidationException(ApiError.ErrorCode.UPLOAD_VALIDATION_TITLE_INVALID_CHARACTERS);
        }
    }

    public static void validateDescription(String description) throws ValidationException {
        if (description.length() == 0) {
            throw new ValidationException(ApiError.ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_EMPTY);
        }

        validateDescriptionContent(description);
    }

    /**
     * Uses the same order as the title rules: more than 1000 units is reported before invalid
     * characters, and an empty description passes here.
     */
    public static void validateDescriptionContent(
            String description) throws ValidationException {
        if (description.length() > 1000) {
            throw new ValidationException(ApiError.ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_OVER);
        }

        if (!Strings.isBmpOnly(description)) {
            throw new ValidationException(ApiError.ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_INVALID_CHARACTERS);
        }
    }

    public static String truncateTitle(String raw) {
        return truncateToLength(raw, 100);
    }

    public static String truncateDescription(String raw) {
        return truncateToLength(raw, 1000);
    }

    /**
     * Surrogates are stripped before the length is measured. A 1200-unit description keeps its
     * first 1000 units and logs a warning; this method never throws.
     */
    private static String truncateToLength(String raw, int max) {
        String result = Strings.removeSurrogates(raw);
        if (result.length() > max) {
            Logger.w(TAG, "over max length.");
            result = result.substring(0, max);
        }
        return result;
    }

    /**
     * 入力チェック用例外
     */
    public static final class ValidationException extends ApiError {

        /**
         * This code is the only thing that tells failures apart; StartClickListener and the view's
         * showTitleError and showDescriptionError switch on it.
         */
        private ApiError.ErrorCode error;

        public ValidationException(ApiError.ErrorCode error) {
            this.error = error;
        }

        @Override
        public final ApiError.ErrorCode getErrorCode() {
            return error;
        }

    }

}
