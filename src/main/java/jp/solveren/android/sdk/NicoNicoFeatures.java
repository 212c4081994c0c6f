/*
 * Defines the settings contract passed to NicoNico.initialize. It covers Twitter credentials and
 * sharing, comment generation and rendering, audio and camera options, allowed service types, a
 * live-comment cap and a validation policy name. DefaultNicoNicoFeatures supplies one fixed set of
 * answers.
 */
package jp.solveren.android.sdk;

import java.util.EnumSet;

public interface NicoNicoFeatures {
    public abstract String getTwitterClientId();
    
    public abstract String getTwitterClientSecret();
    
    public abstract boolean getShouldGenerateDummyCommentsForPublishing();
    
    public abstract boolean getEnableRenderingCommentsForPublish();
    
    public abstract boolean getEnableShareTwitter();
    
    public abstract String getFrameworkType();
    
    public abstract boolean getAudio8bitOnly();
    
    public abstract boolean getPermittedRecordingCameraForPublishing();
    
    public abstract EnumSet<NicoNicoAvailableServiceType> getAvailableServiceType();
    
    public abstract int getMaxCapacityForLiveComments();
    
    /**
     * 初期化時にvalidatePublishingSourceを呼び出してチェックする際のポリシー名を指定します。
     *
     * @return validationPolicy
     */
    public abstract String getLiveSupportValidationPolicy();
}
