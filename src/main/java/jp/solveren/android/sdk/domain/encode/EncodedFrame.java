/*
 * Payload exposing one encoded frame's bytes together with its timestamp.
 */
package jp.solveren.android.sdk.domain.encode;

import jp.solveren.android.sdk.domain.event.Payload;

public interface EncodedFrame extends Payload {

    byte[] getData();

    long getTimestamp();
}
