/*
 * Maps the about view's three link clicks to LoginView pushes: license goes to supportView, terms
 * of service to gadgetView, and terms of posting to errorView.
 */
package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.ui.aboutniconico.AboutNiconicoView;

final class ViewSwitchListener implements AboutNiconicoView.Listener {

	final LoginView owner;

	ViewSwitchListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLicenseClick() {
		this.owner.pushView((View) this.owner.supportView.get());
	}

	@Override
	public final void onTermsOfServiceClick() {
		this.owner.pushView((View) this.owner.gadgetView.get());
	}

	@Override
	public final void onTermsOfPostingClick() {
		this.owner.pushView((View) this.owner.errorView.get());
	}
}
