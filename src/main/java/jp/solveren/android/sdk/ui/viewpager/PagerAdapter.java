/*
 * Base for pager adapters: subclasses give the item count and match views to item objects, and
 * must override instantiateItem and destroyItem, whose defaults throw
 * UnsupportedOperationException. Observers are kept in a DataSetObservable, which rejects a null
 * or already registered observer and rejects unregistering one that is not registered.
 */
package jp.solveren.android.sdk.ui.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    private DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.observable.registerObserver(dataSetObserver);
    }

    public void destroyItem(ViewGroup container, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public abstract boolean isViewFromObject(View v, Object object);

    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.observable.unregisterObserver(dataSetObserver);
    }
}
