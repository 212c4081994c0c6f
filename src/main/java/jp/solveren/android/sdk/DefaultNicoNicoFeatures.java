/*
 * Supplies one fixed answer for every NicoNicoFeatures setting. Twitter credentials are null and
 * sharing is off, and dummy comments are off. Comment rendering and camera recording are on, and
 * 8-bit-only audio is off. Live is the only service type, live comments are capped at 200, and the
 * validation policy is DEFAULT.
 */
package jp.solveren.android.sdk;

import java.util.EnumSet;

public class DefaultNicoNicoFeatures implements NicoNicoFeatures {
    @Override
    public String getTwitterClientId() {
        // Returns null rather than an empty string, so a caller must check for a missing id before
        // using it.
        return null;
    }
    
    @Override
    public String getTwitterClientSecret() {
        return null;
    }
    
    @Override
    public boolean getShouldGenerateDummyCommentsForPublishing() {
        return false;
    }
    
    @Override
    public boolean getEnableRenderingCommentsForPublish() {
        return true;
    }
    
    @Override
    public boolean getEnableShareTwitter() {
        return false;
    }
    
    @Override
    public String getFrameworkType() {
        return "unspecified";
    }
    
    @Override
    public boolean getAudio8bitOnly() {
        return false;
    }
    
    @Override
    public boolean getPermittedRecordingCameraForPublishing() {
        return true;
    }
    
    @Override
    public EnumSet<NicoNicoAvailableServiceType> getAvailableServiceType() {
        // EnumSet.of builds a new mutable set on each call, so a caller that changes the returned
        // set does not affect later calls.
        return EnumSet.of(NicoNicoAvailableServiceType.LIVE);
    }
    
    @Override
    public int getMaxCapacityForLiveComments() {
        return 200;
    }
    
    @Override
    public String getLiveSupportValidationPolicy() {
        // Resolves to the string "default" held by NicoNicoLiveSupportValidationPolicy.
        return NicoNicoLiveSupportValidationPolicy.DEFAULT;
    }
}
