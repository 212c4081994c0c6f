/*
 * Implements ApiEnvironment by holding four fixed objects: the VideoInfo handed in by the caller,
 * and three objects built from the Context when the provider is constructed. Each getter returns
 * the field set in the constructor. Every call therefore yields the same instance, and all callers
 * share it; nothing is created lazily or replaced later.
 */
package jp.solveren.android.sdk.domain;

import android.content.Context;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.model.detail.Observer;
import jp.solveren.android.sdk.api.model2.AppConfig;
import jp.solveren.android.sdk.api.model2.PlaybackConfig;
import jp.solveren.android.sdk.api.model2.VideoInfo;
import jp.solveren.android.sdk.domain.session.EndpointConfig;
import jp.solveren.android.sdk.domain.session.SessionSettings;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateRepository;

public final class DomainProvider implements ApiEnvironment {

    private final VideoInfo publisher;

    private final AppConfig endpointConfig;

    private final PlaybackConfig sessionSettings;

    private final Observer liveCreateRepository;

    /**
     * The Context goes straight to the three constructors, so all three are built eagerly here.
     * The publisher is stored as given, without a null check.
     */
    public DomainProvider(Context context, VideoInfo publisher) {
        endpointConfig = new EndpointConfig(context);
        this.publisher = publisher;
        sessionSettings = new SessionSettings(context);
        liveCreateRepository = new LiveCreateRepository(context);
    }

    @Override
    public final AppConfig getClientConfig() {
        return endpointConfig;
    }

    @Override
    public final VideoInfo getServerConfig() {
        return publisher;
    }

    @Override
    public final PlaybackConfig getReceiverConfig() {
        return sessionSettings;
    }

    @Override
    public final Observer getLoggerConfig() {
        return liveCreateRepository;
    }
}
