/*
 * Builds the walkthrough screen: it inflates the layout, creates two pages from image and text
 * resources, wires the pager, dot indicator and start button together, and copies the window's
 * system UI flags. Paging updates the dots through WalkThroughPageChangeListener, which shows the
 * start button on the last page. Tapping that button calls the listener given to
 * setSdkWalkThroughViewListener.
 */
package jp.solveren.android.sdk.ui.walkthrough;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.ui.viewpager.ViewPager;

/**
 * ウォークスルー画面のViewクラスです。
 *
 */
public final class WalkThroughView extends LinearLayout {

    /**
     * ウォークスルーイベントに対するコールバックです。
     *
     */
    public static interface WalkThroughViewListener {

        /**
         * ウォークスルーの完了した際に呼び出されます。
         */
        void onFinish();
    }

    /**
     * Package-private so StartButtonClickListener can read it at tap time; while it is null, taps
     * are ignored.
     */
    WalkThroughViewListener listener;

    /**
     * インスタンスを初期化します。
     *
     * @param context コンテキストインスタンス
     */
    public WalkThroughView(Context context) {
        super(context);
        // Attaches the layout's children to this view, so the findViewById calls below can find
        // them.
        inflate(context, R.layout.niconico_sdk_prefix_walkthroughview, this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.niconico_sdk_prefix_walkthroughview_viewpager);
        List<View> views = new ArrayList<View>();
        views.add(createPageView(R.drawable.niconico_sdk_prefix_slide_illust_step01,
                R.string.niconico_sdk_prefix_walkthroughview_page_1_caption,
                R.string.niconico_sdk_prefix_walkthroughview_page_1_description));
        views.add(createPageView(R.drawable.niconico_sdk_prefix_slide_illust_step02,
                R.string.niconico_sdk_prefix_walkthroughview_page_2_caption,
                R.string.niconico_sdk_prefix_walkthroughview_page_2_description));

        WalkThroughPagerAdapter adapter = new WalkThroughPagerAdapter(views);

        SdkWalkThroughPagerIndicator indicator = (SdkWalkThroughPagerIndicator) findViewById(R.id.niconico_sdk_prefix_walkthroughview_indicator);
        Button button = (Button) findViewById(R.id.niconico_sdk_prefix_walkthroughview_start_button);
        button.setOnClickListener(new StartButtonClickListener(this, button));

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new WalkThroughPageChangeListener(this, indicator, adapter, button));

        // setPageCount must come before setSelectedPage, because selecting a page only updates
        // dots that already exist.
        indicator.setPageCount(adapter.getCount());
        indicator.setSelectedPage(viewPager.getCurrentItem());

        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        int uiOptions =
                activity.getWindow().getDecorView().getWindowSystemUiVisibility();
        // Copies the window's current system UI flags onto this view.
        setSystemUiVisibility(uiOptions);
    }

    private View createPageView(final int imageRes, final int captionRes, final int descriptionRes) {
        // Inflated with no parent, so the page stays detached until the pager adapter adds it to
        // its container.
        ViewGroup parent = (ViewGroup) inflate(getContext(),
                R.layout.niconico_sdk_prefix_walkthroughview_page, null);
        ImageView imageView = (ImageView) parent.findViewById(R.id.niconico_sdk_prefix_walkthroughview_page_image);
        imageView.setImageResource(imageRes);
        TextView caption = (TextView) parent.findViewById(R.id.niconico_sdk_prefix_walkthroughview_page_caption);
        caption.setText(captionRes);
        TextView description = (TextView) parent.findViewById(R.id.niconico_sdk_prefix_walkthroughview_page_description);
        description.setText(descriptionRes);
        return parent;
    }

    /**
     * ウォークスルーイベントのリスナを設定します。
     *
     * @param listener リスナ
     */
    public final void setSdkWalkThroughViewListener(final WalkThroughViewListener listener) {
        // Only stores the field; the start button reads it when tapped, so a listener set after
        // construction still takes effect.
        this.listener = listener;
    }

}
