/*
 * Program details returned by DisabledNicoNico.getProgramInfo. Strings are empty, lists are new
 * and empty, and flags are false. The nested statistics and provider objects are the other
 * disabled types.
 */
package jp.solveren.android.sdk.publish;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.api.model.TagInfo;

final class DisabledProgramDetail implements ProgramDetail {
    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final Calendar getBeginTime() {
        // Returns the current time when called, not a fixed value. Begin and end come from
        // separate calls, so end can be slightly later than begin.
        return Calendar.getInstance();
    }

    @Override
    public final Calendar getEndTime() {
        return Calendar.getInstance();
    }

    @Override
    public final List<AudienceType> getPermittedAudiences() {
        return new ArrayList<AudienceType>();
    }

    @Override
    public final boolean isTimeshiftEnabled() {
        return false;
    }

    @Override
    public final boolean isTotsumachi() {
        return false;
    }

    @Override
    public final ProgramCounts getStatistics() {
        // Delegates to the static factory on DisabledNicoNico, so both paths build the same kind
        // of empty counts.
        return DisabledNicoNico.createPublishStatus();
    }

    @Override
    public final RequestEndpoint getProvider() {
        // Builds a new endpoint on each call, holding a reference to this detail.
        return new DisabledRequestEndpoint(this);
    }

    @Override
    public final boolean isTagEditAllowed() {
        return false;
    }

    @Override
    public final List<TagInfo> getTags() {
        return new ArrayList<TagInfo>();
    }

    @Override
    public final String getClientId() {
        return "";
    }
}
