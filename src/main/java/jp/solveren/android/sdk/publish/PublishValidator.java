/*
 * Decides whether this device can publish by combining local hardware checks, a cached verdict and
 * a server check. A single instance comes from getInstance, and initialize runs once the GPU name
 * is known, either in the constructor or from setGpuName. initialize sets status to UNSUPPORTED on
 * a failed local check, or to the cached status when the stored fingerprint is under a day old and
 * matches, or else to UNKNOWN. validate then starts a ValidationTask. That task answers from the
 * cache for a known status or asks the server when the status is UNKNOWN, then saves the answer
 * and posts it through the caller's handler.
 */
package jp.solveren.android.sdk.publish;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.core.api.publish.StreamInfo;
import jp.solveren.android.sdk.core.api.publish.DeviceInfo;
import jp.solveren.android.sdk.core.api.publish.Publishability;
import jp.solveren.android.sdk.core.api.publish.PublishabilityResult;
import jp.solveren.android.sdk.core.api.publish.PublishableRequest;
import jp.solveren.android.sdk.core.api.publish.SupportStatus;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;
import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 放送機能対応状況のバリデーションを行うクラス。
 */
public class PublishValidator {

    /**
     * バリデーション処理の結果を受け取るリスナー。
     */
    public interface ValidatorListener {
        /**
         * バリデーションに成功した場合に呼び出される。
         *
         * @param publishability 放送機能対応状況の詳細
         */
        void onValidated(Publishability publishability);

        /**
         * バリデーションに失敗した場合に呼び出される。
         *
         * @param errorCode エラーコード
         */
        void onValidationError(ApiError.ErrorCode errorCode);
    }

    /**
     * バリデーション処理を別スレッドで行う内部クラス。
     */
    final class ValidationTask extends AsyncTask<Object, Integer, Void> {
        /**
         * Read by the posted runnables on the handler thread; when it is null, nothing is posted.
         */
        final ValidatorListener listener;
        private final Handler handler;

        ValidationTask(final Handler handler, ValidatorListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        /**
         * Delivery goes through the handler, so onValidated runs on the handler's thread, not on
         * this background thread.
         */
        private void postSuccess(final Publishability publishability) {
            if (listener != null) {
                handler.post(new ValidationSuccessPoster(this, publishability));
            }
        }

        @Override
        protected Void doInBackground(Object[] objects) {
            // A known status is answered from the saved publishability. That can be null when no
            // server answer was ever saved, for example when a failed local check set UNSUPPORTED
            // on a fresh install.
            if (PublishValidator.this.getStatus() == SupportStatus.SUPPORTED) {
                postSuccess(loadPublishability());
            } else if (PublishValidator.this.getStatus() == SupportStatus.UNSUPPORTED) {
                postSuccess(loadPublishability());
            } else {
                // Only an UNKNOWN status reaches the server. deviceInfo is set at this point:
                // validate refuses to run until gpuName exists, and a set gpuName means initialize
                // has run on this instance.
                try {
                    ApiHttpClient httpClient = new ApiHttpClient();
                    Publishability publishable =
                            new PublishableRequest(httpClient, environment, deviceInfo)
                                    .fetchPublishability();
                    if (publishable.isPublishable()) {
                        // setStatus keeps the first verdict; if another task has already fixed it,
                        // this call only logs, but this publishability is still saved and posted.
                        setStatus(SupportStatus.SUPPORTED);
                        savePublishability(publishable);
                        postSuccess(publishable);
                    } else {
                        Logger.postReleaseWarn(Strings.format("android device support validation error.\n"
                                + "unsupported android device.", new Object[0]));
                        setStatus(SupportStatus.UNSUPPORTED);
                        savePublishability(publishable);
                        postSuccess(publishable);
                    }
                } catch (ApiError e) {
                    // The error code reaches the listener through the handler, the same way a
                    // success does.
                    final ApiError.ErrorCode errorCode = e.getErrorCode();
                    if (listener != null) {
                        handler.post(new ValidationErrorPoster(this, errorCode));
                    }
                }
            }
            return null;
        }
    }

    /**
     * Created once under LOCK; the arguments of later getInstance calls are ignored.
     */
    private static PublishValidator instance;
    /**
     * Static so that it can arrive before or after the instance exists; it stays null until
     * setGpuName receives a non-null name.
     */
    private static String gpuName;

    private static final String TAG = PublishValidator.class.getSimpleName();
    /**
     * Guards instance and gpuName together, so an instance cannot miss a GPU name that is set at
     * the same time.
     */
    private static final Object LOCK = new Object();

    private final Context context;
    private final ApiEnvironment environment;
    private final PreferenceStore preferenceStore;

    private DeviceInfo deviceInfo;
    /**
     * UNKNOWN until initialize or a server result decides it; setStatus never overwrites a value
     * other than UNKNOWN, but initialize can.
     */
    private SupportStatus status = SupportStatus.UNKNOWN;

