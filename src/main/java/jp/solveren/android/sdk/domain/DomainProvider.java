package jp.solveren.android.sdk.domain;

import android.content.Context;

import jp.solveren.android.sdk.core.api.ApiEnvironment;
import jp.solveren.android.sdk.core.api.store.EndpointStore;
import jp.solveren.android.sdk.core.api.store.PublisherStore;
import jp.solveren.android.sdk.core.api.store.SessionStore;
import jp.solveren.android.sdk.core.api.store.live.LiveCreateStore;
import jp.solveren.android.sdk.domain.session.EndpointConfig;
import jp.solveren.android.sdk.domain.session.SessionSettings;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateRepository;

/**
 * Gathers the stores that API code reaches through ApiEnvironment; each getter returns the same
 * instance on every call.
 */
public final class DomainProvider implements ApiEnvironment {

    private final PublisherStore publisher;

    private final EndpointStore endpointConfig;

    private final SessionStore sessionSettings;

    private final LiveCreateStore liveCreateRepository;

    /**
     * The publisher store is supplied by the caller, while the endpoint, session and live-create
     * stores are built here from the context.
     */
    public DomainProvider(Context context, PublisherStore publisher) {
        endpointConfig = new EndpointConfig(context);
        this.publisher = publisher;
        sessionSettings = new SessionSettings(context);
        liveCreateRepository = new LiveCreateRepository(context);
    }

    @Override
    public final EndpointStore getEndpointStore() {
        return endpointConfig;
    }

    @Override
    public final PublisherStore getPublisherStore() {
        return publisher;
    }

    @Override
    public final SessionStore getSessionStore() {
        return sessionSettings;
    }

    @Override
    public final LiveCreateStore getLiveCreateStore() {
        return liveCreateRepository;
    }
}
