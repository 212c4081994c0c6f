/*
 * Contract for asking whether the device may publish: it returns a Publishability or throws one of
 * the declared service, parse or request errors. It also fixes the validation policy names that a
 * request may send.
 */
package jp.solveren.android.sdk.core.api.publish;

import java.util.Arrays;
import java.util.Collection;

import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusBlockUserException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusBusyException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusInternalServerErrorException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusInvalidParamsException;
import jp.solveren.android.sdk.api.error.nicobus.NicobusTooManyRequestsException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

public interface PublishabilityChecker {
	/**
	 * A fixed-size list from Arrays.asList. PublishableRequest sends any policy outside these two
	 * exact, case-sensitive names as default.
	 */
	Collection<String> VALID_POLICIES = Arrays.asList("default", "permitProbables");
	
	Publishability fetchPublishability() throws MaintenanceException, ResponseParseException, UnknownException, NicobusBlockUserException, NicobusInternalServerErrorException, NicobusInvalidParamsException, NicobusBusyException, NicobusTooManyRequestsException, ApiRequestException;
}
