/*
 * Source of events that accepts a Listener for its payload type.
 */
package jp.solveren.android.sdk.domain.event;

public interface Publisher<T extends Payload> {

    void addListener(Listener<T> listener);
}
