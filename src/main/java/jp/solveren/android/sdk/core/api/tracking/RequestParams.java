/*
 * Source of the string parameter map that RequestAuthenticator sends and may add to.
 */
package jp.solveren.android.sdk.core.api.tracking;

import java.util.Map;

public interface RequestParams {
	Map<String, String> getParams();
}
