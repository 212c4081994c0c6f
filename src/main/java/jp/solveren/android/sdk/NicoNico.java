package jp.solveren.android.sdk;

import android.app.Activity;

import java.util.List;

/**
 * Static entry point for the SDK. initialize must run before the instance methods are used.
 */
public abstract class NicoNico {
    /**
     * ニコ生配信モジュールを使用するために必要な初期化処理を行います。
     * @param clientId Client ID。アプリケーション登録時に発行される Client ID を指定してください。
     */
    public static void initialize(Activity activity, String applicationId, String clientId, NicoNicoFeatures features) {
        // NativeUtil の初期化を行ってから、 NicoNicoImpl の初期化を行う。
        jp.solveren.android.sdk.infrastructure.NativeUtil.initialize();
        // NativeUtil runs first, as the comment above says. The order must stay: NativeUtil,
        // then NicoNicoImpl.
        NicoNicoImpl.initialize2(activity, applicationId, clientId, features);
    }
    
    /**
     * インタンスの取得をします。<br>
     * インタンスの生成はこのメソッドから行ってください。<br>
     * 2回目以降に呼び出した場合は、最初に生成したインスタンスを返します。<br>
     */
    public static NicoNico getSharedInstance() {
        // Every call returns the same instance, the one created on the first call.
        return NicoNicoImpl.getInstance();
    }
    
    /**
     * ニコ生配信対応端末か判定します。
     * @return ニコ生配信対応端末の場合: true
     */
    public static boolean isEnabled() {
        // The answer depends only on the device API level, so it is safe to call before
        // initialize.
        return NicoNicoImpl.isApiLevelSupported();
    }
    
    /**
     * バージョン文字列を返します。
     * @return バージョン文字列
     */
    public static String getVersion() {
        // インスタンスを生成してからバージョンを取得する
        NicoNicoImpl.getInstance();
        // getInstance above is called only to make sure the instance exists before the version is
        // read, and its return value is not used.
        return NicoNicoImpl.getVersion2();
    }
    
    public static interface AuthenticationListener {
        /**
         * 認証完了時に呼び出されます。<br>
         * 既に認証済みの場合も呼ばれます。<br>
         * user は、認証に成功した場合のみ値が格納されます。認証失敗時とエポックセッション標準番組ID取得時は null が渡されます。
         */
        public abstract void onAuthenticationFinished(NicoNicoUser user);
    }
    
    public static enum ConfigurationMode {
        /**
         * Per the javadoc on setConfigurationMode, a mode set before login is not applied.
         */
        Debug, Release, 
    }
    
    public abstract void setEventListener(NicoNicoEventListener eventListener);
    
    public abstract NicoNicoEventListener getEventListener();
    
    /**
     * 現在ロードしている view が存在するか否か
     */
    public abstract boolean isViewVisible();
    
    /**
     * 現在ロードしている子 view が存在するか否か
     */
    public abstract boolean isChildViewVisible();
    
    /**
     * ニコ生配信の認証を行います。<br>
     * 認証完了後に AuthenticationListener#onAuthenticationFinished が呼び出されます。<br>
     * <br>
     * ユーザーが既に認証済みの場合は、 authenticateWithCompletionHandler:を呼ぶことなくニコ生配信の配信画面を表示することができます。<br>
     * セッションのキャッシュ 有効期限が切れていた場合は、 authenticateWithCompletionHandler:によってログインダイアログが表示され、自動的に再度認証を試行します。<br>
     */
    public abstract void authenticateWithCompletionHandler(AuthenticationListener listener);
    
    /**
     * 未ログイン時はnilを返します。<br>
     * ログイン後は、NicoNicoUser のインスタンスを返します。
     */
    public abstract NicoNicoUser getCurrentUser();
    
    /**
     * 未ログイン時は設定値を反映しません。
     */
    public abstract void setConfigurationMode(ConfigurationMode configurationMode);
    
    /**
     * Returns the mode as held by the implementation. A value set before login may not show up
     * here.
     */
    public abstract ConfigurationMode getConfigurationMode();
    
    /**
     * セッションのキャッシュを破棄します。<br>
     * 次回起動時に、再度ログインが必要となります。<br>
     */
    public abstract boolean destroySession();
    
    public abstract String getClientId();
    
    public abstract String getClientSecret();
    
    /**
     * ニコ生配信の配信画面を表示します。<br>
     */
    public abstract boolean showPublishView();
    
    /**
     * ニコ生配信の配信画面を、指定した番組 ID のものに対して表示します。<br>
     */
    public abstract boolean showPublishViewWithTitle(String liveId, String title, List<String> tags);
    
    /**
     * 配信時に使用するカメラをマニュアル操作するためのメニューを表示します。<br>
     * このメソッドが NO を返した場合は配信が開始していないため、 nicoNicoReadyForPublishing: を呼んだあとに showPublishMenu を呼ぶようにしてください。<br>
     */
    public abstract boolean showPublishMenu();
    
    /**
     * カメラインスタンスの取得を行います。
     */
    public abstract NicoNicoCamera getCamera();
    
    /**
     * 配信オペレーションインスタンスの取得を行います。
     */
    public abstract NicoNicoPublisher getPublisher();
}
