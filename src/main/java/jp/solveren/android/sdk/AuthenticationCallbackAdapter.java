/*
 * Adapts NicoNico2 connect results into the public authentication callback. A successful connect
 * wraps the account info in a NicoNicoUserImpl. A failed connect reports null instead of a user,
 * so the listener must check for null.
 */
package jp.solveren.android.sdk;

import jp.solveren.android.sdk.account.PremiumAccountInfo;
import jp.solveren.android.sdk.publish.NicoNico2;

final class AuthenticationCallbackAdapter implements NicoNico2.ConnectListener {
	private final NicoNico.AuthenticationListener listener;
	private final NicoNicoImpl owner;

	AuthenticationCallbackAdapter(NicoNicoImpl owner, NicoNico.AuthenticationListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onConnected(PremiumAccountInfo info) {
		this.listener.onAuthenticationFinished(new NicoNicoUserImpl(info));
	}

	@Override
	public void onConnectFailed() {
		this.listener.onAuthenticationFinished(null);
	}

}
