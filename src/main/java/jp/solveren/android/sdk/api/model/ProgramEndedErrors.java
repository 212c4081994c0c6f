/*
 * Holds a package-private enum of the two error kinds for ended-program lookups.
 */
package jp.solveren.android.sdk.api.model;

/**
 * 番組終了情報に関するエラーの種類を表す。
 */
public final class ProgramEndedErrors {

    enum ProgramEndedErrorKind {
        INVALID_PROGRAM_ID, PROGRAM_ENDED
    }
}
