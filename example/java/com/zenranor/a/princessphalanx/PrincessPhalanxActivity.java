package com.zenranor.a.princessphalanx;

import android.app.Activity;
import android.os.Bundle;

import com.calsavan.billing.core.LogUtil;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import jp.solveren.android.sdk.NicoNico;
import jp.solveren.android.sdk.NicoNicoEventListener;
import jp.solveren.android.sdk.NicoNicoSoundPool;
import jp.solveren.android.sdk.bindings.unity.ResourceFixer;
import jp.solveren.android.sdk.bindings.unity.ResourceFixerException;
import jp.solveren.android.sdk.bindings.unity.UnityWrapper;

/**
 * The example game: a Unity-style activity, as a Unity game's player activity is. It holds the
 * UnityPlayer, initializes the SDK through the Unity binding with the game's features, prints
 * every SDK event before the binding sends it on to the "NicoNico" GameObject, and calls the
 * public API as the game's scripts would.
 */
public class PrincessPhalanxActivity extends Activity {

    /** The game's client, registered with the video service. */
    static final String CLIENT_ID = "example-client";
    /**
     * Passed together with CLIENT_ID to initNicoNicoSdk.
     */
    static final String CLIENT_SECRET = "example-secret";

    /** The game's features, as the Unity plug-in hands them over (JSON). */
    static final String FEATURES = "{\"AvailableServices\":1,\"MaxCapacityForLiveComments\":50,"
            + "\"EnableShareTwitter\":true,\"TwitterClientId\":\"example-consumer\","
            + "\"TwitterClientSecret\":\"example-consumer-secret\","
            + "\"EnableRenderingCommentsForPublish\":true,\"ShouldGenerateDummyCommentsForPublishing\":false,"
            + "\"PermittedRecordingCameraForPublishing\":true,\"LiveSupportValidationPolicy\":1,"
            + "\"FrameworkType\":\"unity\"}";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UnityPlayer is the whole content view. Resume, pause and quit are forwarded to it
        // below.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Enabled before the first LogUtil call so that "game started" is logged; ExampleStart
        // reads this line back.
        LogUtil.SetMsgEnable(true);
        LogUtil.d("PrincessPhalanx", "game started");
        // A failure is printed and startup goes on with the ids as they are.
        try {
            // A Unity build renumbers the SDK's resources; the game fixes its R ids at start.
            ResourceFixer.fixResourceIds(this);
        } catch (ResourceFixerException e) {
            System.out.println("resource ids not fixed: " + e.getMessage());
        }

        System.out.println("NicoNico SDK " + NicoNico.getVersion() + ", device supported: " + NicoNico.isEnabled());
        // On an unsupported device the SDK is never initialized and the listener is not wrapped.
        if (!NicoNico.isEnabled()) {
            return;
        }
        UnityWrapper.getSharedInstance().initNicoNicoSdk(this, CLIENT_ID, CLIENT_SECRET,
                NicoNico.ConfigurationMode.Debug, FEATURES, "2019.4", 1280, 720, 1024, 2);
        NicoNico nicoNico = NicoNico.getSharedInstance();
        // Must follow initNicoNicoSdk. It wraps the listener found there, so events still reach
        // Unity after being printed.
        nicoNico.setEventListener(printing(nicoNico.getEventListener()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is quit before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    /** The game's "go live" button, as its C# script calls the Unity binding. */
    void onLiveButton() {
        UnityWrapper unity = UnityWrapper.getSharedInstance();
        // Without a user this opens the login panel. A logged-in user gets the publish view with
        // the program's title, description and fixed tag.
        if (unity.getCurrentUser() == null) {
            unity.authenticate();
        } else {
            unity.showPublishView("{\"title\":\"Princess Phalanx\",\"description\":\"Stage 1\","
                    + "\"uneditableTags\":[\"princessphalanx\"]}");
        }
    }

    /** The game's pause button: the in-broadcast menu. */
    void onMenuButton() {
        System.out.println("showPublishMenu: " + UnityWrapper.getSharedInstance().showPublishMenu());
    }

    /** A sound effect through the SDK's sound pool, so that it goes out with the broadcast. */
    void playSound(String path) {
        // A new pool on every call. The sound is played from the load listener, after loading
        // completes.
        NicoNicoSoundPool pool = new NicoNicoSoundPool(this, 4);
        pool.setOnLoadCompleteListener((p, sound, status) ->
                System.out.println("sound " + path + " loaded (" + status + "), stream " + p.play(sound, 1f, 1f, 1, 0, 1f)));
        pool.load(path);
    }

    /** The end of each frame the game draws, where the Unity plug-in hands over to the SDK. */
    void renderFrame() {
        UnityWrapper unity = UnityWrapper.getSharedInstance();
        unity.onEndDraw();
        // The music the game's AudioListener heard during the frame.
        float[] music = new float[unity.getNumberOfRequiredAudioSamples(1 / 60f)];
        Arrays.fill(music, 0.1f);
        unity.onUpdateAudioData(music, music);
    }

    /** The game's broadcast controls; set once the SDK is ready for publishing. */
    UnityWrapper.PublishWrapper publisher() {
        return UnityWrapper.getSharedInstance().getPublishWrapper();
    }

    /** Prints each event, then hands it to the Unity binding's listener. */
    private static NicoNicoEventListener printing(NicoNicoEventListener unity) {
        InvocationHandler handler = (proxy, method, args) -> {
            System.out.println("event " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            // args is null for methods with no arguments, which Method.invoke accepts. An
            // exception from the listener comes out of the proxy wrapped as an
            // UndeclaredThrowableException.
            return method.invoke(unity, args);
        };
        // Only NicoNicoEventListener is proxied, so every method of it is printed and forwarded.
        return (NicoNicoEventListener) Proxy.newProxyInstance(NicoNicoEventListener.class.getClassLoader(),
                new Class<?>[]{NicoNicoEventListener.class}, handler);
    }
}
