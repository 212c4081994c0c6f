/*
 * Read-only contract describing a publish program's schedule, audience, descriptive text, related
 * user and community, and statistics; implementers supply every value and the interface defines no
 * setters.
 */
package jp.solveren.android.sdk;

import java.util.Calendar;
import java.util.List;

public interface NicoNicoPublishProgram {
    public static enum NicoNicoProgramPermittedAudience {
        AudienceNone,

        CommunityMemberOnly,

        NicoNicoUsers,

        All,
    }

    Calendar getBeginDate();

    NicoNicoCommunity getCommunity();

    Calendar getEndDate();

    NicoNicoProgramPermittedAudience getPermittedAudience();

    String getProgramDescription();

    String getProgramId();

    long getRemainingTime();

    NicoNicoProgramStatistics getStatistics();

    List<String> getTags();

    String getThumbnailURL();

    String getTitle();

    NicoNicoUser getUser();

    boolean isKaodashi();

    boolean isTimeshiftEnabled();
}
