/*
 * Start-publish tracking request whose parameters give the camera mode, the source and the premium
 * and provider restrictions. createParams builds the map, and ApiRequest then adds
 * _context=startpublish.
 */
package jp.solveren.android.sdk.core.api.tracking;

import java.util.HashMap;
import java.util.Map;

public final class StartPublishRequest extends ApiRequest {
	
	private static String PREMIUM_KEY = "premium";
	private static String PROVIDER_KEY = "provider";

	public StartPublishRequest(CameraMode cameraMode, ProviderTarget providerTarget, boolean publishPremiumLiveOnly, boolean publishProviderLiveOnly) {
		super(Endpoint.START_PUBLISH, createParams(cameraMode, providerTarget, publishPremiumLiveOnly, publishProviderLiveOnly));
	}
	
	/**
	 * Static because it runs inside the super(...) call, before the instance exists. premium is
	 * always present as 1 or 0, while provider appears only when publishProviderLiveOnly is true,
	 * with value channel. For example, (BOTH, PORTAL, true, false) yields {camera=both,
	 * from=portal, premium=1, _context=startpublish}.
	 */
	private static Map<String, String> createParams(CameraMode cameraMode, ProviderTarget providerTarget, boolean publishPremiumLiveOnly, boolean publishProviderLiveOnly) {
		String camera = cameraMode.getLabel();
		String from = providerTarget.getLabel();
		Map<String, String> params = new HashMap<String, String>();
		params.put("camera", camera);
		params.put("from", from);
		params.put(PREMIUM_KEY, (publishPremiumLiveOnly) ? "1" : "0");
		if (publishProviderLiveOnly) {
			params.put(PROVIDER_KEY, "channel");
		}
		return params;
	}
	
	public enum CameraMode {
		OFF("off"), 
		CAMERA_ONLY("cameraonly"), 
		MIC_ONLY("miconly"),
		BOTH("both");

		private final String label;

		CameraMode(String label) {
			this.label = label;
		}

		public final String getLabel() {
			return label;
		}
	}
	
	public enum ProviderTarget {
		DEFAULT("default"), PORTAL("portal");

		private final String label;

		ProviderTarget(String label) {
			this.label = label;
		}

		public final String getLabel() {
			return label;
		}

	}
}
