package jp.solveren.android.sdk.auth.token;

import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetForbiddenException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.gadget.GadgetServerBusyException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUnauthorizedException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUpdateRequiredException;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * One-time login token source.
 */
public interface OneTimeTokenSource {

    /**
     * Fetch a one-time login token.
     * This method call will block until an response has been received.
     * @return Fetched token.
     * @throws MaintenanceException The server is under maintenance and cannot handle requests.
     * @throws ResponseParseException An error occurred when parsing result.
     * @throws UnknownException Failed to call API with non recoverable reason.
     * @throws GadgetForbiddenException The request is forbidden.
     * @throws GadgetInvalidParamsException Invalid parameters has been added to the request.
     * @throws GadgetPathNotFoundException Invalid path has been specified.
     * @throws GadgetServerBusyException The server is busy.
     * @throws GadgetUnauthorizedException The request is unauthorized.
     * @throws GadgetUpdateRequiredException The SDK is out-dated.
     * @throws ApiRequestException Failed to call API.
     */
    Credentials fetchToken() throws MaintenanceException,
                                    ResponseParseException,
                                    UnknownException,
                                    GadgetForbiddenException,
                                    GadgetInvalidParamsException,
                                    GadgetPathNotFoundException,
                                    GadgetServerBusyException,
                                    GadgetUnauthorizedException,
                                    GadgetUpdateRequiredException,
                                    ApiRequestException;
}
