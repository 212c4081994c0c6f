/*
 * Create-mode start handler that the view attaches to all three start buttons. With a listener
 * set, it validates title and description; on failure it shows an error dialog and stops.
 * Otherwise it builds the audience list, saves settings and passes every form value to
 * onStartLive.
 */
package jp.solveren.android.sdk.ui.livecreate;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.api.model.AudienceType;
import jp.solveren.android.sdk.ui.ActionClickListener;
import jp.solveren.android.sdk.ui.dialog.ErrorDialogs;

final class StartClickListener extends ActionClickListener {

    final LiveCreateView owner;

    StartClickListener(LiveCreateView owner, ActionCallback actionCallback) {
        super(actionCallback);
        this.owner = owner;
    }

    @Override
    protected void onClickAllowed() {
        // Without a listener the click does nothing, not even validation.
        if (owner.listener != null) {
            // タイトルと説明文のバリデーションチェック
            String title = owner.titleEdit.getText().toString();
            String description = owner.descriptionEdit.getText().toString();

            // The title is checked before the description, so only the first failing rule is
            // shown; e.g. an empty title hides a too-long description.
            try {
                LiveCreateInputValidator.validateTitleAndDescription(title, description);
            } catch (LiveCreateInputValidator.ValidationException e) {
                // エラーを表示して作成できない旨を伝える
                ErrorDialogs.createErrorDialog(
                        owner.getContext(), owner.userSession, e.getErrorCode()).show();

                return;
            }

            // 放送対象者
            List<AudienceType> permittedAudiences = new ArrayList<>();
            // The list always holds exactly one entry: COMMUNITY_USER when the switch is on,
            // otherwise the general-user type.
            if (owner.permittedAudienceSwitch.isChecked()) {
                permittedAudiences.add(AudienceType.COMMUNITY_USER);
            } else {
                permittedAudiences.add(AudienceType.NICONICO_USER);
            }

            // Twitterへのシェアの有無
            final boolean shareToTwitter =
                    owner.userSession.getServerConfig().isTwitterShareEnabled() && owner.twitterToggle.isChecked();

            // 値の保存
            LiveCreateView.saveSettings(owner);

            // フラグメントに開始を通知する
            owner.listener.onStartLive(
                    owner.communitySelector.getCurrentItem(),
                    title,
                    description,
                    permittedAudiences,
                    owner.timeshiftSwitch.isChecked(),
                    owner.cameraMicSelector.isCameraChecked(),
                    shareToTwitter,
                    owner.detailView.getVisibility() == android.view.View.VISIBLE);
        }
    }
}
