/*
 * Payload holding the NAL units of one access unit plus a timestamp.
 */
package jp.solveren.android.sdk.domain.encode;

import java.util.List;

import jp.solveren.android.sdk.domain.event.Payload;
import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;

public interface AccessUnit extends Payload {

    List<NalUnit> getNalUnits();

    long getTimestamp();
}