    private PublishValidator(final Context context, final ApiEnvironment environment) {
        this.context = context;
        this.environment = environment;
        this.preferenceStore = new PreferenceStore(context,
                PreferenceStore.PreferenceKey.LIVE_SUPPORT_VALIDATION_PARAMS);
        // If the GPU name arrived first, setup runs now; otherwise setGpuName runs it later.
        if (gpuName != null) {
            initialize();
        }
    }

    /**
     * インスタンスを返す。
     *
     * @param context 放送機能で使用するコンテクスト
     * @param environment 放送機能で利用する {@link ApiEnvironment} のインスタンス
     * @return インスタンス
     */
    public static PublishValidator getInstance(final Context context,
                                               final ApiEnvironment environment) {
        synchronized (LOCK) {
            // The first caller's context and environment win; a later call gets the same instance
            // and a warning.
            if (instance == null) {
                instance = new PublishValidator(context, environment);
            } else {
                Logger.postReleaseWarn(
                        "SdkLiveSupportValidator#createInstance(context, sdkContext, frameworkType) "
                        + "has been called more than once.");
            }
        }
        return instance;
    }

    /**
     * GPU情報を設定する。
     *
     * @param gupName GPU名。
     */
    public static void setGpuName(final String gupName) {
        // A null name is ignored with a warning, which leaves any earlier name and status in
        // place.
        if (gupName == null) {
            Logger.w(TAG, "SdkLiveSupportValidator#setGpuName(String) gupName is null pointer.");
            return;
        }
        synchronized (LOCK) {
            PublishValidator.gpuName = gupName;
            // Each new name reruns initialize, which recomputes status from the local checks and
            // the cache.
            if (instance != null) {
                instance.initialize();
            }
        }
    }

    /**
     * Both flags are stored together; loadPublishability returns null unless both keys exist.
     */
    private synchronized void savePublishability(final Publishability publishability) {
        PreferenceStore.Editor editor = preferenceStore.edit();
        editor.putBoolean("publishable", publishability.isPublishable());
        editor.putBoolean("camera_use_forbidden", publishability.isForbidCameraUse());
        editor.apply();
    }

    private synchronized void setStatus(final SupportStatus support) {
        // Write-once: the first verdict stays until initialize resets status.
        if (status != SupportStatus.UNKNOWN) {
            Logger.w(TAG, "setStatus failed. already status determined.");
            return;
        }
        status = support;
        // Stores the fingerprint that initialize compares at the next setup; the timestamp starts
        // the one-day validity period.
        PreferenceStore.Editor editor = preferenceStore.edit();
        editor.putString("status", support.getCode());
        editor.putLong("timestamp", System.currentTimeMillis());
        editor.putInt("android_api_level", deviceInfo.getApiLevel());
        editor.putString("niconico_sdk_version", deviceInfo.getSdkVersion());
        editor.putString("model_name", deviceInfo.getModel());
        editor.putString("device_name", deviceInfo.getDevice());
        editor.putString("gpu_name", deviceInfo.getGpu());
        editor.putString("framework", environment.getServerConfig().getFramework());
        editor.putString("validation_policy", environment.getServerConfig().getValidationPolicy());
        editor.putString("client_id", environment.getServerConfig().getClientConfig().getId());
        editor.apply();
    }

    private static boolean isSameNonEmpty(final String stored, final String current) {
        // An empty stored value never matches, so a missing entry forces a fresh server check; a
        // null current value also fails equals.
        return !stored.isEmpty() && stored.equals(current);
    }

