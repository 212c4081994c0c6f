/*
 * A Parcelable creator that rebuilds ViewPager.SavedState from a Parcel and allocates SavedState
 * arrays of the requested size.
 */
package jp.solveren.android.sdk.ui.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ViewPager.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
