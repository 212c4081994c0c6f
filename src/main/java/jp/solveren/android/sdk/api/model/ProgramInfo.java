/*
 * Holds one program's details, set entirely through the constructor and read through the
 * ProgramDetail getters. Every field is final and assigned once. Lists and Calendar objects are
 * kept as the references passed in, so the caller and this object share them, and changing one
 * afterwards is visible through the getter. Several getters return fields declared under other
 * names, so the getter-to-field mapping must be checked before reordering anything.
 */
package jp.solveren.android.sdk.api.model;

import java.util.Calendar;
import java.util.List;

/**
 * 番組の情報を表す。
 */
public final class ProgramInfo implements ProgramDetail {

    private final String id;
    private final String title;
    private final String description;
    private final Calendar createdTime;
    private final Calendar updatedTime;
    private final Calendar openTime;
    private final Calendar beginTime;
    private final Calendar endTime;
    private final String thumbnailUrl;
    private final String coverUrl;
    /**
     * List returned by getPermittedAudiences.
     */
    private final List<AudienceType> tags;
    /**
     * Value returned by isTimeshiftEnabled.
     */
    private final boolean free;
    private final String channelId;
    private final boolean locked;
    /**
     * Value returned by isTotsumachi.
     */
    private final boolean premium;
    private final boolean recorded;
    private final ProgramCounts statistics;
    private final ProgramMarker streamSource;
    /**
     * Value returned by getProvider.
     */
    private final RequestEndpoint owner;
    /**
     * Value returned by isTagEditAllowed.
     */
    private final boolean timeshift;
    /**
     * List returned by getTags, distinct from the tags field.
     */
    private final List<TagInfo> tagEntries;
    /**
     * Value returned by getClientId.
     */
    private final String ownerName;

    /**
     * コンストラクタ。
     */
    public ProgramInfo(
            String id,
            String title,
            String description,
            Calendar createdTime,
            Calendar updatedTime,
            Calendar openTime,
            Calendar beginTime,
            Calendar endTime,
            String thumbnailUrl,
            String coverUrl,
            List<AudienceType> tags,
            boolean free,
            String channelId,
            boolean locked,
            boolean premium,
            boolean recorded,
            ProgramCounts statistics,
            ProgramMarker streamSource,
            RequestEndpoint owner,
            boolean timeshift,
            List<TagInfo> tagEntries,
            String ownerName) {
        // Arguments are assigned in declaration order. Because many of them share a type (seven
        // Strings, five Calendars, five booleans), swapping two positions at a call site still
        // compiles, so positions must match exactly; for example, the twelfth argument lands in
        // free, which isTimeshiftEnabled reports.
        this.id = id;
        this.title = title;
        this.description = description;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.openTime = openTime;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.thumbnailUrl = thumbnailUrl;
        this.coverUrl = coverUrl;
        this.tags = tags;
        this.free = free;
        this.channelId = channelId;
        this.locked = locked;
        this.premium = premium;
        this.recorded = recorded;
        this.statistics = statistics;
        this.streamSource = streamSource;
        this.owner = owner;
        this.timeshift = timeshift;
        this.tagEntries = tagEntries;
        this.ownerName = ownerName;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final Calendar getBeginTime() {
        return beginTime;
    }

    @Override
    public final Calendar getEndTime() {
        return endTime;
    }

    @Override
    public final List<AudienceType> getPermittedAudiences() {
        // Returns the same list object passed as tags, not a copy.
        return tags;
    }

    @Override
    public final boolean isTimeshiftEnabled() {
        // Reports the constructor's free argument.
        return free;
    }

    @Override
    public final boolean isTotsumachi() {
        // Reports the constructor's premium argument.
        return premium;
    }

    @Override
    public final ProgramCounts getStatistics() {
        return statistics;
    }

    @Override
    public final RequestEndpoint getProvider() {
        // Returns the owner argument as given, which may be null if the caller passed null.
        return owner;
    }

    @Override
    public final boolean isTagEditAllowed() {
        // Reports the constructor's timeshift argument.
        return timeshift;
    }

    @Override
    public final List<TagInfo> getTags() {
        // Returns the same tagEntries list passed in, not a copy.
        return tagEntries;
    }

    @Override
    public final String getClientId() {
        // Returns the ownerName argument.
        return ownerName;
    }
}
