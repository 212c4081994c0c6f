package jp.solveren.android.sdk.api.hello;

import java.net.HttpCookie;
import java.util.Map;

import jp.solveren.android.sdk.api.error2.ApiRequestException;
import jp.solveren.android.sdk.api.error.common.MaintenanceException;
import jp.solveren.android.sdk.api.error.common.ResponseParseException;
import jp.solveren.android.sdk.api.error.common.UnknownException;
import jp.solveren.android.sdk.api.error.gadget.GadgetForbiddenException;
import jp.solveren.android.sdk.api.error.gadget.GadgetInvalidParamsException;
import jp.solveren.android.sdk.api.error.gadget.GadgetPathNotFoundException;
import jp.solveren.android.sdk.api.error.gadget.GadgetServerBusyException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUnauthorizedException;
import jp.solveren.android.sdk.api.error.gadget.GadgetUpdateRequiredException;

/**
 * /hello APIへアクセスするインターフェース。
 */
public interface HelloService {

    /**
     * helloリクエストを送信する。
     *
     * @param headers ヘッダ
     * @param cookie クッキー
     */
    void sendHello(Map<String, String> headers, HttpCookie cookie) throws MaintenanceException, ResponseParseException, UnknownException, GadgetForbiddenException, GadgetInvalidParamsException, GadgetPathNotFoundException, GadgetServerBusyException, GadgetUnauthorizedException, GadgetUpdateRequiredException, ApiRequestException;
}
