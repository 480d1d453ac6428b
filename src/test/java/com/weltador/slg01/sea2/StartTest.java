package com.weltador.slg01.sea2;

import com.standin.server.StandInServer;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.StringResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import testsupport.Await;
import testsupport.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher builds MainGame: onCreate -> NutsGameSDK.SDKInitialize -> init.do. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theGameStartsAndTheSdkInitialises() {
        StandInServer server = GameHost.server("standard");
        GameHost.startInitialised();
        Map<String, String> init = server.requests("/SDKV2/init.do").get(0);
        assertEquals(StandInServer.APP_ID, init.get("clientID"));
        assertEquals(StandInServer.md5(StandInServer.APP_ID + init.get("time") + StandInServer.APP_KEY), init.get("mac"));
        assertTrue(NutsConstant.loginWithEN);
        server.stop();
    }

    @Test
    public void theSdkAlsoInitialisesFromTheApplicationContext() {
        StandInServer server = GameHost.server("standard");
        GameHost.startInitialised();
        NutsGameSDK.SDKInitialize(RuntimeEnvironment.getApplication(), StandInServer.APP_ID, StandInServer.APP_KEY, "en");
        Await.until(() -> server.requests("/SDKV2/init.do").size() == 2);
        server.stop();
    }

    @Test
    public void withTheServerUnreachableInitFailsAndTheGameDoesNotLogIn() {
        StandInServer server = GameHost.server("standard");
        server.stop();
        MainGame game = GameHost.startGame();
        Await.until(() -> StringResources.getInstance().getString("sdk_initial_error").equals(GameHost.lastToast()));
        assertFalse(MainGame.s_IsLogSuccess);

        MainGame.static_SdkLogin();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(MainGame.s_IsLoginWin);
    }

    @Test
    public void sdkGetStringAnswersUidAndSessionAfterALoginAndNothingBefore() {
        StandInServer server = GameHost.server("lite");
        GameHost.startInitialised();
        assertEquals("", new String(MainGame.static_SdkGetString()));
        MainGame.static_SdkLogin();
        Await.until(() -> MainGame.s_IsLoginWin);
        assertEquals(MainGame.s_GameSDKUID + "|" + MainGame.s_GameSessionID, new String(MainGame.static_SdkGetString()));
        assertTrue(MainGame.s_GameSDKUID.length() > 0);
        server.stop();
    }
}
