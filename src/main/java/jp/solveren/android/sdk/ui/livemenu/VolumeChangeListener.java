/*
 * Reports every seek bar progress change to the menu's listener as a volume, for drags and for
 * progress set in code alike; the start and end of tracking are ignored.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.widget.SeekBar;

final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

    final LiveMenuBaseView menu;

    VolumeChangeListener(LiveMenuBaseView menu) {
        this.menu = menu;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (menu.listener != null) {
            menu.listener.onVolumeChanged(progress);
        }
    }

}
