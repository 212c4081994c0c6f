/*
 * Base for tracking requests. It holds a string parameter map that always carries a _context entry
 * with the endpoint's label, whether the map comes from a subclass or is created empty here.
 */
package jp.solveren.android.sdk.core.api.tracking;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest implements RequestParams {
	private final Map<String, String> params;
	
	public ApiRequest(Endpoint endpoint) {
		this(endpoint, null);
	}
	
	public ApiRequest(Endpoint endpoint, Map<String, String> params) {
		// A supplied map is kept as the same instance and gets _context added, so it must be
		// mutable. For example, new ApiRequest(Endpoint.LOGIN) yields {_context=login}.
		if (params != null) {
			this.params = params;
		} else {
			this.params = new HashMap<String, String>();
		}
		this.params.put("_context", endpoint.label);
	}

	@Override
	public final Map<String, String> getParams() {
		return params;
	}
	
	public enum Endpoint {

		LOGIN_VIEW("loginview"), 
		LOGIN("login"), 
		PROFILE("profile"), 
		OAUTH("oauth"), 
		UPDATE_USER("updateuser"), 
		SETUP_PUBLISH("setuppublish"),
		START_PUBLISH("startpublish");

		private final String label;

		Endpoint(String label) {
			this.label = label;
		}
	}
}
