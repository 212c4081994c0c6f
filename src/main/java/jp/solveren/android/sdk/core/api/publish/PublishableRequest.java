/*
 * Asks the server whether this device may publish. fetchPublishability builds the endpoint URL
 * from the client config, sends a GET whose query string carries device details from DeviceInfo,
 * and turns the response body into a Publishability through PublishabilityParser. Non-200
 * responses are first handed to the shared error thrower, so server errors surface as the declared
 * exceptions. Each call builds a fresh request body, so DeviceInfo values are read anew every
 * time. The inner request class reads the user agent and accept language from the ApiEnvironment's
 * client config.
 */
package jp.solveren.android.sdk.core.api.publish;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import jp.solveren.android.sdk.core.api.ApiResponseErrorThrower;
import jp.solveren.android.sdk.core.api.ResponseParser;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusBlockUserException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusBusyException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusInternalServerErrorException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusInvalidParamsException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error2.HttpClient;
import jp.solveren.android.sdk.api.error2.HttpRequest;
import jp.solveren.android.sdk.api.error2.HttpResponse;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.infrastructure.Logger;

public class PublishableRequest implements PublishabilityChecker {
	private static final String TAG = PublishableRequest.class.getSimpleName();
	
	private final HttpClient client;
	private final ApiEnvironment sessionProvider;
	private final DeviceInfo deviceInfo;
	
	public PublishableRequest(HttpClient client, ApiEnvironment sessionProvider, DeviceInfo deviceInfo) {
		this.client = client;
		this.sessionProvider = sessionProvider;
		this.deviceInfo = deviceInfo;
	}
	
	@Override
	public final Publishability fetchPublishability() throws MaintenanceException, ResponseParseException, UnknownException, NicobusBlockUserException, NicobusInternalServerErrorException, NicobusInvalidParamsException, NicobusBusyException, NicobusTooManyRequestsException, ApiRequestException {
		// The relative path is passed through the client config's buildUrl, and the result becomes
		// the request path.
		String path = sessionProvider.getClientConfig().buildUrl("/v1/recsdk/publishable.json");
		HttpResponse response = client.get(new PublishableRequestBody(path, sessionProvider, deviceInfo));
		String responseBody = response.getBody();
		
		// Only non-200 bodies go through the error parser. If throwIfError finds no error and
		// returns, control falls through and the same body is parsed as a normal publishability
		// response.
		if (response.getStatusCode() != 200) {
			ApiResponseErrorThrower.throwIfError(ResponseParser.parseResponse(responseBody));
		}
		
		// Parsing needs a data object with a boolean publishable field; anything else ends in
		// ResponseParseException.
		return PublishabilityParser.parse(responseBody);
	}
	
	/**
	 * Request description handed to HttpClient.get. Everything travels in the query map, which the
	 * constructor builds once and getQuery returns as the same instance on every call.
	 */
	private final class PublishableRequestBody implements HttpRequest {
		private final ApiEnvironment sessionProvider;
		private final String path;
		private final Map<String, String> params;
		
		public PublishableRequestBody(String path, ApiEnvironment sessionProvider, DeviceInfo deviceInfo) {
			this.path = path;
			this.sessionProvider = sessionProvider;
			this.params = new HashMap<String, String>();
			// Keys are fixed and values come straight from DeviceInfo, with the API level turned
			// into its decimal string, for example 30 becomes "30".
			params.put("apiLevel", String.valueOf(deviceInfo.getApiLevel()));
			params.put("sdkVersion", deviceInfo.getSdkVersion());
			params.put("model", deviceInfo.getModel());
			params.put("device", deviceInfo.getDevice());
			params.put("gpu", deviceInfo.getGpu());
			params.put("framework", deviceInfo.getFramework());
			String policy = deviceInfo.getValidationPolicy();
			// Unknown policies fall back to the default one
			if (!PublishabilityChecker.VALID_POLICIES.contains(policy)) {
				// For example, "permitProbables" is sent unchanged, while "strict" or null fails
				// the contains check, logs a warning and is sent as "default". The check uses
				// equals, so "Default" is replaced too.
				Logger.w(TAG, "unauthorized or unknown policy: " + policy);
				policy = "default";
			}
			params.put("validationPolicy", policy);
			params.put("clientId", deviceInfo.getClientId());
		}
		
		@Override
		public final String getUserAgent() {
			// Read through the client config on each call rather than stored in this object.
			return sessionProvider.getClientConfig().getUserAgent();
		}

		@Override
		public final String getAcceptLanguage() {
			return sessionProvider.getClientConfig().getAcceptLanguage();
		}

		@Override
		public final String getPath() {
			return path;
		}

		/**
		 * This request supplies no custom headers. Like the form params, body and cookie below, it
		 * returns null, so all data rides in the query.
		 */
		@Override
		public final Map<String, String> getHeaders() {
			return null;
		}

		@Override
		public final Map<String, String> getQuery() {
			return params;
		}

		@Override
		public final Map<String, String> getFormParams() {
			return null;
		}

		@Override
		public final String getBody() {
			return null;
		}

		@Override
		public final HttpCookie getCookie() {
			return null;
		}
	}
}
