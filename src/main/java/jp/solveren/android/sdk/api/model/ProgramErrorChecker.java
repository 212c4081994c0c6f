/*
 * Turns a parsed API error response into an exception. The one program-specific code,
 * INVALID_PROGRAM_ID, becomes LiveInvalidProgramIdException, and every other code is passed to
 * ApiErrorThrower. ProgramApiClient calls it from getProgram and updateProgram when the status is
 * not 200.
 */
package jp.solveren.android.sdk.api.model;

import jp.solveren.android.sdk.api.error.common.InternalErrorException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.oauth.OauthInsufficientScopeException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidGrantException;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.error.oauth.OauthTokenRequiredException;
import jp.solveren.android.sdk.api.error.oauth.OauthTooManyTokenException;
import jp.solveren.android.sdk.internal.api.live.error.LiveInvalidProgramIdException;
import jp.solveren.android.sdk.internal.api.live.error.LiveMethodNotAllowedException;
import jp.solveren.android.sdk.internal.api.live.error.LiveNotFoundException;
import jp.solveren.android.sdk.internal.api.live.error.LiveTooManyRequestsException;

/**
 * ニコニコ生放送 API を利用した際のエラーをチェックし、自動的に例外をスローするクラス。
 * 
 */
public final class ProgramErrorChecker {

    /**
     * Constant names must match the server's error code strings exactly, because valueOf looks
     * them up by name.
     */
    static enum ErrorCode {
        /** 番組 ID の形式が正しくない */
        INVALID_PROGRAM_ID,
    }

    public static void checkError(ErrorResponse errorResponse)
            throws InternalErrorException,
            MaintenanceException,
            UnknownException,
            OauthInsufficientScopeException,
            OauthInvalidGrantException,
            OauthInvalidTokenException,
            OauthTokenRequiredException,
            OauthTooManyTokenException,
            LiveInvalidProgramIdException,
            LiveMethodNotAllowedException,
            LiveNotFoundException,
            LiveTooManyRequestsException {

        try {
            // valueOf throws IllegalArgumentException for a code that names no constant, which
            // means any code other than INVALID_PROGRAM_ID. The catch sends all of those to the
            // general mapping.
            switch (ErrorCode.valueOf(errorResponse.getErrorCode())) {
                case INVALID_PROGRAM_ID:
                    throw new LiveInvalidProgramIdException(errorResponse.getErrorMessage());
            }
        } catch (IllegalArgumentException e) {
            // The general mapping receives the whole ErrorResponse, not just the code, so it can
            // use the server's message as well.
            ApiErrorThrower.throwForResponse(errorResponse);
        }
    }
}
