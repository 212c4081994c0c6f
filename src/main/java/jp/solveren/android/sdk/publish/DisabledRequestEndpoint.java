/*
 * Endpoint returned by DisabledProgramDetail.getProvider. Host, path and URL are all empty
 * strings, so anything built from them has no address.
 */
package jp.solveren.android.sdk.publish;

import jp.solveren.android.sdk.api.model.RequestEndpoint;

final class DisabledRequestEndpoint implements RequestEndpoint {
    final DisabledProgramDetail programDetail;

    DisabledRequestEndpoint(final DisabledProgramDetail programDetail) {
        this.programDetail = programDetail;
    }

    @Override
    public final String getHost() {
        return "";
    }

    @Override
    public final String getPath() {
        return "";
    }

    @Override
    public final String getUrl() {
        return "";
    }
}
