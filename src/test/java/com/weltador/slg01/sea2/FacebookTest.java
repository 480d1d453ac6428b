package com.weltador.slg01.sea2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsFacebookActivity;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.support.NutsGameSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testsupport.Await;
import testsupport.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NutsGameSDK.getFacebookSupport -> NutsFaceBookSupport -> NutsFacebookActivity -> the dialog of the stored TAG. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private StandInServer server;
    private final List<String> results = new ArrayList<>();
    private final NutsSDKCallback callback = new NutsSDKCallback() {
        @Override
        public void onSuccess(Bundle bundle) {
            results.add("success " + (bundle == null ? "" : bundle.getStringArray("FriendArr").length));
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onFail() {
            results.add("fail");
        }
    };

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void inviteAndShareLogInToFacebookAndAnswerTheCallback() throws Exception {
        server = GameHost.server("standard");
        MainGame game = GameHost.startInitialised();
        NutsGameSDK.getFacebookSupport(game, callback).FacebookInvite();
        NutsFacebookActivity screen = GameHost.next(game);
        Await.until(() -> results.size() == 1);
        assertEquals("success 0", results.get(0));
        assertTrue(screen.isFinishing());
        assertTrue(AccessToken.getCurrentAccessToken() != null);

        NutsGameSDK.getFacebookSupport(game, callback).FacebookShare("Title", "https://game.example/share", "https://game.example/i.png", "Come");
        screen = GameHost.next(game);
        Await.until(() -> results.size() == 2);
        assertEquals("success ", results.get(1));
        assertTrue(screen.isFinishing());

        File photo = new File(game.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NutsGameSDK.getFacebookSupport(game, callback).FacebookSharePhoto(photo.getPath());
        GameHost.next(game);
        Await.until(() -> results.size() == 3);
        assertEquals("success ", results.get(2));
    }

    @Test
    public void faceBookBindBindsTheFacebookIdToTheLoggedInAccount() {
        server = GameHost.server("lite");
        MainGame game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        Await.until(() -> MainGame.s_IsLoginWin);
        NutsGameSDK.faceBookBind(game, callback);
        NutsFacebookActivity screen = GameHost.next(game);
        Await.until(() -> results.size() == 1);
        assertEquals("success ", results.get(0));
        Map<String, String> bind = server.requests("/SDKV2/accountBindThird.do").get(0);
        assertEquals("facebook", bind.get("oauthSource"));
        assertEquals(AccessToken.getCurrentAccessToken().getUserId(), bind.get("oauthId"));
        assertEquals(MainGame.s_GameSDKUID, bind.get("ticket"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLoginScreensOkResultLeavesTheBindToFinishTheScreen() {
        server = GameHost.server("lite");
        MainGame game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        Await.until(() -> MainGame.s_IsLoginWin);
        CountDownLatch bindAnswers = new CountDownLatch(1);
        server.route("/SDKV2/accountBindThird.do", r -> {
            bindAnswers.await(5, TimeUnit.SECONDS);
            return StandInServer.reply(1, "ok", null);
        });
        NutsGameSDK.faceBookBind(game, callback);
        NutsFacebookActivity screen = GameHost.next(game);
        // The Facebook login screen's result (request code 64206) comes back while the bind runs.
        shadowOf(screen).callOnActivityResult(64206, Activity.RESULT_OK, null);
        assertFalse(screen.isFinishing());
        bindAnswers.countDown();
        Await.until(() -> results.size() == 1);
        assertEquals("success ", results.get(0));
        assertTrue(screen.isFinishing());
    }
}
