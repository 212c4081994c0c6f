/*
 * Reacts to a permitted play/pause click by reading the toggle's checked state: checked starts
 * publishing and shows the pause label with the ON_AIR state, unchecked stops it and shows the
 * play label with OFF_AIR.
 */
package jp.solveren.android.sdk.ui.livemenu;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.ui.ActionClickListener;

final class PlayPauseClickListener extends ActionClickListener {

    final LiveMenuBaseView menu;

    PlayPauseClickListener(LiveMenuBaseView menu, ActionClickListener.ActionCallback actionCallback) {
        super(actionCallback);
        this.menu = menu;
    }

    @Override
    protected final void onClickAllowed() {
        // Without a listener the click changes nothing, and the label and state text keep their
        // old values.
        if (menu.listener != null) {
            // ToggleButton flips its checked state before it calls the click listener, so this is
            // the state after the click.
            if (menu.playPauseToggle.isChecked()) {
                menu.listener.onStartPublish();
                menu.playPauseText.setText(R.string.niconico_sdk_prefix_livemenuview_publish_pause);
                menu.setConnectionState(LiveMenu.OnAirState.ON_AIR);
            } else {
                menu.listener.onStopPublish();
                menu.playPauseText.setText(R.string.niconico_sdk_prefix_livemenuview_publish_play);
                menu.setConnectionState(LiveMenu.OnAirState.OFF_AIR);
            }
        }
    }
}
