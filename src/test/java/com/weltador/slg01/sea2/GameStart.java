package com.weltador.slg01.sea2;

import com.standin.server.StandInServer;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.utils.NutsSharePrefence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.GameHost;

/**
 * Starts the game in its host here: the stand-in server, then MainGame under Robolectric
 * (onCreate -> NutsGameSDK.SDKInitialize -> init.do), and prints what came back.
 * Run: mvn -q test -Dtest=GameStart (the plain test run skips it: its name is no *Test).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        StandInServer server = GameHost.server("standard");
        MainGame game = GameHost.startInitialised();
        System.out.println("init.do asked with: " + server.requests("/SDKV2/init.do").get(0));
        System.out.println("init.do answered:   " + new NutsSharePrefence(game).loadString("NUTS_USER_BEAN"));
        System.out.println("access token:       " + SdkConfig.getToken());
        System.out.println("MainGame.s_IsLogSuccess = " + MainGame.s_IsLogSuccess + " (the game may log in)");
        server.stop();
    }
}
