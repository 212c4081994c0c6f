/*
 * Drives the publish quality seek bar. While the bar is dragged, a support text shows a label for
 * the quality at the current position. On release, the position is reported to the listener and
 * the text is hidden.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.view.View;
import android.widget.SeekBar;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.publish.NicoNico2;

final class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final LiveMenuBaseView menu;

    QualitySeekBarListener(LiveMenuBaseView menu) {
        this.menu = menu;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (menu.listener != null) {
            // The raw progress index is passed on, not the PublishQuality constant.
            menu.listener.onQualityChanged(seekBar.getProgress());
        }
        menu.publishBitrateSupportText.setVisibility(View.GONE);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Shown from the start of a drag until onStopTrackingTouch hides it.
        menu.publishBitrateSupportText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a progress set in code also updates the label.
        switch (NicoNico2.PublishQuality.fromIndex(progress)) {
            case WORST:
                menu.publishBitrateSupportText
                        .setText(R.string.niconico_sdk_prefix_livemenuview_publish_quality_worst);
                break;
            case WORSE:
                menu.publishBitrateSupportText
                        .setText(R.string.niconico_sdk_prefix_livemenuview_publish_quality_worse);
                break;
            case MEDIUM:
                menu.publishBitrateSupportText
                        .setText(R.string.niconico_sdk_prefix_livemenuview_publish_quality_medium);
                break;
            case BETTER:
                menu.publishBitrateSupportText
                        .setText(R.string.niconico_sdk_prefix_livemenuview_publish_quality_better);
                break;
            case BEST:
                menu.publishBitrateSupportText
                        .setText(R.string.niconico_sdk_prefix_livemenuview_publish_quality_best);
                break;
            // Any other quality leaves the label text unchanged.
            default:
                break;
        }
    }

}
