/*
 * Holds the program id string parsed from a successful program-creation reply.
 */
package jp.solveren.android.sdk.program;

public final class ProgramId {

    public ProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramId() {
        return programId;
    }

    private String programId;
}
