/*
 * Carries a snapshot of soft-keyboard input state into a UnityPlayer.c task whose a() passes it to
 * the player's native side, then signals a keyboard close when needed.
 */
package com.unity3d.player;

final class UnityPlayerClosure10 extends UnityPlayer.c {
    final UnityPlayer unityPlayer;
    final boolean clearInput;
    final String inputString;
    final int softInputStatus;

    UnityPlayerClosure10(UnityPlayer player, boolean clearInput, String inputString, int softInputStatus) {
        // UnityPlayer.c is an inner class, so this qualified super call binds the instance to the
        // given player.
        player.super();
        this.unityPlayer = player;
        this.clearInput = clearInput;
        this.inputString = inputString;
        this.softInputStatus = softInputStatus;
    }

    @Override
    public final void a() {
        // clearInput wins, so inputString is then ignored; with clearInput false and a null
        // string, no input call is made.
        if(this.clearInput) {
            UnityPlayer.access$5400(this.unityPlayer);
        } else if(this.inputString != null) {
            this.unityPlayer.nativeSetInputString(this.inputString);
        }

        // A status of 1 means the soft keyboard was closed
        if (this.softInputStatus == 1) {
            this.unityPlayer.nativeSoftInputClosed();
        }

    }
}
