package com.weltador.slg01.sea2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.standin.server.StandInServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import testsupport.Await;
import testsupport.SdkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game-side jobs of MainGame's native bridge and its Back key (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class GameToolsTest {
    StandInServer server;
    MainGame game;

    @Before
    public void startGame() {
        SdkState.resetDatabase();
        server = StandInServer.start();
        // An installed app has a signing certificate (the SDK's init logs its hash).
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        game = Robolectric.buildActivity(MainGame.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A loopback HTTP server that serves body as /sea2.apk, ignoring ranges, and half of it as /cut.apk (any other path is 404). */
    static HttpServer serve(byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sea2.apk", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/cut.apk", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body, 0, body.length / 2);
            ex.getResponseBody().flush();
            ex.close();
        });
        server.start();
        return server;
    }

    Intent nextStartedActivity() {
        return shadowOf(game.getApplication()).getNextStartedActivity();
    }

    @Test
    public void backKeyAsksBeforeEndingTheGame() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = shownDialog();
        assertEquals("Do you want to leave the game?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void versionWifiAndFolderDeletion() throws Exception {
        assertEquals("1.0", new String(MainGame.static_GetVersionName()));
        assertEquals("1", new String(MainGame.static_GetVersionCode()));

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(MainGame.static_IsWifi());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(MainGame.static_IsWifi());

        File res = new File(game.getFilesDir(), "res");
        new File(res, "ui/icons").mkdirs();
        Files.write(new File(res, "ui/icons/a.png").toPath(), new byte[] {1});
        Files.write(new File(res, "b.plist").toPath(), new byte[] {2});
        MainGame.static_DeleteForAll(res.getPath());
        assertFalse(res.exists());
        assertTrue(game.getFilesDir().exists());
    }

    @Test
    public void webPageOverTheGame() {
        assertEquals(1, MainGame.static_IsOpenWebDone());
        MainGame.static_OpenUrl("https://notice.example/board", "uid=7");
        ShadowLooper.idleMainLooper();
        assertEquals(0, MainGame.static_IsOpenWebDone());
        FrameLayout overlay = (FrameLayout) game.findViewById(com.weltador.slg01.tools.R.id.img).getParent();
        WebView page = (WebView) overlay.getChildAt(0);
        assertTrue(overlay.isShown());
        assertEquals("https://notice.example/board?uid=7", shadowOf(page).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://notice.example/board?uid=7");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MainGame.static_CloseUrl();
        ShadowLooper.idleMainLooper();
        assertEquals(1, MainGame.static_IsOpenWebDone());
        assertFalse(overlay.isShown());
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void updateDownloadsAndInstallsThenStoreOpens() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = new byte[300 * 1024];
        Arrays.fill(apk, (byte) 7);
        HttpServer files = serve(apk);
        File saved = new File(Environment.getExternalStorageDirectory(), "download/sea2.apk");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[1000]); // a part of an older version
        try {
            MainGame.static_ShowNoticeUpdate("Version 1.1 is out", "http://127.0.0.1:" + files.getAddress().getPort() + "/sea2.apk", "sea2.apk");
            shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Await.until(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        } finally {
            files.stop(0);
        }
        Intent install = nextStartedActivity();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.weltador.slg01.sea2.fileprovider/download/sea2.apk", install.getDataString());
        MainGame.static_InstallApk(saved.getParent(), "sea2.apk");
        assertEquals(install.getDataString(), nextStartedActivity().getDataString());

        MainGame.static_OpenStore();
        assertEquals("market://details?id=com.weltador.slg01.sea2", nextStartedActivity().getDataString());
    }

    @Test
    public void failedDownloadClosesTheProgressAndSaysSo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer files = serve(new byte[4096]);
        try {
            for (String name : new String[] {"gone.apk", "cut.apk"}) {
                ShadowToast.reset();
                MainGame.static_ShowNoticeUpdate("Version 1.1 is out", "http://127.0.0.1:" + files.getAddress().getPort() + "/" + name, name);
                shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
                Await.until(() -> !progress.isShowing());
                assertEquals("下载错误,请检查网络状态并重启游戏!", ShadowToast.getTextOfLatestToast());
                assertNull(nextStartedActivity());
            }
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void notificationsShowAtTheirTimeUnlessRemoved() throws Exception {
        MainGame.static_NotifyAdd(12, "Shipyard", "Frigate finished", 1);
        MainGame.static_NotifyAdd(11, "Harbour", "Your cargo ship has docked", 2);
        MainGame.static_NotifyRemove(12);
        com.weltador.game.tools.NotificationService service =
                Robolectric.buildService(com.weltador.game.tools.NotificationService.class).create().get();
        Intent start;
        while ((start = shadowOf(game.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(start, 0, 1);
        }
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        Await.until(() -> shadowOf(nm).size() > 0);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Harbour", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your cargo ship has docked", shown.extras.getString(Notification.EXTRA_TEXT));

        nm.cancelAll();
        MainGame.static_NotifyAdd(13, "Admiral", "Daily reward ready", 1);
        MainGame.static_NotifyRemove(-1);
        while ((start = shadowOf(game.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(start, 0, 2);
        }
        Thread.sleep(2500);
        assertEquals(0, shadowOf(nm).size());

        service.onDestroy();
        Await.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
    }
}
