package jp.solveren.android.sdk.bindings.android;

import jp.solveren.android.sdk.infrastructure.audio.mixer.PcmOutput;

/**
 * Offers capabilities of underlying audio mixer system switch. The mixer
 * system can be replaced once, from the default (Android) system to another.
 */
public interface OnewayMixerSwitchable {
    /**
     * replaces current mixer system to the parameter.
     * 
     * @param mixer the mixer system to switch to
     * @return true if sucecssfully switched, false if not.
     */
    public boolean switchMixer(PcmOutput mixer);

    /**
     * if this instance has already switched to another mixer system, true will
     * be returned. otherwise this method returns false.
     * 
     * @return true if this instance has already swtiched.
     */
    public boolean hasSwitched();
}
