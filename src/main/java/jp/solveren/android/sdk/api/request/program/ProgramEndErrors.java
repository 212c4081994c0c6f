/*
 * Lists the error codes specific to ending a program, matched by exact name in ProgramEndHandler.
 */
package jp.solveren.android.sdk.api.request.program;

public final class ProgramEndErrors {

    enum ErrorCode {
        PROGRAM_BEFORE_OPEN,
        PROGRAM_ENDED,
    }

}
