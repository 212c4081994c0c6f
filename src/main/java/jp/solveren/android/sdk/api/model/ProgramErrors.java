/*
 * Holds a package-private enum with the single error kind for program lookups.
 */
package jp.solveren.android.sdk.api.model;

/**
 * 番組に関するエラーの種類を表す。
 */
public final class ProgramErrors {

    enum ProgramErrorKind {
        INVALID_PROGRAM_ID
    }
}
