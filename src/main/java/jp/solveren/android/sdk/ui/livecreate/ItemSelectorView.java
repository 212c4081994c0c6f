/*
 * Generic picker view that shows a title, the selected item's name and icon, and holds a ListView
 * and an AlertDialog for choosing among items. Subclasses supply getItemName and getIconUrl for
 * their item type. setItemsAndSelect fills the adapter, puts the list into the dialog and selects
 * one item through updateSelection, which cancels any pending icon load before starting a
 * ThumbnailLoadTask. Picker clicks go to a ShowMenuClickListener and list clicks to an
 * ItemSelectListener, each constructed with this view, and the package-visible fields are open to
 * such classes.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.publish.BitmapLoadTask;

abstract class ItemSelectorView<T> extends FrameLayout {
    /**
     * Package-visible, unlike the private views, so other classes in this package can reach the
     * list contents.
     */
    final ItemAdapter adapter;
    /**
     * Last item passed to updateSelection; stays null until the first selection.
     */
    T currentItem;
    final AlertDialog dialog;
    final ImageView iconView;
    ItemClickListener<T> itemClickListener;
    private final ListView listView;
    /**
     * Icon load in flight, or null; cancelled and replaced on every selection change.
     */
    private BitmapLoadTask loadTask;
    private final View pickerView;
    private final View cursorView;
    private final TextView titleView;
    private final TextView selectedNameView;

    /**
     * Row adapter for the dialog list: resource id 0 is passed because getView inflates its own
     * row layout and sets its text from the outer view's getItemName.
     */
    final class ItemAdapter extends ArrayAdapter<T> {
        private final LayoutInflater inflater;

        public ItemAdapter(Context context) {
            super(context, 0);
            // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as is, and only new rows are inflated; attachToRoot is
            // false because the ListView adds rows itself.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.niconico_sdk_prefix_livedetailview_community_item, parent, false);
            }
            ((TextView) view.findViewById(R.id.niconico_sdk_prefix_livedetailview_community_item_name)).setText(ItemSelectorView.this.getItemName((T) getItem(position)));
            return view;
        }
    }

    protected interface ItemClickListener<U> {
        void onItemClick(U item);
    }

    protected abstract String getIconUrl(T item);

    protected abstract String getItemName(T item);

    /**
     * Inflates the selector layout into this view, wires the picker area, then builds the adapter,
     * the list and an empty dialog; the dialog gets its content only in setItemsAndSelect.
     */
    public ItemSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.niconico_sdk_prefix_live_menu_community_channel_selector, this);
        this.titleView = (TextView) findViewById(R.id.niconico_sdk_prefix_live_menu_community_channel_selector_title);
        this.iconView = (ImageView) findViewById(R.id.niconico_sdk_prefix_live_menu_community_channel_selector_icon);
        this.pickerView = findViewById(R.id.niconico_sdk_prefix_live_menu_community_channel_selector);
        this.pickerView.setOnClickListener(new ShowMenuClickListener(this));
        this.selectedNameView = (TextView) findViewById(R.id.niconico_sdk_prefix_live_menu_community_channel_selector_selected_item_name);
        this.cursorView = findViewById(R.id.niconico_sdk_prefix_live_menu_community_channel_selector_cursor);
        this.adapter = new ItemAdapter(getContext());
        // Inflated with no parent because the list later becomes the dialog's content view rather
        // than a child of this layout.
        this.listView = (ListView) LayoutInflater.from(context).inflate(R.layout.niconico_sdk_prefix_livedetailview_community_list, null);
        this.listView.setOnItemClickListener(new ItemSelectListener(this));
        this.listView.setAdapter(this.adapter);
        this.dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * Records the item, then refreshes icon and name; cancelling the previous load first means at
     * most one icon load is held.
     */
    final void updateSelection(T item) {
        this.currentItem = item;
        String url = getIconUrl(this.currentItem);
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        if (url != null) {
            this.loadTask = new ThumbnailLoadTask(this, url);
            // The icon keeps its space while hidden until the load finishes.
            this.iconView.setVisibility(INVISIBLE);
            this.loadTask.execute(new Void[0]);
        } else {
            // A null icon URL shows the placeholder drawable instead of starting a load.
            this.iconView.setImageResource(R.drawable.niconico_sdk_prefix_icon_noimage);
        }
        this.selectedNameView.setText(getItemName(this.currentItem));
    }

    /**
     * currentIndex must be valid for items, since items.get throws otherwise, and an empty list
     * throws too. With one item the picker is disabled, loses its background and hides the cursor;
     * with two or more it is enabled. Example: three items and index 1 give an enabled picker
     * showing the second item.
     */
    public void setItemsAndSelect(List<T> items, int currentIndex) {
        if (items.size() > 1) {
            this.pickerView.setEnabled(true);
            this.pickerView.setBackground(getContext().getResources().getDrawable(R.drawable.niconico_sdk_prefix_livecreateview_community_list));
            this.cursorView.setVisibility(VISIBLE);
        } else {
            this.pickerView.setEnabled(false);
            this.pickerView.setBackground(null);
            this.cursorView.setVisibility(INVISIBLE);
        }
        // Clearing first makes this a full replacement of the list, not an append.
        this.adapter.clear();
        this.adapter.addAll(items);
        this.listView.setSelection(currentIndex);
        // The four zeros leave no spacing around the list inside the dialog.
        this.dialog.setView(this.listView, 0, 0, 0, 0);
        updateSelection(items.get(currentIndex));
    }

    public T getCurrentItem() {
        return this.currentItem;
    }

    /**
     * Null is ignored. An item the adapter cannot find, where getPosition matches by equals and
     * returns -1, is appended first, so the shown item is also present in the list.
     */
    public void setCurrentItem(T item) {
        if (item != null) {
            if (this.adapter.getPosition(item) == -1) {
                this.adapter.add(item);
                this.adapter.notifyDataSetChanged();
            }
            updateSelection(item);
        }
    }

    /**
     * This ignores the item count, so making a one-item selector editable still shows the cursor
     * that setItemsAndSelect hid.
     */
    public void setEditable(boolean editable) {
        this.pickerView.setEnabled(editable);
        if (editable) {
            this.selectedNameView.setTextColor(getResources().getColor(R.color.niconico_sdk_prefix_text_dark));
            this.cursorView.setVisibility(VISIBLE);
            return;
        }
        this.selectedNameView.setTextColor(getResources().getColor(R.color.niconico_sdk_prefix_text_gray));
        this.cursorView.setVisibility(INVISIBLE);
    }

    /**
     * Selects the first item; an empty list throws, as in setItemsAndSelect.
     */
    public void setItems(List<T> items) {
        setItemsAndSelect(items, 0);
    }

    public void setOnItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
