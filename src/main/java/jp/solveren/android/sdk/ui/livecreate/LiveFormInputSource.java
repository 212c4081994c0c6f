/*
 * Exposes the create form's widget values through the LiveCreateInput interface, reading them from
 * the owning view on each call instead of keeping copies.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.domain.livecreate.LiveCreateInput;

final class LiveFormInputSource implements LiveCreateInput {
    final LiveCreateView owner;

    LiveFormInputSource(LiveCreateView owner) {
        this.owner = owner;
    }

    @Override
    public final String getTitle() {
        return owner.titleEdit.getText().toString();
    }

    @Override
    public final String getDescription() {
        return owner.descriptionEdit.getText().toString();
    }

    @Override
    public final boolean isTimeshiftEnabled() {
        return owner.timeshiftSwitch.isChecked();
    }

    @Override
    public final boolean isCommunityOnly() {
        // The community-only flag is read from the permitted-audience switch.
        return owner.permittedAudienceSwitch.isChecked();
    }

    @Override
    public final RequestEndpoint getCommunity() {
        // Returns whatever entry the community selector currently has selected.
        return owner.communitySelector.getCurrentItem();
    }
}
