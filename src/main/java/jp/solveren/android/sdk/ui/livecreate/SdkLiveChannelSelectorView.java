/*
 * Selector over ProgramDetail items, using the provider's path as the shown name and the
 * provider's URL as the icon. The other overrides only delegate to ItemSelectorView, making its
 * methods public and fixing the listener type to ProgramDetail.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import jp.solveren.android.sdk.api.model.ProgramDetail;

public class SdkLiveChannelSelectorView extends ItemSelectorView<ProgramDetail> {

    /**
     * Public name for the ProgramDetail click listener, because the base ItemClickListener
     * interface is protected.
     */
    public interface ChannelClickListener extends ItemClickListener<ProgramDetail> {
    }

    public SdkLiveChannelSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final String getItemName(ProgramDetail item) {
        // A ProgramDetail with no provider throws here, since getProvider is dereferenced without
        // a check.
        return item.getProvider().getPath();
    }

    @Override
    public final void setItemsAndSelect(List<ProgramDetail> items, int index) {
        super.setItemsAndSelect(items, index);
    }

    @Override
    protected final String getIconUrl(ProgramDetail item) {
        // A null URL makes the base view show its placeholder icon.
        return item.getProvider().getUrl();
    }

    @Override
    public void setEditable(boolean enable) {
        super.setEditable(enable);
    }

    @Override
    public void setItems(List<ProgramDetail> items) {
        super.setItems(items);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener<ProgramDetail> listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }
}
