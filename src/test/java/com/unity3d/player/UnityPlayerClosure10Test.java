/*
 * Runs UnityPlayerClosure10 on one player. A string becomes the input, a null leaves the input as
 * it was, and with the flag true the input becomes empty despite "ignored" and the keyboard is
 * marked closed.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnityPlayerClosure10Test {

    @Test
    public void theSoftKeyboardResultReachesThePlayer() {
        UnityPlayer player = new UnityPlayer();

        new UnityPlayerClosure10(player, false, "dragon", 0).run();
        assertEquals("dragon", player.m_inputString);
        assertFalse(player.m_softInputClosed);

        new UnityPlayerClosure10(player, false, null, 0).run();
        assertEquals("dragon", player.m_inputString);

        new UnityPlayerClosure10(player, true, "ignored", 1).run();
        assertEquals("", player.m_inputString);
        assertTrue(player.m_softInputClosed);
    }
}
