/*
 * Splits a stream of NAL units into groups and hands each finished group to the listener. Each new
 * unit is compared with the type and priority of the unit added just before it, which are kept in
 * two fields. If a boundary is found, the pending list is flushed before the new unit is added.
 * The newest group stays pending until a later unit closes it.
 */
package jp.solveren.android.sdk.domain.encode;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.nalunit.NalPictureType;
import jp.solveren.android.sdk.infrastructure.nalunit.NalRefPriority;
import jp.solveren.android.sdk.infrastructure.nalunit.NalUnit;
import jp.solveren.android.sdk.infrastructure.nalunit.NalUnitEntropyEncoder;

public final class AccessUnitCollector {

    public AccessUnitCollector(AccessUnitListener listener) {
        this.listener = listener;
    }

    public final void addNalUnit(NalUnit unit) {
        if (!pending.isEmpty()) {
            boolean flush = false;
            // After an SEI unit no boundary is checked, so the next unit always joins the same
            // group.
            if (lastPictureType != NalPictureType.SEI) {
                if (unit.getPriority() != lastPriority && (unit.getPriority() == NalRefPriority.NOT_USE || lastPriority == NalRefPriority.NOT_USE)) {
                    flush = true;
                } else if (unit.getType() != lastPictureType && (unit.getType() == NalPictureType.IDR_PIC || lastPictureType == NalPictureType.IDR_PIC)) {
                    flush = true;
                } else if (unit.getType().compareTo(NalPictureType.NONIDR_PIC) >= 0 && unit.getType().compareTo(NalPictureType.IDR_PIC) <= 0 &&
                        (int) NalUnitEntropyEncoder.encode(unit.getData()) == 0) {
                    // Reached for a type between NONIDR_PIC and IDR_PIC in NalPictureType
                    // declaration order, where NalUnitEntropyEncoder.encode on the data gives zero
                    // after the int cast.
                    flush = true;
                }
            }

            if (flush) {
                listener.onAccessUnit(pending);
                // A new list replaces the old one instead of being cleared, so this class never
                // changes the list it gave the listener.
                pending = new ArrayList<>();
            }
        }

        lastPictureType = unit.getType();
        lastPriority = unit.getPriority();
        pending.add(unit);
    }

    private NalPictureType lastPictureType;
    private NalRefPriority lastPriority;
    private final AccessUnitListener listener;
    private List<NalUnit> pending = new ArrayList<>();

    public interface AccessUnitListener {

        void onAccessUnit(List<NalUnit> nalUnits);
    }
}
