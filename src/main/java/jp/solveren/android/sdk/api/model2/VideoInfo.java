/*
 * Read-only SDK options: framework, consumer and client config, Twitter sharing, comment limits,
 * and archive, camera and audio flags.
 */
package jp.solveren.android.sdk.api.model2;

import java.util.EnumSet;

import jp.solveren.android.sdk.account.NamedEntity;
import jp.solveren.android.sdk.account.NamedItem;
import jp.solveren.android.sdk.domain.session.ContentType;

/**
 * Read-only SDK options. getContentTypes holds every ContentType that applies at once.
 */
public interface VideoInfo {

    String getFramework();

    NamedEntity getConsumer();

    boolean isTwitterShareEnabled();

    String getValidationPolicy();

    NamedItem getClientConfig();

    int getMaxCommentLength();

    boolean isCommentEnabled();

    boolean isArchiveAllowed();

    /**
     * Returned as an EnumSet, so test a single type with contains rather than comparing for
     * equality.
     */
    EnumSet<ContentType> getContentTypes();

    boolean isCameraEnabled();

    boolean isAudio8bitOnly();
}
