package com.unity3d.player;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt
 * here. It has only the members the SDK's UnityWrapper reaches by reflection and the example
 * game's activity calls: the static UnitySendMessage, which records each message sent to a
 * GameObject and prints it, and pause, resume and quit, which have nothing to stop here. Like Unity's, it is the game's view and holds the
 * SurfaceView the game draws on, which the SDK looks for on screen.
 */
public class UnityPlayer extends FrameLayout {

    private static final List<String[]> MESSAGES = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        addView(new SurfaceView(context));
    }

    public static void UnitySendMessage(String gameObject, String method, String parameter) {
        synchronized (MESSAGES) {
            MESSAGES.add(new String[]{gameObject, method, parameter});
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + parameter + ")");
    }

    /** Messages received so far, oldest first, each as {gameObject, method, parameter}. */
    public static List<String[]> messages() {
        synchronized (MESSAGES) {
            return new ArrayList<>(MESSAGES);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Unity's quit shuts the player down; here it returns at once and the view stays.
     */
    public void quit() {
    }
}
