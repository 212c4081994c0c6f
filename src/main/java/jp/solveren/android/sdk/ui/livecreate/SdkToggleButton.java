/*
 * Two-image toggle: a checked and an unchecked ImageView are stacked in this FrameLayout, and
 * setChecked shows exactly one of them. The button listens to its own clicks. onClick flips the
 * state, notifies the checked-change listener, then the click listener. A listener passed to
 * setOnClickListener is only stored, so it runs after the toggle rather than replacing it.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.solveren.android.sdk.R;

public class SdkToggleButton extends FrameLayout implements View.OnClickListener {
    private final ImageView checkedImage;
    private boolean checked;
    private OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener clickListener;
    private final ImageView uncheckedImage;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SdkToggleButton button, boolean checked);
    }

    public SdkToggleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Styleable indices as read here: 0 is the initial checked state, 1 the checked image and
        // 2 the unchecked image.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SdkToggleButton);
        // Both images are built with the button's own attribute set, so each also receives the XML
        // attributes given to the button.
        this.checkedImage = new ImageView(context, attributeSet);
        this.checkedImage.setImageDrawable(attributes.getDrawable(1));
        this.checkedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.uncheckedImage = new ImageView(context, attributeSet);
        this.uncheckedImage.setImageDrawable(attributes.getDrawable(2));
        this.uncheckedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.checkedImage);
        addView(this.uncheckedImage);
        // Without the attribute the button starts unchecked.
        setChecked(attributes.getBoolean(0, false));
        // The superclass method is needed because this class's override only stores the listener
        // and would not install the click handling.
        super.setOnClickListener(this);
    }

    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public void onClick(View v) {
        boolean z;
        if (this.checked) {
            z = false;
        } else {
            z = true;
        }
        this.checked = z;
        setChecked(this.checked);
        if (this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(this, this.checked);
        }
        if (this.clickListener != null) {
            this.clickListener.onClick(this);
        }
    }

    /**
     * Sets state and images only; listeners are notified by onClick, not here.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        this.checkedImage.setVisibility(checked ? VISIBLE : GONE);
        this.uncheckedImage.setVisibility(checked ? GONE : VISIBLE);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
