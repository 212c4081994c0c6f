/*
 * Holds a fixed set of SDK feature settings behind the NicoNicoFeatures interface. The constructor
 * stores ten values in final fields, and each getter returns its stored value unchanged, except
 * the 8-bit audio getter, which has no field behind it. Because every field is final and set only
 * in the constructor, an instance never changes its own references. The EnumSet is kept by
 * reference, though, so whoever passed it in can still change its contents.
 */
package jp.solveren.android.sdk.bindings.unity;

import java.util.EnumSet;

import jp.solveren.android.sdk.NicoNicoAvailableServiceType;
import jp.solveren.android.sdk.NicoNicoFeatures;

final class UnityNicoNicoFeaturesImpl implements NicoNicoFeatures {

    final boolean enableShareTwitter;

    final int maxCapacityForLiveComments;
    
    final String twitterClientId;

    final String twitterClientSecret;

    final boolean enableRenderingCommentsForPublish;

    final boolean shouldGenerateDummyCommentsForPublishing;

    final boolean permittedRecordingCameraForPublishing;

    /**
     * Raw EnumSet type: the getter hands it back as EnumSet<NicoNicoAvailableServiceType> through
     * an unchecked conversion, so nothing here checks that its elements are of that enum type.
     */
    final EnumSet availableServiceType;

    final String liveSupportValidationPolicy;

    final String frameworkType;

    @Override
    public final boolean getAudio8bitOnly() {
        // Returns false for every instance, whatever was passed to the constructor.
        return false;
    }

    @Override
    public final EnumSet<NicoNicoAvailableServiceType> getAvailableServiceType() {
        return availableServiceType;
    }

    @Override
    public final boolean getEnableRenderingCommentsForPublish() {
        return enableRenderingCommentsForPublish;
    }

    @Override
    public final boolean getEnableShareTwitter() {
        return enableShareTwitter;
    }

    @Override
    public final String getFrameworkType() {
        return frameworkType;
    }

    @Override
    public final String getLiveSupportValidationPolicy() {
        return liveSupportValidationPolicy;
    }

    @Override
    public final int getMaxCapacityForLiveComments() {
        return maxCapacityForLiveComments;
    }

    @Override
    public final boolean getPermittedRecordingCameraForPublishing() {
        return permittedRecordingCameraForPublishing;
    }

    @Override
    public final boolean getShouldGenerateDummyCommentsForPublishing() {
        return shouldGenerateDummyCommentsForPublishing;
    }

    @Override
    public final String getTwitterClientId() {
        return twitterClientId;
    }

    @Override
    public final String getTwitterClientSecret() {
        return twitterClientSecret;
    }

    /**
     * The parameter order differs from the field declaration order: the int capacity comes first,
     * then the share flag. Callers must pass arguments in exactly this order. Swapping the two
     * Twitter strings, or any two of the booleans, still compiles and silently stores the wrong
     * values.
     */
    UnityNicoNicoFeaturesImpl(int maxCapacityForLiveComments, boolean enableShareTwitter, String twitterClientId, String twitterClientSecret,
    		boolean enableRenderingCommentsForPublish, boolean shouldGenerateDummyCommentsForPublishing, boolean permittedRecordingCameraForPublishing,
    		EnumSet availableServiceType, String liveSupportValidationPolicy, String frameworkType) {
        this.maxCapacityForLiveComments = maxCapacityForLiveComments;
        this.enableShareTwitter = enableShareTwitter;
        this.twitterClientId = twitterClientId;
        this.twitterClientSecret = twitterClientSecret;
        this.enableRenderingCommentsForPublish = enableRenderingCommentsForPublish;
        this.shouldGenerateDummyCommentsForPublishing = shouldGenerateDummyCommentsForPublishing;
        this.permittedRecordingCameraForPublishing = permittedRecordingCameraForPublishing;
        this.availableServiceType = availableServiceType;
        this.liveSupportValidationPolicy = liveSupportValidationPolicy;
        this.frameworkType = frameworkType;
    }
}
