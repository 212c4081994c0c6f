package jp.solveren.android.sdk.ui.dialog;

import android.content.DialogInterface;

/**
 * ダイアログビルダのインタフェースです。
 */
public interface DialogStep {

    /**
     * ダイアログ構築段階のインタフェースです。
     */
    interface DialogBuilder extends Showable, CancelListenerStep, NegativeButtonStep {

        /**
         * ダイアログをキャンセル可能にします。
         *
         * @return ビルダ
         */
        DialogBuilder setCancelable();

        /**
         * タイトルを設定します。
         *
         * @param titleResource タイトルのリソースID
         * @return ビルダ
         */
        DialogBuilder setTitleResource2(int titleResource);
    }

    /**
     * キャンセルボタン設定を提供するインタフェースです。
     */
    interface CancelListenerStep {

        /**
         * キャンセルボタンを設定します。
         *
         * @param listener クリックリスナー
         * @return ビルダ
         */
        CommonDialog setCancelButton(DialogInterface.OnClickListener listener);

    }

    /**
     * 否定選択肢ボタン設定を提供するインタフェースです。
     */
    interface NegativeButtonStep {
        /**
         * 否定選択肢ボタンを設定します。
         *
         * @param textResource ボタンのリソースID
         * @param listener クリックリスナー
         * @return ビルダ
         */
        TitledDialogStep setNegativeButton(int textResource, DialogInterface.OnClickListener listener);
    }

    /**
     * ダイアログを表示する処理を提供するインタフェースです。
     */
    interface Showable {

        /**
         * ダイアログを表示します。
         */
        void show();

    }

    /**
     * タイトル指定が可能である段階であることを示すインタフェースです。
     */
    interface TitledDialogStep extends Showable, NegativeButtonStep {
        /**
         * ダイアログのタイトルを指定します。
         *
         * @param titleResource タイトルのリソースID
         * @return 自身のインスタンス
         */
        TitledDialogStep setTitleResource(int titleResource);
    }



    /**
     * 表示とキャンセルボタン設定のみを提供するインタフェースです。
     */
    interface CommonDialog extends Showable, CancelListenerStep {
    }
}
