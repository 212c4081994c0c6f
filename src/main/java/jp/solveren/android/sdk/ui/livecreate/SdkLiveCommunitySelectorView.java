/*
 * Selector over RequestEndpoint items, using each endpoint's path as the shown name and its URL as
 * the icon. The other overrides only delegate to ItemSelectorView and make its methods public for
 * this type.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import jp.solveren.android.sdk.api.model.RequestEndpoint;

public class SdkLiveCommunitySelectorView extends ItemSelectorView<RequestEndpoint> {
    public SdkLiveCommunitySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final String getItemName(RequestEndpoint item) {
        return item.getPath();
    }

    @Override
    public final void setItemsAndSelect(List<RequestEndpoint> items, int index) {
        super.setItemsAndSelect(items, index);
    }

    @Override
    protected final String getIconUrl(RequestEndpoint item) {
        // A null URL makes the base view show its placeholder icon instead of loading one.
        return item.getUrl();
    }

    @Override
    public void setEditable(boolean enable) {
        super.setEditable(enable);
    }

    @Override
    public void setItems(List<RequestEndpoint> items) {
        super.setItems(items);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener<RequestEndpoint> listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }
}
