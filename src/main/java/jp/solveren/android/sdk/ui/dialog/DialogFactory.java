package jp.solveren.android.sdk.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;

/**
 * ダイアログを生成する機能を提供するクラスです。
 */
public abstract class DialogFactory {

    /**
     * シンプルなメッセージダイアログを作成します。
     *
     * @param context コンテキスト
     * @param session セッション
     * @param text メッセージ
     * @param listener OKボタンを押した際に実行されるリスナー
     * @return {@link DialogBuilderImpl}
     */
    public static DialogStep.DialogBuilder createDialogWithText(
            final Context context, final ApiEnvironment session,
            final String text, final DialogInterface.OnClickListener listener) {
        // Here the message is an already resolved string. Wrapping in DialogBuilderImpl makes the
        // dialog non-cancelable by default.
        return new DialogBuilderImpl(session, new AlertDialog.Builder(context)
                .setPositiveButton(R.string.niconico_sdk_prefix_ok, listener)
                .setMessage(text));
    }

    /**
     * シンプルなメッセージダイアログを作成します。
     *
     * @param context コンテキスト
     * @param session セッション
     * @param textResource メッセージのリソースID
     * @return {@link DialogBuilderImpl}
     */
    public static DialogStep.DialogBuilder createDialog(
            final Context context, final ApiEnvironment session, final int textResource) {
        // A null listener means the OK button only closes the dialog.
        return createDialogWithOkButton(context, session, textResource, null);
    }

    /**
     * OKボタン付きのメッセージダイアログを作成します。
     *
     * @param context コンテキスト
     * @param session セッション
     * @param textResource メッセージのリソースID
     * @param listener OKボタンを押した際に実行されるリスナー
     * @return {@link DialogBuilderImpl}
     */
    public static DialogStep.DialogBuilder createDialogWithOkButton(
            final Context context, final ApiEnvironment session, final int textResource,
            final DialogInterface.OnClickListener listener) {
        // Uses the SDK's own OK label for the single positive button.
        return createDialogWithButton(context, session, textResource, R.string.niconico_sdk_prefix_ok, listener);
    }

    /**
     * 任意のボタンテキストリソース付きのメッセージダイアログを作成します。
     *
     * @param context コンテキスト
     * @param session セッション
     * @param textResource メッセージのリソースID
     * @param buttonTextResource ボタンのテキストのリソースID
     * @param listener ボタンを押した際に実行されるリスナー
     * @return {@link DialogBuilderImpl}
     */
    public static DialogStep.DialogBuilder createDialogWithButton(
            final Context context, final ApiEnvironment session, final int textResource, final int buttonTextResource,
            final DialogInterface.OnClickListener listener) {
        // Here textResource is a resource ID, not a string. The positive button label is chosen by
        // the caller.
        return new DialogBuilderImpl(session, new AlertDialog.Builder(context)
                .setPositiveButton(buttonTextResource, listener)
                .setMessage(textResource));
    }

    /**
     * {@link AlertDialog.Builder}から、ダイアログビルダを作成します。
     *
     * @param session セッション
     * @param builder ベースになるAlertDialog.Builder
     * @return {@link DialogBuilderImpl}
     */
    public static DialogStep.DialogBuilder createDialogFromBuilder(final ApiEnvironment session, final AlertDialog.Builder builder) {
        // The constructor forces setCancelable(false) on the supplied builder, overriding any
        // earlier setting; call setCancelable() on the result to restore it.
        return new DialogBuilderImpl(session, builder);
    }
}
