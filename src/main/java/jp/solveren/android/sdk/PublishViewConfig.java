/*
 * Carries the title, subtitle and tags that showPublishViewWithTitle passes to NicoNico2 as
 * live-create defaults. The subtitle is served as the description.
 */
package jp.solveren.android.sdk;

import java.util.List;

import jp.solveren.android.sdk.domain.livecreate.LiveCreateDefaults;

final class PublishViewConfig implements LiveCreateDefaults {
	private final String title;
	private final String subtitle;
	private final List tags;
	private final NicoNicoImpl owner;

	PublishViewConfig(final NicoNicoImpl owner, final String title, final String subtitle, final List tags) {
		this.owner = owner;
		this.title = title;
		this.subtitle = subtitle;
		this.tags = tags;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public String getDescription() {
		// The subtitle fills the description slot of the defaults.
		return this.subtitle;
	}

	@Override
	public List<String> getTags() {
		return this.tags;
	}
}
