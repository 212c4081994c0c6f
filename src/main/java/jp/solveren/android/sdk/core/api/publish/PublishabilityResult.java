/*
 * Immutable Publishability holding the two flags read by PublishabilityParser. Both values are
 * fixed at construction and returned exactly as given.
 */
package jp.solveren.android.sdk.core.api.publish;

public final class PublishabilityResult implements Publishability {
	private final boolean publishable;
	private final boolean forbidCameraUse;
	
	public PublishabilityResult(boolean publishable, boolean forbidCameraUse) {
		this.publishable = publishable;
		this.forbidCameraUse = forbidCameraUse;
	}

	@Override
	public final boolean isPublishable() {
		return publishable;
	}
	
	@Override
	public final boolean isForbidCameraUse() {
		return forbidCameraUse;
	}
}
