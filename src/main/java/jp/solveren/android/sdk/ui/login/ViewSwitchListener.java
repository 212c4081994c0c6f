package jp.solveren.android.sdk.ui.login;

import android.view.View;

import jp.solveren.android.sdk.ui.menu.MenuView;

/**
 * Pushes the menu page's choice (support, account or rules) onto the login flow.
 */
final class ViewSwitchListener implements MenuView.Listener {

	final LoginView owner;

	ViewSwitchListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public final void onSupportSelected() {
		this.owner.pushView((View) this.owner.supportView.getView());
	}

	@Override
	public final void onAccountSelected() {
		this.owner.pushView((View) this.owner.gadgetView.getView());
	}

	@Override
	public final void onRulesSelected() {
		this.owner.pushView((View) this.owner.errorView.getView());
	}
}
