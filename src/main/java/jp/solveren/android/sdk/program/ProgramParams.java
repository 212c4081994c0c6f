/*
 * Supplies each value that ProgramCreateRequest writes into the creation body; each getter maps to
 * one JSON key, such as getPermittedAudiences to permittedAudience and getDurationMinutes to
 * durationMinutes.
 */
package jp.solveren.android.sdk.program;

import java.util.List;

import jp.solveren.android.sdk.api.model.AudienceType;

/**
 * Parameter object used for constructing live program.
 */
public interface ProgramParams {

    String getProgramProviderId();
    String getTitle();
    String getDescription();
    List<AudienceType> getPermittedAudiences();
    boolean isTimeshiftEnabled();

    String getCategory();
    boolean isTotsumachi();
    boolean isKaodashi();
    boolean isCruisemachi();
    boolean isTagEditAllowed();

    List<ProgramTag> getTags();
    int getDurationMinutes();
    boolean isBroadcasterOnly();
}
