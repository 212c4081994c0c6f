/*
 * Marker type for anything passed to a Listener; it declares no methods.
 */
package jp.solveren.android.sdk.domain.event;

public interface Payload {
}
