/*
 * Holds one program ID string, as read from the broadcasting list response, behind
 * ProgramIdProvider.
 */
package jp.solveren.android.sdk.internal.api.program.list;

/**
 * 番組IDの実装クラス。
 */
public final class BroadcastProgramId implements ProgramIdProvider {
    private final String programId;

    public BroadcastProgramId(String id) {
        this.programId = id;
    }

    @Override
    public final String getProgramId() {
        return programId;
    }
}
