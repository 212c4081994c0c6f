/*
 * Holds the values for one program-creation request, mixing constructor arguments with fixed
 * defaults that ProgramCreateRequest then serializes. Every field is final and set only in the
 * constructor, and the getters return the fields unchanged. The two lists are stored by reference
 * rather than copied, so changes a caller makes to them before the request is built reach the
 * body.
 */
package jp.solveren.android.sdk.program;

import java.util.List;

import jp.solveren.android.sdk.api.model.AudienceType;

public final class ProgramParamsImpl implements ProgramParams {

    public ProgramParamsImpl(String programProviderId,
                             String title,
                             String description,
                             List<AudienceType> permittedAudiences,
                             boolean timeshiftEnabled,
                             String category,
                             boolean showOwnerInfo,
                             List<ProgramTag> tags,
                             boolean isBroadcasterOnly) {
        this.programProviderId = programProviderId;
        this.title = title;
        this.description = description;
        // This list must be non-null, since ProgramCreateRequest iterates it without a guard; a
        // null tags list, by contrast, becomes an empty array.
        this.permittedAudiences = permittedAudiences;
        this.timeshiftEnabled = timeshiftEnabled;

        this.category = category;
        // No constructor argument feeds totsumachi, cruisemachi or tagEditAllowed, so these three
        // always reach the body as false.
        this.totsumachi = false;
        // The showOwnerInfo argument is stored as kaodashi and so goes out under the isKaodashi
        // key.
        this.kaodashi = showOwnerInfo;
        this.cruisemachi = false;
        this.tagEditAllowed = false;

        this.tags = tags;
        // Fixed at 30 for every instance; this constructor offers no way to request another
        // duration.
        this.durationMinutes = 30; // this means 30min
        this.broadcasterOnly = isBroadcasterOnly;

    }

    @Override
    public String getProgramProviderId() {
        return programProviderId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public List<AudienceType> getPermittedAudiences() {
        return permittedAudiences;
    }

    @Override
    public boolean isTimeshiftEnabled() {
        return timeshiftEnabled;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public boolean isTotsumachi() {
        return totsumachi;
    }

    @Override
    public boolean isKaodashi() {
        return kaodashi;
    }

    @Override
    public boolean isCruisemachi() {
        return cruisemachi;
    }

    @Override
    public boolean isTagEditAllowed() {
        return tagEditAllowed;
    }

    @Override
    public List<ProgramTag> getTags() {
        return tags;
    }

    @Override
    public int getDurationMinutes() {
        return durationMinutes;
    }

    @Override
    public boolean isBroadcasterOnly() {
        return broadcasterOnly;
    }

    private final String programProviderId;
    private final String title;
    private final String description;
    private final List<AudienceType> permittedAudiences;
    private final boolean timeshiftEnabled;

    private final String category;
    private final boolean totsumachi;
    private final boolean kaodashi;
    private final boolean cruisemachi;
    private final boolean tagEditAllowed;

    private final List<ProgramTag> tags;
    private final int durationMinutes;
    private final boolean broadcasterOnly;
}
