package jp.solveren.android.sdk.api.model2;

import java.util.EnumSet;

import jp.solveren.android.sdk.account.NamedEntity;
import jp.solveren.android.sdk.account.NamedItem;
import jp.solveren.android.sdk.domain.session.ContentType;

/**
 * Read-only description of one item. getFlags holds every ContentType that applies at once.
 */
public interface VideoInfo {

    String getTitle();

    NamedEntity getStatus();

    boolean isLive();

    String getDescription();

    NamedItem getStreamType();

    int getCount();

    boolean isPremium();

    boolean isDeleted();

    EnumSet<ContentType> getFlags();

    boolean isVisible();

    boolean isPaid();
}
