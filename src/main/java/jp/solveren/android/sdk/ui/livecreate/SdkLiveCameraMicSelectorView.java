/*
 * Camera and microphone toggle pair for the live-create screen. setup attaches a listener to each
 * toggle, stores the activity and environment, then calls refreshState. refreshState sets each
 * toggle from the server config, the saved receiver settings and the granted runtime permissions.
 * setCameraUseForbidden also reruns refreshState, so it can only be called after setup has stored
 * the environment.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.internal.common.util.Permissions;

public class SdkLiveCameraMicSelectorView extends FrameLayout {
    private Activity activity;
    /**
     * When true, refreshState leaves the camera toggle unchecked whatever the saved setting says;
     * package-visible for other classes in this package.
     */
    boolean cameraUseForbidden;
    final SdkToggleButton cameraButton;
    final SdkToggleButton micButton;
    private ApiEnvironment environment;
    private final TextView titleView;

    public SdkLiveCameraMicSelectorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.niconico_sdk_prefix_live_menu_camera_mic_selecter, this);
        this.titleView = (TextView) findViewById(R.id.niconico_sdk_prefix_live_menu_camera_mic_selecter_title);
        this.cameraButton = (SdkToggleButton) findViewById(R.id.niconico_sdk_prefix_live_menu_camera_mic_selecter_camera_button);
        this.micButton = (SdkToggleButton) findViewById(R.id.niconico_sdk_prefix_live_menu_camera_mic_selecter_mic_button);
    }

    /**
     * Needs setup to have run, since environment and activity are read. Example: camera enabled on
     * the server, saved setting on, not forbidden, CAMERA not granted: the toggle is shown but
     * unchecked.
     */
    private void refreshState() {
        boolean mic;
        if (this.environment.getServerConfig().isCameraEnabled()) {
            this.cameraButton.setVisibility(VISIBLE);
            this.titleView.setText(R.string.niconico_sdk_prefix_livecreateview_camera_and_mic_setting);
            // The permission is checked only when the saved setting is on and the camera is not
            // forbidden.
            boolean camera = this.environment.getReceiverConfig().getSettings().isCameraOn() && !this.cameraUseForbidden;
            if (camera) {
                camera = Permissions.isGranted(this.activity, "android.permission.CAMERA");
            }
            this.cameraButton.setChecked(camera);
        } else {
            // With no camera only the mic setting is offered.
            this.cameraButton.setVisibility(GONE);
            this.cameraButton.setChecked(false);
            this.titleView.setText(R.string.niconico_sdk_prefix_livecreateview_mic_setting);
        }
        // The mic follows the saved setting and is cleared if RECORD_AUDIO is not granted; this
        // method never hides the mic toggle.
        if (this.environment.getReceiverConfig().getSettings().isMicOn()) {
            mic = true;
        } else {
            mic = false;
        }
        if (mic) {
            mic = Permissions.isGranted(this.activity, "android.permission.RECORD_AUDIO");
        }
        this.micButton.setChecked(mic);
    }

    public final void setup(Activity activity, ApiEnvironment environment) {
        // SdkToggleButton.setChecked does not call the change listener, so the updates made by
        // refreshState do not reach these listeners.
        this.cameraButton.setOnCheckedChangeListener(new CameraToggleListener(this, environment, activity));
        this.micButton.setOnCheckedChangeListener(new MicToggleListener(this, activity, environment));
        this.activity = activity;
        this.environment = environment;
        refreshState();
    }

    /**
     * A hidden camera toggle reads as unchecked whatever its state, matching refreshState, which
     * also unchecks it when hiding it.
     */
    public final boolean isCameraChecked() {
        return this.cameraButton.getVisibility() == VISIBLE && this.cameraButton.isChecked();
    }

    public final boolean isMicChecked() {
        return this.micButton.getVisibility() == VISIBLE && this.micButton.isChecked();
    }

    public void setCameraUseForbidden(boolean enable) {
        this.cameraUseForbidden = enable;
        refreshState();
    }
}
