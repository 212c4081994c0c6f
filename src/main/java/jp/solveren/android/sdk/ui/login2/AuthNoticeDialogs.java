/*
 * Builds the account authorization notice from the shared dialog factory, with the caller's
 * listener on the OK button and a cancel button that only dismisses the dialog.
 */
package jp.solveren.android.sdk.ui.login2;

import android.content.Context;
import android.content.DialogInterface;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.dialog.DialogFactory;
import jp.solveren.android.sdk.ui.dialog.DialogStep.CommonDialog;

/**
 * ログイン画面に関するダイアログを作るクラス。
 */
public final class AuthNoticeDialogs {

    public static CommonDialog createAuthNoticeDialog(Context context, ApiEnvironment serviceContext,
            DialogInterface.OnClickListener onClickListener) {
        // setCancelButton is chained on the factory's result, so the cancel button is added to the
        // same dialog that is returned.
        return DialogFactory.createDialogWithOkButton(context, serviceContext,
                R.string.niconico_sdk_prefix_accountcreateview_account_auth_notice,
                onClickListener).setCancelButton(new DismissClickListener());
    }

}
