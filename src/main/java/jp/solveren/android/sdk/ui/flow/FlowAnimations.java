/*
 * Builds a new 300 ms TranslateAnimation on each call, with offsets measured in parent widths or
 * heights. a and b are the push pair (the new screen comes in from the right, the old one leaves
 * to the left), and c and d are the back pair (in from the left, out to the right). e slides in
 * from below and f slides out downward. A new instance on each call means a listener set on one,
 * as pushCreatedView does with e, never carries over to later calls.
 */
package jp.solveren.android.sdk.ui.flow;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Flow の画面遷移アニメーション。
 */
public final class FlowAnimations {

    /**
     * RELATIVE_TO_PARENT makes 1.0f one full parent width or height: for a parent 1080 pixels
     * wide, a starts 1080 pixels to the right.
     */
    private static int animationType = Animation.RELATIVE_TO_PARENT;

    /**
     * In milliseconds, used by every animation built here.
     */
    private static int animationDuration = 300;

    /**
     * 新しい画面が追加されるアニメーション。
     * 
     * @return アニメーション。
     */
    public static Animation a() {
        // The arguments are fromX, toX, fromY, toY; X goes from 1.0 to 0.0 and Y stays at 0, so
        // the view slides in from one width to the right.
        Animation a = new TranslateAnimation(
                animationType, 1.0f, animationType, 0.0f,
                animationType, 0.0f, animationType, 0.0f);
        a.setDuration(animationDuration);
        return a;
    }

    /**
     * 画面を前に送るアニメーション。
     * 
     * @return アニメーション。
     */
    public static Animation b() {
        Animation a = new TranslateAnimation(
                animationType, 0.0f, animationType, -1.0f,
                animationType, 0.0f, animationType, 0.0f);
        a.setDuration(animationDuration);
        return a;
    }

    /**
     * 画面を一つ戻すアニメーション。
     * 
     * @return アニメーション。
     */
    public static Animation c() {
        Animation a = new TranslateAnimation(
                animationType, -1.0f, animationType, 0.0f,
                animationType, 0.0f, animationType, 0.0f);
        a.setDuration(animationDuration);
        return a;
    }

    /**
     * 画面が削除されるアニメーション。
     * 
     * @return アニメーション。
     */
    public static Animation d() {
        Animation a = new TranslateAnimation(
                animationType, 0.0f, animationType, 1.0f,
                animationType, 0.0f, animationType, 0.0f);
        a.setDuration(animationDuration);
        return a;
    }

    /**
     * 画面が追加され、下から上へずらして表示するアニメーション。
     * 
     * @return アニメーション。
     */
    public static Animation e() {
        Animation a = new TranslateAnimation(
                animationType, 0.0f, animationType, 0.0f,
                animationType, 1.0f, animationType, 0.0f);
        a.setDuration(animationDuration);
        return a;
    }

    /**
     * 特殊画面処理の際に画面を終わらせるアニメーション。
     * 
     * @return アニメーション。
     */
    public static Animation f() {
        Animation a = new TranslateAnimation(
                animationType, 0.0f, animationType, 0.0f,
                animationType, 0.0f, animationType, 1.0f);
        a.setDuration(animationDuration);
        return a;
    }

}
