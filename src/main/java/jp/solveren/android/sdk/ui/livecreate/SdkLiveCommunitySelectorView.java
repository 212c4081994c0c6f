package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import jp.solveren.android.sdk.core.api.model.Community;

/**
 * Selector for the community to broadcast in, showing its name and icon.
 */
public class SdkLiveCommunitySelectorView extends ItemSelectorView<Community> {
    public SdkLiveCommunitySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final String getItemName(Community item) {
        return item.getName();
    }

    @Override
    public final void setItemsAndSelect(List<Community> items, int index) {
        super.setItemsAndSelect(items, index);
    }

    @Override
    protected final String getIconUrl(Community item) {
        return item.getIconUrl();
    }

    @Override
    public void setEditable(boolean enable) {
        super.setEditable(enable);
    }

    @Override
    public void setItems(List<Community> items) {
        super.setItems(items);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener<Community> listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }
}
