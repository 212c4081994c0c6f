/*
 * Parameter map for SetupPublishRequest, pre-filled with from set to the target's label; for
 * example PORTAL gives from=portal.
 */
package jp.solveren.android.sdk.core.api.tracking;

import java.util.HashMap;

import jp.solveren.android.sdk.core.api.tracking.SetupPublishRequest.SetupTarget;

@SuppressWarnings("serial")
final class SetupParams extends HashMap<String, String> {
	final SetupTarget target;
	
	SetupParams(SetupTarget target) {
		this.target = target;
		put("from", target.getLabel());
	}
}
