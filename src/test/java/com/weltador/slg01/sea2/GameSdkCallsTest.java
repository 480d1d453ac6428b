package com.weltador.slg01.sea2;

import android.Manifest;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.standin.server.StandInServer;
import com.weltario.play.callback.ExitCallBack;
import com.weltario.play.callback.PermissionCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.permission.PermissionsActivity;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.StringResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import testsupport.Await;
import testsupport.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NutsGameSDK's exit dialog, permission request, event tracking and log push, each from the game. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkCallsTest {

    private StandInServer server;
    private final List<String> results = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void exitGameShowsTheDialogWhoseButtonsExitOrCancel() {
        server = GameHost.server("standard");
        MainGame game = GameHost.startInitialised();
        ExitCallBack callback = new ExitCallBack() {
            @Override
            public void exit() {
                results.add("exit");
            }

            @Override
            public void cancel() {
                results.add("cancel");
            }
        };
        NutsGameSDK.ExitGame(game, callback);
        assertEquals(StringResources.getInstance().getString("exitmessage"), ((TextView) GameHost.view(GameHost.popup(), "txt_msg")).getText().toString());
        GameHost.view(GameHost.popup(), "btn_pos").performClick();
        NutsGameSDK.ExitGame(game, callback);
        GameHost.view(GameHost.popup(), "btn_neg").performClick();
        assertEquals(List.of("cancel", "exit"), results);
    }

    @Test
    public void aPermissionRequestAnswersRefusedOrAgreedByTheGrant() {
        server = GameHost.server("standard");
        MainGame game = GameHost.startInitialised();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onAgree() {
                results.add("agree");
            }

            @Override
            public void onRefused() {
                results.add("refused");
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        NutsGameSDK.showPermissionRequest(game, camera[0], callback);
        PermissionsActivity screen = GameHost.next(game);
        assertEquals(camera[0], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.onRequestPermissionsResult(1, camera, new int[] {-1});
        assertTrue(screen.isFinishing());

        NutsGameSDK.showPermissionRequest(game, camera[0], callback);
        screen = GameHost.next(game);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        screen.onRequestPermissionsResult(1, camera, new int[] {0});
        NutsGameSDK.showPermissionRequest(game, camera[0], callback);
        assertEquals(List.of("refused", "agree", "agree"), results);
    }

    @Test
    public void trackingReachesAppsFlyerAndTheTrackerAndLogsReachPushLog() {
        server = GameHost.server("lite");
        MainGame game = GameHost.startInitialised();
        ResponseCallback pushed = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                results.add(response);
            }

            @Override
            public void onError(Exception e) {
                results.add(e.toString());
            }
        };
        NutsGameSDK.getInstance().PushLog(pushed, "before login");
        MainGame.static_SdkLogin();
        Await.until(() -> MainGame.s_IsLoginWin);
        NutsGameSDK.EventTracking(game, "LevelUp", Collections.singletonMap("level", "7"));
        NutsGameSDK.NutsEventTracking(game, "buy", "Purchase", "item", "sword", "count", "2", "gold", "90");
        MainGame.static_SdkPayItemXM("0,s1,Hero,r9");
        ShadowLooper.idleMainLooper();
        List<String> events = AppsFlyerLib.getInstance().getRecorded();
        assertEquals(List.of("trackEvent LevelUp {level=7}", "trackEvent Purchase {gold=90, item=sword, count=2}",
                "trackEvent CreateRole {Game_ServiceId=s1, Game_RoleName=Hero, Game_RoleId=r9}"), events.subList(events.size() - 3, events.size()));
        int userId = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1").getUserID();
        Await.until(() -> server.requests("/SDKV2/track.do").stream().anyMatch(r -> r.get("data").contains("Track_Create_Role")
                && r.get("data").contains("\"userid\":" + userId)));

        NutsGameSDK.getInstance().PushLog(pushed, "pay failed: -8");
        Await.until(() -> results.size() == 1);
        assertEquals(1, server.requests("/SDKV2/pushLog.do").size());
        Map<String, String> log = server.requests("/SDKV2/pushLog.do").get(0);
        assertEquals("pay failed: -8", log.get("logContent"));
        assertEquals(String.valueOf(userId), log.get("userid"));
    }
}
