/*
 * Checks LiveCreateInputValidator's rules for the publish form: title and description emptiness,
 * length limits and characters outside the BMP, the title-first order of the combined check,
 * truncation of restored text, and the conversion of raw tag strings into locked ProgramTags. Two
 * helpers turn a thrown ValidationException into its error code and a passing check into null, so
 * each rule reads as a single assertEquals.
 */
package jp.solveren.android.sdk.ui.livecreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.program.ProgramTag;

/**
 * J6 rules: the title, description and tag checks the publish form runs before a program is
 * created.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCreateInputValidatorTest {
    /**
     * A code point above 0xFFFF, so Character.toChars yields a surrogate pair: two chars that the
     * validators refuse as invalid characters and that truncation removes.
     */
    private static final String EMOJI = new String(Character.toChars(0x1F600));

    /**
     * Builds a string of n copies of c, used to sit exactly on a length limit or one past it.
     */
    private static String repeat(char c, int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /**
     * Returns null when validateTitle accepts the text and the exception's error code when it
     * refuses it, so accepted and refused cases compare the same way.
     */
    private static ApiError.ErrorCode titleError(String title) {
        try {
            LiveCreateInputValidator.validateTitle(title);
            return null;
        } catch (LiveCreateInputValidator.ValidationException e) {
            return e.getErrorCode();
        }
    }

    private static ApiError.ErrorCode descriptionError(String description) {
        try {
            LiveCreateInputValidator.validateDescription(description);
            return null;
        } catch (LiveCreateInputValidator.ValidationException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void titleMustBeNonEmptyAtMost100BmpCharacters() {
        assertEquals(ApiError.ErrorCode.UPLOAD_VALIDATION_TITLE_EMPTY, titleError(""));
        // 100 characters is the longest accepted title; at 101 the over-limit code comes back.
        assertEquals(null, titleError(repeat('a', 100)));
        assertEquals(ApiError.ErrorCode.UPLOAD_VALIDATION_TITLE_OVER, titleError(repeat('a', 101)));
        // The length is well within the limit, so only the surrogate pair makes this title
        // invalid.
        assertEquals(ApiError.ErrorCode.UPLOAD_VALIDATION_TITLE_INVALID_CHARACTERS, titleError("play " + EMOJI));
    }

    @Test
    public void descriptionMustBeNonEmptyAtMost1000BmpCharacters() {
        assertEquals(ApiError.ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_EMPTY, descriptionError(""));
        // The same boundary for descriptions: 1000 passes, 1001 is over.
        assertEquals(null, descriptionError(repeat('d', 1000)));
        assertEquals(ApiError.ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_OVER, descriptionError(repeat('d', 1001)));
        assertEquals(ApiError.ErrorCode.UPLOAD_VALIDATION_DESCRIPTION_INVALID_CHARACTERS, descriptionError(EMOJI));
    }

    @Test
    public void titleIsCheckedBeforeDescription() {
        try {
            // Both fields are empty, so only the order of the checks decides which code comes out,
            // and it is the title's.
            LiveCreateInputValidator.validateTitleAndDescription("", "");
            fail();
        } catch (LiveCreateInputValidator.ValidationException e) {
            assertEquals(ApiError.ErrorCode.UPLOAD_VALIDATION_TITLE_EMPTY, e.getErrorCode());
        }
    }

    @Test
    public void restoredTextLosesSurrogatesAndIsCutToTheLimit() {
        // The surrogate pair between a and b is dropped, not replaced, leaving two chars.
        assertEquals("ab", LiveCreateInputValidator.truncateTitle("a" + EMOJI + "b"));
        assertEquals(100, LiveCreateInputValidator.truncateTitle(repeat('t', 150)).length());
        assertEquals(1000, LiveCreateInputValidator.truncateDescription(repeat('t', 1500)).length());
    }

    @Test
    public void tagsAreLockedAtMostNineUnderscoredAndCutTo18() {
        // Fourteen raw tags: the empty one and the emoji are dropped, the space becomes an
        // underscore, the 20 x's are cut to 18, and t0 to t6 fill indexes 2 to 8, so the list
        // stops at nine and t7 to t9 are left out.
        List<String> raw = new ArrayList<>(Arrays.asList("", EMOJI, "two words", repeat('x', 20)));
        for (int i = 0; i < 10; i++) {
            raw.add("t" + i);
        }
        List<ProgramTag> tags = LiveCreateInputValidator.toTagList(raw);

        assertEquals(9, tags.size());
        assertEquals("two_words", tags.get(0).getText());
        assertEquals(repeat('x', 18), tags.get(1).getText());
        assertEquals("t6", tags.get(8).getText());
        for (ProgramTag tag : tags) {
            assertEquals(ProgramTag.TagType.LOCKED.getValue(), tag.getType());
        }
        // An empty input list gives an empty tag list rather than an error.
        assertEquals(0, LiveCreateInputValidator.toTagList(Collections.<String>emptyList()).size());
    }
}
