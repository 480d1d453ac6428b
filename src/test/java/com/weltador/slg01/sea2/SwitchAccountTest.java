package com.weltador.slg01.sea2;

import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.fragment.NutsLoginFragment_En;
import com.weltario.play.support.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.ActivityResults;
import testsupport.Await;
import testsupport.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainGame.static_SdkLogout -> NutsGameSDK.switchAccount -> the login screen -> another account -> MainGame.SDKLogout. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Test
    public void switchingToAnotherAccountHandsTheGameItsTicket() throws Exception {
        StandInServer server = GameHost.server("lite");
        MainGame game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        Await.until(() -> MainGame.s_IsLoginWin);
        String guest = MainGame.s_GameSDKUID;

        MainGame.static_SdkLogout();
        NutsLoginActivity login = GameHost.next(game);
        assertTrue(GameHost.shown(login) instanceof NutsLoginFragment_En);
        assertNull(login.findViewById(ResourceHelper.getResourceId(login, "login_btn_login", "id")));
        assertTrue(GameHost.view(login, "design_close").isShown());
        GameHost.view(login, "login_btn_google").performClick();
        ShadowLooper.idleMainLooper();
        ActivityResults.relay(login);
        Await.until(() -> !guest.equals(MainGame.s_GameSDKUID));
        assertTrue(GameHost.nativeCalls().contains("J2CGetStringByType 2929 "));
        assertEquals("google", server.requests("/SDKV2/oauth.do").get(1).get("oauthSource"));
        assertNotEquals("", MainGame.s_GameSDKUID);
        assertTrue(login.isFinishing());
        server.stop();
    }
}
