package jp.solveren.android.sdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.domain.error.ErrorMessageResolver;

/**
 * APIエラー発生時のダイアログの生成処理を集めたクラスです。
 */
public final class ErrorDialogs {

    /**
     * APIエラーの詳細を表示するダイアログを生成します。リスナーなし、ボタンはOKボタンのみになります。
     * @param context このダイアログが表示される{@link android.app.Activity}
     * @param environment solverenSDK環境を保持するSessionインスタンス
     * @param error 表示するApiError
     * @return ダイアログビルダ
     */
    public static DialogStep.DialogBuilder createErrorDialog(
            final Context context,
            final ApiEnvironment environment,
            final ApiError.ErrorCode error) {
        // A null listener leaves the OK button with no action other than closing the dialog.
        return createErrorDialogWithListener(context, environment, error, null);
    }

    /**
     * APIエラーの詳細を表示するダイアログを生成します。リスナーなし、ボタンはOKボタンのみになります。
     * @param context このダイアログが表示される{@link android.app.Activity}
     * @param environment solverenSDK環境を保持するSessionインスタンス
     * @param error 表示するApiError
     * @param prefixTextResource メッセージの生成に使う文字列のリソースID
     * @return ダイアログビルダ
     */
    public static DialogStep.DialogBuilder createErrorDialogWithMessage(
            final Context context,
            final ApiEnvironment environment,
            final ApiError.ErrorCode error,
            final int prefixTextResource) {
        // Same as createErrorDialog, but the message is built with the given prefix text.
        return createErrorDialogWithMessageAndListener(context, environment, error, prefixTextResource, null);
    }

    /**
     * APIエラーの詳細を表示するダイアログを生成します。ボタンはOKボタンのみになります。
     * @param context このダイアログが表示される{@link android.app.Activity}
     * @param environment solverenSDK環境を保持するSessionインスタンス
     * @param error 表示するApiError
     * @param prefixTextResource メッセージの生成に使う文字列のリソースID
     * @param listener OKボタン押下時に実行するリスナー
     * @return ダイアログビルダ
     */
    public static DialogStep.DialogBuilder createErrorDialogWithMessageAndListener(
            final Context context,
            final ApiEnvironment environment,
            final ApiError.ErrorCode error,
            final int prefixTextResource,
            final DialogInterface.OnClickListener listener) {
        // prefixTextResource must be a valid string resource ID; getString throws
        // Resources.NotFoundException otherwise.
        final Resources resources = context.getResources();
        final String text = ErrorMessageResolver.formatErrorMessage(
                resources, error, resources.getString(prefixTextResource));
        // The returned builder is not cancelable until setCancelable() is called on it.
        return DialogFactory.createDialogWithText(context, environment, text, listener)
                .setTitleResource2(R.string.niconico_sdk_prefix_error_dialog_title);
    }

    /**
     * APIエラーの詳細を表示するダイアログを生成します。ボタンはOKボタンのみになります。
     * @param context このダイアログが表示される{@link android.app.Activity}
     * @param environment solverenSDK環境を保持するSessionインスタンス
     * @param error 表示するApiError
     * @param listener OKボタン押下時に実行するリスナー
     * @return ダイアログビルダ
     */
    public static DialogStep.DialogBuilder createErrorDialogWithListener(
            final Context context,
            final ApiEnvironment environment,
            final ApiError.ErrorCode error,
            final DialogInterface.OnClickListener listener) {
        // Unlike the prefixed variant, the message comes from getErrorMessage with no prefix text.
        return DialogFactory.createDialogWithText(
                context, environment, ErrorMessageResolver.getErrorMessage(context.getResources(), error), listener)
                .setTitleResource2(R.string.niconico_sdk_prefix_error_dialog_title);
    }

}
