package com.unity3d.player;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: it keeps the soft keyboard's
 * input and whether the keyboard was reported closed.
 */
public class UnityPlayer {
    String m_inputString;
    boolean m_softInputClosed;

    // Work that the engine runs on its thread
    abstract class c implements Runnable {
        public abstract void a();

        @Override
        public final void run() {
            a();
        }
    }

    static void access$5400(UnityPlayer player) {
        player.m_inputString = "";
    }

    void nativeSetInputString(String inputString) {
        m_inputString = inputString;
    }

    void nativeSoftInputClosed() {
        m_softInputClosed = true;
    }
}
