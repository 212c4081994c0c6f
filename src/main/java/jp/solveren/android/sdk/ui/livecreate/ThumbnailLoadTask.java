/*
 * Loads an item's thumbnail through BitmapLoadTask and shows it in the selector view's icon. When
 * loading yields no bitmap, it falls back to the no-image drawable.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.graphics.Bitmap;
import android.view.View;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.publish.BitmapLoadTask;

final class ThumbnailLoadTask extends BitmapLoadTask {

    final ItemSelectorView holder;

    ThumbnailLoadTask(ItemSelectorView selectorView, String url) {
        super(url, (byte) 0);
        holder = selectorView;
    }

    @Override
    protected final void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            holder.iconView.setImageBitmap(bitmap);
        } else {
            holder.iconView.setImageResource(R.drawable.niconico_sdk_prefix_icon_noimage);
        }
        // The icon becomes visible in both cases, so a failed load still shows the placeholder.
        holder.iconView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onBitmapLoaded((Bitmap) result);
    }
}
