/*
 * Bridges a Unity game to the NicoNico SDK on Android through one lazily created shared instance.
 * The constructor finds UnityPlayer's message and pause/resume methods by reflection.
 * initNicoNicoSdk must run before the rest: it stores the activity, initializes the SDK, reads the
 * UnityPlayer object out of the activity's fields, and builds the camera wrapper, the audio client
 * and the renderer hooks. The inner PublishWrapper and CameraWrapper forward calls to the SDK
 * publisher and camera. They turn enums into integer indexes for Unity and scale coordinates
 * between Unity's design resolution and the size of the largest SurfaceView. Those sizes are
 * shared fields, refreshed by onScreenSizeChange, which also runs before publishing starts or
 * restarts.
 */
package jp.solveren.android.sdk.bindings.unity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoCamera;
import jp.solveren.android.sdk.NicoNicoComment;
import jp.solveren.android.sdk.NicoNicoFeatures;
import jp.solveren.android.sdk.NicoNicoPublisher;
import jp.solveren.android.sdk.NicoNicoUser;
import jp.solveren.android.sdk.NicoSolveRenCompositionLayout;
import jp.solveren.android.sdk.NicoSolveRenCompositionLayoutPattern;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoCommentJSONConverter;
import jp.solveren.android.sdk.bindings.unity.JSONConverter.NicoNicoUserJSONConverter;
import jp.solveren.android.sdk.infrastructure.AndroidLogger;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.NativeUtil;
import jp.solveren.android.sdk.infrastructure.audio.AudioSystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityWrapper {
    static final String TAG = UnityWrapper.class.getSimpleName();

    /**
     * Monitor used only while creating the shared instance in getSharedInstance.
     */
    private static final Object lock = new Object();
    private static UnityWrapper instance;

    /**
     * Set in initNicoNicoSdk from the activity's UnityPlayer-typed field. It stays null if no such
     * field is found, and then pauseUnity and resumeUnity fail and only log.
     */
    Object unityPlayer;
    Method pauseMethod;
    Method resumeMethod;

    private Activity activity;
    private CameraWrapper cameraWrapper;
    PublishWrapper publishWrapper;
    private AudioListenerClient audioListenerClient;
    private FMODAudioClient fmodAudioClient;
    private UnityRendererHooks rendererHooks;

    /**
     * The design size is Unity's logical resolution; the surface size is the measured SurfaceView
     * size. Their ratio drives every coordinate conversion in both wrappers. While a surface size
     * is still zero (for example, the view has not been laid out yet), the float divisions produce
     * infinity or NaN instead of throwing.
     */
    private int designWidth;
    private int designHeight;
    private int surfaceWidth;
    private int surfaceHeight;

    private Method sendMessageMethod;

    /**
     * Looks up the methods by name on the UnityPlayer class. If the class or a method is missing,
     * the exception is logged and the Method fields that were not yet assigned stay null:
     * sendUnityMessage then does nothing, and pause/resume fail inside their own catch blocks.
     */
    private UnityWrapper() {
        // UnityPlayer取得
        try {
            final Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");

            // UnityPlayerのメソッドを取得する
            sendMessageMethod = unityPlayerClass.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            pauseMethod = unityPlayerClass.getDeclaredMethod("pause");
            resumeMethod = unityPlayerClass.getDeclaredMethod("resume");
        }
        catch (Exception e) {
            Logger.e(TAG, "Failed to get UnityPlayer : " + e.getLocalizedMessage());
        }

    }

    /**
     * A null parameter is replaced with an empty string before the call. The method is invoked
     * with a null receiver, which reflection accepts only for a static method. Any reflective
     * failure is logged and swallowed, so callers never see an exception.
     */
    final void sendUnityMessage(String gameObjectName, String methodName, String parameter) {
        if (parameter == null) parameter = "";

        if (sendMessageMethod != null) {
            try {
                sendMessageMethod.invoke(null, gameObjectName, methodName, parameter);
            }
            catch (Exception e) {
                Logger.e(TAG, "UnitySendMessage failed : " + e.getLocalizedMessage());
            }
        }
    }

    void sendUnityMessage(String gameObjectName, String methodName) {
        sendUnityMessage(gameObjectName, methodName, "");
    }

    /**
     * If either pauseMethod or unityPlayer is null, invoke throws, and the catch block logs the
     * error instead of letting it reach Unity.
     */
    void pauseUnity() {
        try {
            pauseMethod.invoke(unityPlayer);
        }
        catch (Exception e) {
            Logger.e(TAG, "failed to pause unity : " + e.getLocalizedMessage());
        }
    }

    void resumeUnity() {
        try {
            resumeMethod.invoke(unityPlayer);
        }
        catch (Exception e) {
            Logger.e(TAG, "failed to resume unity : " + e.getLocalizedMessage());
        }
    }

    /**
     * Double-checked creation: the null test is repeated under the lock so that two threads racing
     * here construct only one wrapper.
     */
    public static UnityWrapper getSharedInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UnityWrapper();
                }
            }
        }
        return instance;
    }

    public void authenticate() {
        // The result of authentication is delivered asynchronously to a listener that holds this
        // wrapper, not returned from this call.
        NicoNico.getSharedInstance().authenticateWithCompletionHandler(new UnityAuthenticationListener(this));
    }

    public void destroySession() {
        NicoNico.getSharedInstance().destroySession();
    }

    public CameraWrapper getCameraWrapper() {
        return cameraWrapper;
    }

    public String getCurrentUser() {
        final NicoNicoUser user = NicoNico.getSharedInstance().getCurrentUser();
        // Encodes the signed-in user as a JSON object string, or returns null when the SDK reports
        // no current user.
        return (user != null) ? new NicoNicoUserJSONConverter().encodeObject(user).toString() : null;
    }

    public int getFramesPerSecond() {
        // Always 0; no frame rate is tracked at this level (see CameraWrapper for the camera's
        // rate).
        return 0;
    }

    public int getNumberOfRequiredAudioSamples(float duration) {
        // Returns 0 when no audio listener client exists, which is the case when initNicoNicoSdk
        // chose FMOD or set up no audio client.
        return (audioListenerClient != null) ? audioListenerClient.getNumberOfRequiredAudioSamples(duration) : 0;
    }

    public PublishWrapper getPublishWrapper() {
        return publishWrapper;
    }

    public class PublishWrapper {
        private NicoNicoPublisher nicoPublisher;
        /**
         * Exposes the enclosing wrapper to code that holds only a PublishWrapper.
         */
        final UnityWrapper unityWrapper = UnityWrapper.this;

        PublishWrapper(NicoNicoPublisher nicoPublisher) {
            this.nicoPublisher = nicoPublisher;
        }

        /**
         * Maps the publisher's mode to Unity indexes: Off 0, CameraOnly 1, MicrophoneOnly 2, Both
         * 3. Any other value also yields 0. These indexes match those accepted by setCameraMode.
         */
        public int getCameraMode() {
            int index;
            switch (nicoPublisher.getCameraMode()) {
                case CameraOnly:
                    index = 1;
                    break;
                case MicrophoneOnly:
                    index = 2;
                    break;
                case Both:
                    index = 3;
                    break;
                case Off:
                default:
                    index = 0;
            }
            return index;
        }

        /**
         * Converts the publisher's surface-pixel rectangle into design coordinates, rounding by
         * adding 0.5 before truncating. For example, with surface width 1080 and design width 720,
         * left 540 becomes 540/1080*720 = 360, then 360.5, then 360. The Rect returned by the
         * publisher is modified in place.
         */
        public Rect getCommentStageRect() {
            Rect commentStageRect = nicoPublisher.getCommentStageRect();
            commentStageRect.left = (int) ((float)commentStageRect.left / surfaceWidth * designWidth + 0.5);
            commentStageRect.right = (int) ((float)commentStageRect.right / surfaceWidth * designWidth + 0.5);
            commentStageRect.top = (int) ((float)commentStageRect.top / surfaceHeight * designHeight + 0.5);
            commentStageRect.bottom = (int) ((float)commentStageRect.bottom / surfaceHeight * designHeight + 0.5);

            return commentStageRect;
        }

        public float getElapsedTime() {
            // The publisher reports milliseconds; Unity gets seconds, for example 1500 becomes
            // 1.5f.
            return nicoPublisher.getElapsedTime() / 1000.0f;
        }

        /**
         * Each comment is encoded as its own JSON object inside a JSON array string; an empty list
         * yields "[]".
         */
        public String getLatestComments() {
            final List<NicoNicoComment> latestComments = nicoPublisher.getLatestComments();

            JSONArray jsonArray = new JSONArray();
            for (NicoNicoComment comment : latestComments) {
                jsonArray.put(new NicoNicoCommentJSONConverter().encodeObject(comment));
            }

            return jsonArray.toString();
        }

        public float getLiveAudioVolume() {
            return nicoPublisher.getLiveAudioVolume();
        }

        public float getMicrophoneGain() {
            return nicoPublisher.getMicrophoneGain();
        }

        /**
         * Maps quality to indexes: Worst 0, Worse 1, Medium 2, Better 3, Best 4. The default
         * shares the Medium branch, so any unrecognized value also reports 2.
         */
        public int getQuality() {
            int index;
            switch (nicoPublisher.getQuality()) {
                case QualityBest:
                    index = 4;
                    break;
                case QualityBetter:
                    index = 3;
                    break;
                case QualityMedium:
                default:
                    index = 2;
                    break;
                case QualityWorse:
                    index = 1;
                    break;
                case QualityWorst:
                    index = 0;
            }
            return index;
        }

        public float getRemainingTime() {
            return nicoPublisher.getRemainingTime() / 1000.0f;
        }

        public boolean isCommentVisible() {
            return nicoPublisher.isCommentVisible();
        }

        public boolean isPaused() {
            return nicoPublisher.isPaused();
        }

        public boolean isPublishing() {
            return nicoPublisher.isPublishing();
        }

        public boolean pausePublishing() {
            return nicoPublisher.pausePublishing();
        }

        public void postBroadcasterComment(String commentText) {
            nicoPublisher.postBroadcasterCommentText(commentText, new PublishCommentHandler(this));
        }

        public boolean restartPublishing() {
            // Re-measures the surface with the current design size before restarting, so later
            // coordinate conversions use the present view size.
            onScreenSizeChange(designWidth, designHeight);
            return nicoPublisher.restartPublishing();
        }

        /**
         * Indexes outside 0 to 3 are ignored and leave the current mode unchanged.
         */
        public void setCameraMode(int index) {
            switch (index) {
                case 0:
                    nicoPublisher.setCameraMode(NicoNicoPublisher.NicoNicoPublisherCameraMode.Off);
                    break;
                case 1:
                    nicoPublisher.setCameraMode(NicoNicoPublisher.NicoNicoPublisherCameraMode.CameraOnly);
                    break;
                case 2:
                    nicoPublisher.setCameraMode(NicoNicoPublisher.NicoNicoPublisherCameraMode.MicrophoneOnly);
                    break;
                case 3:
                    nicoPublisher.setCameraMode(NicoNicoPublisher.NicoNicoPublisherCameraMode.Both);
                    break;
            }
        }

        /**
         * Inverse of getCommentStageRect: scales design coordinates to surface pixels. For
         * example, with design width 720 and surface width 1080, left 360 becomes 360/720*1080 =
         * 540, then 540.5, then 540.
         */
        public void setCommentStageRect(int left, int top, int right, int bottom) {
            left = (int)((float) left / designWidth * surfaceWidth + 0.5);
            top = (int)((float) top / designHeight * surfaceHeight + 0.5);
            right = (int)((float) right / designWidth * surfaceWidth + 0.5);
            bottom = (int)((float) bottom / designHeight * surfaceHeight + 0.5);

            nicoPublisher.setCommentStageRect(left, top, right, bottom);
        }

        public void setCommentVisible(boolean commentVisible) {
            nicoPublisher.setCommentVisible(commentVisible);
        }

        public void setLiveAudioVolume(float gain) {
            nicoPublisher.setLiveAudioVolume(gain);
        }

        public void setMicrophoneGain(float gain) {
            nicoPublisher.setMicrophoneGain(gain);
        }

        /**
         * Indexes outside 0 to 4 are ignored and leave the current quality unchanged.
         */
        public void setQuality(int index) {
            switch (index) {
                case 0:
                    nicoPublisher.setQuality(NicoNicoPublisher.NicoNicoPublisherQuality.QualityWorst);
                    break;
                case 1:
                    nicoPublisher.setQuality(NicoNicoPublisher.NicoNicoPublisherQuality.QualityWorse);
                    break;
                case 2:
                    nicoPublisher.setQuality(NicoNicoPublisher.NicoNicoPublisherQuality.QualityMedium);
                    break;
                case 3:
                    nicoPublisher.setQuality(NicoNicoPublisher.NicoNicoPublisherQuality.QualityBetter);
                    break;
                case  4:
                    nicoPublisher.setQuality(NicoNicoPublisher.NicoNicoPublisherQuality.QualityBest);
                    break;
            }
        }

        /**
         * Passing enable=false clears the layout by setting null. Position 0 and any unknown index
         * pick PortraitCenter; 1 picks LandscapeTopLeft. The texture id is passed through as
         * given.
         */
        public void setVideoCompositionLayout(boolean enable, int positionIndex, int backgroundImageTextureId, boolean enableBackgroundImageAnimation, boolean flipY) {
            if (!enable) {
                nicoPublisher.setVideoCompositionLayout(null);
            }
            else {
                final NicoSolveRenCompositionLayoutPattern layoutPattern;
                switch (positionIndex) {
                    case 0:
                        layoutPattern = NicoSolveRenCompositionLayoutPattern.PortraitCenter;
                        break;
                    case 1:
                        layoutPattern = NicoSolveRenCompositionLayoutPattern.LandscapeTopLeft;
                        break;
                    default:
                        layoutPattern = NicoSolveRenCompositionLayoutPattern.PortraitCenter;
                        break;
                }
                NicoSolveRenCompositionLayout layout = new NicoSolveRenCompositionLayout(layoutPattern, backgroundImageTextureId);
                layout.setEnableBackgroundImageAnimation(enableBackgroundImageAnimation);
                layout.setFlipY(flipY);

                nicoPublisher.setVideoCompositionLayout(layout);
            }
        }

        public boolean startPublishing() {
            // Refreshes the design and surface sizes before starting, for the same reason as
            // restartPublishing.
            onScreenSizeChange(designWidth, designHeight);

            return nicoPublisher.startPublishing();
        }

        public boolean stopPublishing() {
            return nicoPublisher.stopPublishing();
        }

    }

    public class CameraWrapper {

        private NicoNicoCamera nicoCamera;

        public CameraWrapper(NicoNicoCamera nicoCamera) {
            this.nicoCamera = nicoCamera;
        }

        public int getFramesPerSecond() {
            return nicoCamera.getFramesPerSecond();
        }

        public float getMicrophoneGain() {
        	return nicoCamera.getMicrophoneGain();
        }
        
        public int getPreviewBorderColor() {
            return nicoCamera.getPreviewBorderColor();
        }

        public float getPreviewBorderWidth() {
            // Converts surface pixels to design units using the width ratio. The divisions are
            // float, so nothing is rounded.
            return nicoCamera.getPreviewBorderWidth() / surfaceWidth * designWidth;
        }

        public int getPreviewGravity() {
            int index;
            switch (nicoCamera.getPreviewGravity()) {
                case TopLeft:
                    index = 0;
                    break;
                case TopRight:
                    index = 1;
                    break;
                case BottomLeft:
                    index = 2;
                    break;
                case BottomRight:
                    index = 3;
                    break;
                default:
                    index = 0;
            }

            return index;
        }

        /**
         * Scaled by the height ratio; the width, border width and margin use the width ratio.
         */
        public float getPreviewHeight() {
            return nicoCamera.getPreviewHeight() / surfaceHeight * designHeight;
        }

        public float getPreviewMargin() {
            return nicoCamera.getPreviewMargin() / surfaceWidth * designWidth;
        }

        public float getPreviewPositionX() {
            float positionX = nicoCamera.getPreviewPositionX();
            // -Float.MAX_VALUE is passed through unscaled in both directions, so this marker value
            // keeps its exact value across the conversion.
            if (positionX != -Float.MAX_VALUE) {
                positionX = positionX / surfaceWidth * designWidth;
            }
            return positionX;
        }

        public float getPreviewPositionY() {
            float positionY = nicoCamera.getPreviewPositionY();
            if (positionY != -Float.MAX_VALUE) {
                positionY = positionY / surfaceHeight * designHeight;
            }
            return positionY;
        }

        public float getPreviewWidth() {
            return nicoCamera.getPreviewWidth() / surfaceWidth * designWidth;
        }

        public boolean isAudioOnly() {
            // Always false; setAudioOnly below ignores its argument.
            return false;
        }

        public boolean isAudioRecordingSupported() {
        	return nicoCamera.isAudioRecordingSupported();
        }
        
        public boolean isPreviewVisible() {
            return nicoCamera.isPreviewVisible();
        }

        public boolean isRunning() {
            return nicoCamera.isRunning();
        }

        public boolean isVideoRecordingSupported() {
        	return nicoCamera.isVideoRecordingSupported();
        }
        
        public void setAudioOnly(boolean enable) {

        }

        public void setFramesPerSecond(int framesPerSecond) {
            nicoCamera.setFramesPerSecond(framesPerSecond);
        }

        public void setMicrophoneGain(float gain) {
        	nicoCamera.setMicrophoneGain(gain);
        }

        public void setPreviewBorderColor(int r, int g, int b, int a) {
            // The four colour components are forwarded unchanged, without any scaling.
            nicoCamera.setPreviewBorderColor(r, g, b, a);
        }

        public void setPreviewBorderWidth(float borderWidth) {
            nicoCamera.setPreviewBorderWidth(borderWidth / designWidth * surfaceWidth);
        }

        /**
         * Unity indexes 0 to 3 map to TopLeft, TopRight, BottomLeft and BottomRight, matching
         * getPreviewGravity. Any other index falls back to TopLeft.
         */
        public void setPreviewGravity(int index) {
            NicoNicoCamera.OverlapPreviewGravity gravity;
            switch (index) {
                case 0:
                    gravity = NicoNicoCamera.OverlapPreviewGravity.TopLeft;
                    break;
                case 1:
                    gravity = NicoNicoCamera.OverlapPreviewGravity.TopRight;
                    break;
                case 2:
                    gravity = NicoNicoCamera.OverlapPreviewGravity.BottomLeft;
                    break;
                case 3:
                    gravity = NicoNicoCamera.OverlapPreviewGravity.BottomRight;
                    break;
                default:
                    gravity = NicoNicoCamera.OverlapPreviewGravity.TopLeft;
                    break;
            }

            nicoCamera.setPreviewGravity(gravity);
        }

        public void setPreviewHeight(float previewHeight) {
            nicoCamera.setPreviewHeight(previewHeight / designHeight * surfaceHeight);
        }

        public void setPreviewMargin(float previewMargin) {
            nicoCamera.setPreviewMargin(previewMargin / designWidth * surfaceWidth);
        }

        public void setPreviewPositionX(float previewPositionX) {
            if (previewPositionX == -Float.MAX_VALUE) {
                nicoCamera.setPreviewPositionX(-Float.MAX_VALUE);
            }
            else {
                nicoCamera.setPreviewPositionX(previewPositionX / designWidth * surfaceWidth);
            }
        }

        public void setPreviewPositionY(float previewPositionY) {
            if (previewPositionY == -Float.MAX_VALUE) {
                nicoCamera.setPreviewPositionY(-Float.MAX_VALUE);
            }
            else {
                nicoCamera.setPreviewPositionY(previewPositionY / designHeight * surfaceHeight);
            }

        }

        public void setPreviewVisible(boolean visible) {
            nicoCamera.setPreviewVisible(visible);
        }

        public void setPreviewWidth(float previewWidth) {
            // Design units are converted to surface pixels using the width ratio, the inverse of
            // getPreviewWidth.
            nicoCamera.setPreviewWidth(previewWidth / designWidth * surfaceWidth);
        }
    }

    public boolean isChildViewVisible() {
        return NicoNico.getSharedInstance().isChildViewVisible();
    }

    public boolean isViewVisible() {
        return NicoNico.getSharedInstance().isViewVisible();
    }

    public void onEndDraw() {
        if (rendererHooks != null) {
            rendererHooks.onEndDraw();
        }
    }

    public void onPause() {
        if (rendererHooks != null) {
        	rendererHooks.onPause();
        }
    }

    /**
     * Does nothing, unlike onPause, which forwards to the renderer hooks.
     */
    public void onResume() {

    }

    /**
     * Stores the design size, then measures the largest SurfaceView; with no surface, the surface
     * size equals the design size, giving a ratio of 1. The renderer hooks receive the final
     * values.
     */
    public void onScreenSizeChange(int designWidth, int designHeight) {
        // デザイン解像度を設定
        this.designWidth = designWidth;
        this.designHeight = designHeight;

        // サーフェス解像度を設定
        // UNITYのデザイン解像度とサーフェス解像度の差を利用して各座標の変換を行う
        SurfaceView mainSurfaceView = getSurfaceView();
        if (mainSurfaceView != null) {
            surfaceWidth = mainSurfaceView.getWidth();
            surfaceHeight = mainSurfaceView.getHeight();
        }
        else {
            surfaceWidth = designWidth;
            surfaceHeight = designHeight;
        }

        // 幅か高さのどちらかが一致する場合は、デザイン解像度をサーフェス解像度に合わせる
        if (designWidth == surfaceWidth || designHeight == surfaceHeight) {
            designWidth = surfaceWidth;
        	this.designWidth = surfaceWidth;
        	designHeight = surfaceHeight;
        	this.designHeight = surfaceHeight;
        }

        if (rendererHooks != null) {
        	rendererHooks.onScreenSizeChange(designWidth, designHeight, surfaceWidth, surfaceHeight);
        }
    }

    public void onUpdateAudioData(float[] leftData, float[] rightData) {
        // Audio is forwarded only when initNicoNicoSdk created a listener client; otherwise it is
        // dropped.
        if (audioListenerClient != null) {
            audioListenerClient.onUpdateAudioData(leftData, rightData);
        }
    }

    /**
     * Does nothing; the camera's frame rate is set through CameraWrapper.
     */
    public void setFramesPerSecond(int framesPerSecond) {

    }

    public boolean showPublishMenu() {
        return NicoNico.getSharedInstance().showPublishMenu();
    }

    /**
     * Expects a JSON object with the string keys title and description and a string array
     * uneditableTags, for example {"title":"a","description":"b","uneditableTags":["x"]}.
     * Malformed JSON or a missing key is logged at debug level, and false is returned.
     */
    public boolean showPublishView(String jsonString) {
        boolean succeeded = false;

        try {
            final JSONObject jsonObject = new JSONObject(jsonString);
            final String title = jsonObject.getString("title");
            final String description = jsonObject.getString("description");

            // 編集不可タグをJSONから取得する
            List<String> uneditableTags = new ArrayList<String>();
            JSONArray uneditableTagsArray = jsonObject.getJSONArray("uneditableTags");
            for (int i = 0; i < uneditableTagsArray.length(); i++) {
                uneditableTags.add(uneditableTagsArray.getString(i));
            }

            succeeded = NicoNico.getSharedInstance().showPublishViewWithTitle(title, description, uneditableTags);
        }
        catch (JSONException e) {
            Logger.d(TAG, e.getLocalizedMessage());
        }
        return succeeded;
    }

    /**
     * Breadth-first walk from the activity's content view that returns the SurfaceView with the
     * strictly largest area. On equal areas, the first one reached wins, and views with zero area
     * are never chosen. Returns null when no activity is set or no SurfaceView is found.
     */
    public SurfaceView getSurfaceView() {
        SurfaceView result = null;

        if (activity != null) {
            Queue<View> viewQueue = new ArrayDeque<View>();

            View decorView = activity.getWindow().getDecorView();
            View rootView = decorView.findViewById(android.R.id.content);

            viewQueue.add(rootView);

            int maxArea = 0;
            while (viewQueue.size() > 0) {
                View v = viewQueue.poll();
                if (v instanceof SurfaceView && (v.getWidth() * v.getHeight()) > maxArea) {
                    result = (SurfaceView)v;
                    maxArea = v.getWidth() * v.getHeight();
                }

                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup)v;
                    for (int idx = 0; idx < vg.getChildCount(); ++idx) {
                        viewQueue.add(vg.getChildAt(idx));
                    }
                }
            }
        }

        return result;
    }

    public String getVersion() {
        final NicoNico nicoNico = NicoNico.getSharedInstance();
        // The version is read from a static method on the SDK class.
        return NicoNico.getVersion();
    }

    /**
     * The order matters: the SDK is initialized and its listener set before reflection runs. If
     * reflection throws, the method returns early, and the camera wrapper, audio client and
     * renderer hooks are never created. A missing field alone does not stop it.
     */
    public void initNicoNicoSdk(Activity activity, String clientId, String clientSecret, NicoNico.ConfigurationMode configurationMode, String enabledFeatures, String unityVersion, int designWidth, int designHeight, int audioBufferLength, int audioChannels) {
        AndroidLogger.initialize();
        Logger.i(TAG, "Initialize niconico");
        final NicoNicoFeatures features = UnityNicoNicoFeatures.createFeatures(enabledFeatures);
        this.activity = activity;
        NicoNico.initialize(activity, clientId, clientSecret, features);

        final NicoNico nicoNico = NicoNico.getSharedInstance();
        nicoNico.setConfigurationMode(configurationMode);
        nicoNico.setEventListener(new UnityPublishEventListener(this));

        // UnityActivityからUnityPlayerクラスのインスタンスを取得する
        try {
            Class<? extends Object> activityClass = activity.getClass();
            Logger.d(TAG, "ActivityClass Name = " + activityClass.getName());

            java.lang.reflect.Field unityPlayerField = null;
            // getDeclaredFields covers only fields declared on the activity's own class, not
            // inherited ones. The first field typed UnityPlayer is used.
            for(Field field : activityClass.getDeclaredFields()) {
                if(field.getType().getName().equals("com.unity3d.player.UnityPlayer")) {
                    unityPlayerField = field;
                    break;
                }
            }

            if(unityPlayerField != null) {
                // Needed to read the field when it is private.
                unityPlayerField.setAccessible(true);
                unityPlayer = unityPlayerField.get(activity);

                if(unityPlayer != null) {
                    Logger.d(TAG, "success get unityplayer");
                } else {
                    Logger.d(TAG, "failed get unityplayer");
                }

            } else {
                Logger.d(TAG, "failed get UnityPlayer Field");
            }
        }
        catch (Exception e) {
            Logger.d(TAG, "failed get unityplayer : " + e.getLocalizedMessage());
            return;
        }

        NativeUtil.initialize();

        cameraWrapper = new CameraWrapper(nicoNico.getCamera());

        // Both values zero selects FMOD, and both positive selects the listener client. Any mixed
        // combination creates neither, leaving audio calls as no-ops.
        if (audioBufferLength == 0 && audioChannels == 0) {
            this.fmodAudioClient = AudioSystem.createFMODAudioClient();
            this.fmodAudioClient.setup();
        } else if (audioBufferLength > 0 && audioChannels > 0) {
            this.audioListenerClient = AudioSystem.createAudioListenerClient();
            this.audioListenerClient.setup(audioBufferLength, audioChannels);
        }

        // Sets the sizes as onScreenSizeChange does, but without the matching-axis adjustment,
        // because the hooks do not exist yet.
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        SurfaceView mainSurfaceView = getSurfaceView();
        if (mainSurfaceView != null) {
            surfaceWidth = mainSurfaceView.getWidth();
            surfaceHeight = mainSurfaceView.getHeight();
        }
        else {
            surfaceWidth = designWidth;
            surfaceHeight = designHeight;
        }

        // unityVersion is parsed as a single float: "5.6" gives 5.6f. A string that is not one
        // decimal number throws NumberFormatException here, which this method does not catch,
        // after the SDK has already been initialized.
        rendererHooks = new UnityRendererHooks(activity, Float.parseFloat(unityVersion), designWidth, designHeight, surfaceWidth, surfaceHeight);
        rendererHooks.setup();
    }
}
