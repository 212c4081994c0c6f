/*
 * Resume-mode start handler shared by all three start buttons: when a click is allowed and a
 * listener is set, it saves camera/mic and detail-panel settings, then passes the resume program's
 * ID to the listener's onError callback.
 */
package jp.solveren.android.sdk.ui.livecreate;

import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.ui.ActionClickListener;

final class ResumeClickListener extends ActionClickListener {

    final LiveCreateView owner;

    final ProgramDetail resumeProgram;

    ResumeClickListener(
            LiveCreateView owner,
            ActionCallback actionCallback,
            ProgramDetail resumeProgram) {
        super(actionCallback);
        this.owner = owner;
        this.resumeProgram = resumeProgram;
    }

    @Override
    protected final void onClickAllowed() {
        if (owner.listener != null) {
            // カメラ/マイク設定と詳細設定欄の展開状態の保存
            LiveCreateView.saveSettings(owner);

            // 再開する番組のIDを通知する
            owner.listener.onError(resumeProgram.getId());
        }
    }
}