    /*
     * 指定したMIMEタイプに対応するコーデックが端末に存在するかを返す。
     */
    private static boolean hasEncoder(final String mimeType) {
        boolean supported = false;
        // Stops at the first encoder that lists the MIME type, comparing without regard to case.
        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            // Decoders are skipped, so a device that can only decode a type counts as lacking it.
            if (!info.isEncoder()) {
                continue;
            }
            String[] types = info.getSupportedTypes();
            for (String s : types) {
                if (s.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return supported;
    }

    private synchronized void initialize() {
        // The version literal also appears in the fingerprint comparison below; keep the two in
        // step.
        deviceInfo = new StreamInfo(
                Build.VERSION.SDK_INT,
                "1.08",
                Build.MODEL, Build.DEVICE, gpuName,
                environment.getServerConfig().getFramework(),
                environment.getServerConfig().getValidationPolicy(),
                environment.getServerConfig().getClientConfig().getId());

        final boolean unsupported;

        // The checks run in order and stop at the first failure, which is the only one logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Logger.postReleaseWarn(
                    "android device support validation error.\n"
                    + "unsupported android api level.");
            unsupported = true;
        } else if (!context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            Logger.postReleaseWarn(
                    "android device support validation error.\n"
                    + "unsupported microphone.");
            unsupported = true;
        } else if (!hasEncoder("video/avc")) {
            Logger.postReleaseWarn(
                    Strings.format("android device support validation error.\n"
                            + "not found necessary encoder mime type: %s.", new Object[]{"video/avc"}));
            unsupported = true;
        } else if (!hasEncoder("audio/mp4a-latm")) {
            Logger.postReleaseWarn(
                    Strings.format("android device support validation error.\n"
                            + "not found necessary encoder mime type: %s.", new Object[]{"audio/mp4a-latm"}));
            unsupported = true;
        } else {
            unsupported = false;
        }

        // A failed local check decides the status at once, with no cache lookup and nothing saved.
        if (unsupported) {
            status = SupportStatus.UNSUPPORTED;
        } else {
            long timestamp = preferenceStore.getLong("timestamp");
            // 86400000 ms is one day. A verdict saved 23 hours ago can be reused if everything
            // below still matches, while one saved 25 hours ago cannot. A stored 0 always forces a
            // refresh.
            boolean refresh = timestamp == 0L
                              || System.currentTimeMillis() - timestamp > 86400000L;

            if (!refresh) {
                int apiLevel = preferenceStore.getInt("android_api_level");
                // A change to any of API level, SDK version, model, device, GPU, framework,
                // validation policy or client ID invalidates the cached verdict.
                refresh = apiLevel == 0 || apiLevel != Build.VERSION.SDK_INT
                          || !isSameNonEmpty(preferenceStore.getString("niconico_sdk_version", ""),
                                    "1.08")
                          || !isSameNonEmpty(preferenceStore.getString("model_name", ""),
                                    Build.MODEL)
                          || !isSameNonEmpty(preferenceStore.getString("device_name", ""),
                                    Build.DEVICE)
                          || !isSameNonEmpty(preferenceStore.getString("gpu_name", ""),
                                    gpuName)
                          || !isSameNonEmpty(preferenceStore.getString("framework", ""),
                                    environment.getServerConfig().getFramework())
                          || !isSameNonEmpty(preferenceStore.getString("validation_policy", ""),
                                    environment.getServerConfig().getValidationPolicy())
                          || !isSameNonEmpty(preferenceStore.getString("client_id", ""),
                                    environment.getServerConfig().getClientConfig().getId());
            }

            // UNKNOWN makes the next validate ask the server; otherwise the stored code is used,
            // with UNKNOWN's code as the default when none is stored.
            status = refresh ? SupportStatus.UNKNOWN : SupportStatus.fromCode(
                    preferenceStore.getString("status", SupportStatus.UNKNOWN.getCode()));
        }
    }

    /**
     * Rebuilds the saved verdict, or returns null if either key is missing, so callers must handle
     * null.
     */
    private synchronized Publishability loadPublishability() {
        if (preferenceStore.contains("publishable")
            && preferenceStore.contains("camera_use_forbidden")) {
            return new PublishabilityResult(
                    preferenceStore.getBoolean("publishable", false),
                    preferenceStore.getBoolean("camera_use_forbidden", true));
        }
        return null;
    }

    /**
     * 放送機能の対応状況をバリデーションする。
     *
     * @param mainThreadHandler メインスレッドのハンドラ
     * @param listener バリデーション処理の結果を受け取るリスナー
     */
    public final void validate(final Handler mainThreadHandler,
                               final ValidatorListener listener) {
        // Without a GPU name, initialize has not run. The error is then reported at once on the
        // calling thread, not through the handler, so listener must be non-null here.
        if (gpuName == null) {
            final String message = "GPU name has not been set, which is required for handset validation."
                    + "This is mostly caused by: \n"
                    + "  * lack or failure of hook function call (typically other than Unity)\n"
                    + "  * inappropriate rendering settings\n"
                    + "  * unknown, unexpected or new behaviour of game engines\n";
            Logger.postReleaseError(message);
            listener.onValidationError(ApiError.ErrorCode.VALIDATE_LIVE_SUPPORT_NULL_GPU_NAME_ERROR);
        } else {
            new ValidationTask(mainThreadHandler, listener).execute();
        }
    }

    /**
     * カメラが使用不可かどうかを返す。
     *
     * @return 使用不可の場合はtrue
     */
    public final boolean isCameraUseForbidden() {
        // False when nothing has been saved yet; it reads the preferences twice.
        return loadPublishability() != null && loadPublishability().isForbidCameraUse();
    }

    /**
     * 端末の放送機能対応状況フラグを取得する。
     *
     * @return 端末ステータス
     */
    public final SupportStatus getStatus() {
        // Read without the lock; the value may change when setGpuName reruns initialize or when a
        // validation finishes.
        return status;
    }
}
