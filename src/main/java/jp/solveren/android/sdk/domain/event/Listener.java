/*
 * Callback that receives one event payload of type T per call.
 */
package jp.solveren.android.sdk.domain.event;

public interface Listener<T extends Payload> {
    void onEvent(T payload);
}
