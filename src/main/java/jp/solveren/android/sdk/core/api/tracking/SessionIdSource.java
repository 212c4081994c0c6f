/*
 * Supplies the id RequestAuthenticator puts in the nicosid cookie for anonymous callers.
 */
package jp.solveren.android.sdk.core.api.tracking;

public interface SessionIdSource {

    String getSessionId();

}
