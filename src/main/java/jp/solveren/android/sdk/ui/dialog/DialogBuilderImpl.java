/*
 * Wraps an AlertDialog.Builder in a staged builder. Factories pass in a preconfigured builder,
 * callers add a title, cancel or negative button through the DialogStep interfaces, and show()
 * creates and displays the dialog. One instance implements every stage, so each setter returns
 * this, typed as the stage that limits the next calls. While a dialog is up, ShowListener and
 * DismissListener raise and clear the session's dialog-showing flag.
 */
package jp.solveren.android.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.WindowManager;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;

/**
 * ダイアログのビルダです。
 */
public final class DialogBuilderImpl implements DialogStep.DialogBuilder, DialogStep.CommonDialog, DialogStep.TitledDialogStep {
    /**
     * セッション。
     */
    final ApiEnvironment session;
    /**
     * ダイアログビルダ。
     */
    private final AlertDialog.Builder builder;

    /**
     * ダイアログビルダを作成します。
     *
     * @param session セッション
     * @param builder ベースになる{@link AlertDialog.Builder}
     */
    DialogBuilderImpl(final ApiEnvironment session, final AlertDialog.Builder builder) {
        this.session = session;
        // Dialogs start non-cancelable, so back presses and outside touches do nothing until
        // setCancelable() is called.
        this.builder = builder.setCancelable(false);
    }

    /**
     * タイトルを設定します。
     *
     * @param titleResource タイトルのリソースID
     * @return ビルダ
     */
    private DialogBuilderImpl applyTitle(int titleResource) {
        builder.setTitle(titleResource);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final DialogStep.DialogBuilder setTitleResource2(final int titleResource) {
        // setTitleResource2 and setTitleResource differ only in the stage type they return.
        return applyTitle(titleResource);
    }

    /** {@inheritDoc} */
    @Override
    public final DialogStep.CommonDialog setCancelButton(final DialogInterface.OnClickListener listener) {
        // Uses the builder's single negative button slot, the same one setNegativeButton fills, so
        // only the last of the two calls takes effect.
        builder.setNegativeButton(R.string.niconico_sdk_prefix_cancel, listener);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final DialogStep.TitledDialogStep setNegativeButton(final int textResource, final DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textResource, listener);
        return this;
    }

    /**
     * ダイアログをキャンセル可能にします。
     *
     * @return ビルダ
     */
    @Override
    public final DialogStep.DialogBuilder setCancelable() {
        builder.setCancelable(true);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final void show() {
        // Each call creates a new AlertDialog from the same builder, so show() can be called
        // repeatedly, as the OAuth notice dialog is.
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ShowListener(this));
        dialog.setOnDismissListener(new DismissListener(this));

        Context context = dialog.getContext();
        // Only one wrapper layer is removed. The focus and system UI handling runs only when that
        // base context is an Activity; otherwise the dialog is shown plainly.
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (null != activity) {
            // 表示する間はフォーカスを取らないようにする
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // ダイアログを表示
            dialog.show();

            // ActivityのシステムUIの表示状態を引き継ぐ
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView()
                    .getWindowSystemUiVisibility());
            // フォーカス不可のフラグを解除する
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.show();
        }
    }

    /** {@inheritDoc} */
    @Override
    public final DialogStep.TitledDialogStep setTitleResource(final int titleResource) {
        return applyTitle(titleResource);
    }

}
