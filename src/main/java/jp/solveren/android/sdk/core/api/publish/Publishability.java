/*
 * Read-only view of a publish check: publishing allowed, camera use forbidden.
 */
package jp.solveren.android.sdk.core.api.publish;

public interface Publishability {
	boolean isPublishable();
	
	boolean isForbidCameraUse();
}
