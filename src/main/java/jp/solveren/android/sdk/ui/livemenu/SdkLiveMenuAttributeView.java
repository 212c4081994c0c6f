/*
 * Frame layout that carries a boolean XML attribute, read once in the constructor.
 * LiveMenuBaseView checks it to decide whether its layout is the info screen.
 */
package jp.solveren.android.sdk.ui.livemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.solveren.android.sdk.R;

/**
 * @hide
 *
 * LiveMenuの画面のレイアウト用属性付きView
 */
public class SdkLiveMenuAttributeView extends FrameLayout {

    private final boolean flag;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   属性
     */
    public SdkLiveMenuAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SdkLiveMenuAttributeView);
        // Reads the styleable's first entry and uses false when the XML omits it.
        flag = ta.getBoolean(0, false);
    }

    /**
     * ライブメニュー画面のビュー属性を調べる
     *
     * @return 属性ありの場合はtrue
     */
    public final boolean isFlag() {
        return flag;
    }
}
