/*
 * Builds a LiveCreateView lazily and lets callers configure it before or after it exists. While
 * isNull() is true, the setters store their value and create() applies the stored values to the
 * new view. Once the view exists, the setters forward straight to the instance returned by get().
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.app.Activity;
import android.os.Handler;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.ui.LazyViewHolder;

/**
 * 生放送配信を行うViewのラッパー。
 */
public final class LiveCreateViewProvider extends LazyViewHolder {

    /**
     * UIコンポーネントを生成するContext。
     */
    private final Activity activity;

    /**
     * ニコニコ生放送のAPIを実行するためのユーザーセッション。
     */
    private final ApiEnvironment session;

    /**
     * 非同期処理をUIスレッドに戻すためのHandler。
     */
    private final Handler handler;

    /**
     * カメラ映像の投稿を拒否するかどうかのフラグ。
     */
    private Boolean cameraUseForbidden;

    /**
     * 生放送配信を行うViewを操作するためのリスナー。
     */
    private LiveCreateView.LiveCreateListener viewListener;

    public LiveCreateViewProvider(Activity activity, ApiEnvironment environment, Handler handler) {
        this.activity = activity;
        this.session = environment;
        this.handler = handler;
    }

    @Override
    protected final Object create() {
        LiveCreateView liveCreateView = new LiveCreateView(activity, session, handler);
        // Null means the setter was not called before creation, so the view keeps its own default
        // instead of being forced to false.
        if (cameraUseForbidden != null) {
            liveCreateView.setCameraUseForbidden(cameraUseForbidden.booleanValue());
        }
        // A listener stored before creation is attached here; if none was stored, the provider
        // attaches none.
        if (viewListener != null) {
            liveCreateView.setSdkLiveCreateViewListener(viewListener);
        }
        return liveCreateView;
    }

    /**
     * 生放送配信を行うViewを操作するためのリスナーを設定する。
     *
     * @param listener リスナー
     */
    public final void setViewListener(LiveCreateView.LiveCreateListener listener) {
        // Before creation only the latest call counts, because each call overwrites the stored
        // value.
        if (isNull()) {
            viewListener = listener;
        } else {
            ((LiveCreateView) get()).setSdkLiveCreateViewListener(listener);
        }
    }

    /**
     * カメラ映像の投稿可能/不可を設定する。trueの場合、カメラ映像の投稿ができなくなる。
     *
     * @param cameraUseForbidden 有効または無効を指定する。
     */
    public final void setCameraUseForbidden(boolean cameraUseForbidden) {
        // Before creation the flag is boxed so that create() can tell "set to false" apart from
        // "never set".
        if (isNull()) {
            this.cameraUseForbidden = Boolean.valueOf(cameraUseForbidden);
        } else {
            ((LiveCreateView) get()).setCameraUseForbidden(cameraUseForbidden);
        }
    }
}
