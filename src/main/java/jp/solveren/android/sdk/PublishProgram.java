/*
 * Holds an immutable snapshot of one broadcast program. It is built once from program detail,
 * counters, the remaining time and account info, then served through getters. The constructor
 * converts each engine model into a public type. The provider endpoint becomes the thumbnail URL
 * and community, the audience list becomes one enum value, tag models become names, and the
 * account becomes a user.
 */
package jp.solveren.android.sdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.api.model.TagInfo;

public final class PublishProgram implements NicoNicoPublishProgram {
	private final String programId;
	private final NicoNicoUser user;
	private final String title;
	private final String description;
	private final String thumbnailUrl;
	private final NicoNicoCommunity community;
	private final NicoNicoProgramStatistics statistics;
	private final Calendar beginDate;
	private final Calendar endDate;
	private final NicoNicoProgramPermittedAudience permittedAudience;
	private final List<String> tags;
	private final boolean timeshiftEnabled;
	private final boolean kaodashi;
	private final long remainingTime;

	public PublishProgram(final ProgramDetail programDetail, final ProgramCounts programCounts, final long remaining, final PremiumAccountInfo userInfo) {
		this.programId = programDetail.getId();

		this.title = programDetail.getTitle();
		this.description = programDetail.getDescription();

		RequestEndpoint provider = programDetail.getProvider();
		// The thumbnail URL is the provider URL, the same value given to the community below.
		this.thumbnailUrl = provider.getUrl();

		// Counters are copied at construction, so later statistics updates do not change this
		// snapshot.
		this.statistics = new NicoNicoProgramStatisticsImpl(programCounts.getWatchCount(), programCounts.getCommentCount(), programCounts.getTimeshiftReservationCount());

		this.community = new NicoNicoCommunityImpl(provider.getHost(), provider.getPath(), provider.getUrl());
		this.beginDate = programDetail.getBeginTime();
		this.endDate = programDetail.getEndTime();

		// Fixed at construction. It does not count down afterwards.
		this.remainingTime = remaining;

		// Picks the widest audience present, checking ALL, then NICONICO_USER, then
		// COMMUNITY_USER. For example, a list holding COMMUNITY_USER and ALL yields All. An empty
		// list yields AudienceNone.
		List<AudienceType> audiences =programDetail.getPermittedAudiences();
		NicoNicoProgramPermittedAudience permittedAudience = null;
		if (audiences.contains(AudienceType.ALL)) {
			permittedAudience = NicoNicoProgramPermittedAudience.All;
		} else if (audiences.contains(AudienceType.NICONICO_USER)) {
			permittedAudience = NicoNicoProgramPermittedAudience.NicoNicoUsers;
		} else if (audiences.contains(AudienceType.COMMUNITY_USER)) {
			permittedAudience = NicoNicoProgramPermittedAudience.CommunityMemberOnly;
		} else {
			permittedAudience = NicoNicoProgramPermittedAudience.AudienceNone;
		}
		this.permittedAudience = permittedAudience;
		this.timeshiftEnabled = programDetail.isTimeshiftEnabled();
		this.tags = toTagStrings(programDetail.getTags());
		// The kaodashi flag is taken from the detail's isTotsumachi value.
		this.kaodashi = programDetail.isTotsumachi();

		// The premium flag is true only for PremiumType.PREMIUM.
		this.user = new NicoNicoUserImpl(
				userInfo.getId(),
				userInfo.getNickname(),
				userInfo.getAvatarUrl(),
				userInfo.getProfileText(),
				userInfo.getPremiumType().equals(PremiumType.PREMIUM));
	}

	/**
	 * Keeps tag order. An empty input gives an empty list.
	 */
	private static List<String> toTagStrings(final List<TagInfo> tags) {
		List<String> ret = new ArrayList<String>();
		for (TagInfo tag : tags) {
			ret.add(tag.getName());
		}
		return ret;
	}

	@Override
	public Calendar getBeginDate() {
		return beginDate;
	}

	@Override
	public NicoNicoCommunity getCommunity() {
		return community;
	}

	@Override
	public Calendar getEndDate() {
		return endDate;
	}

	@Override
	public NicoNicoProgramPermittedAudience getPermittedAudience() {
		return permittedAudience;
	}

	@Override
	public String getProgramDescription() {
		return description;
	}

	@Override
	public String getProgramId() {
		return programId;
	}

	@Override
	public long getRemainingTime() {
		return remainingTime;
	}

	@Override
	public NicoNicoProgramStatistics getStatistics() {
		return statistics;
	}

	@Override
	public List<String> getTags() {
		// Returns the list built in the constructor, the same instance on every call.
		return tags;
	}

	@Override
	public String getThumbnailURL() {
		return thumbnailUrl;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public boolean isKaodashi() {
		return kaodashi;
	}

	@Override
	public boolean isTimeshiftEnabled() {
		return timeshiftEnabled;
	}

	@Override
	public NicoNicoUser getUser() {
		return user;
	}

}
