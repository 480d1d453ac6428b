package testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.standin.server.StandInServer;
import com.weltador.slg01.sea2.MainGame;
import com.weltario.play.bean.OtherConfig;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game as a device starts it: the stand-in server, then MainGame built under Robolectric
 * (onCreate -> NutsGameSDK.SDKInitialize -> init.do). Process-wide flags of the SDK and the game
 * outlive a Robolectric test, so server() first puts them back to a fresh process's values.
 */
public final class GameHost {

    private static File nativeLog;

    private GameHost() {
    }

    /** The stand-in server, with init.do answering this style_version (standard EN, full VI, lite AR). */
    public static StandInServer server(String styleVersion) {
        newProcess();
        AccessToken.setCurrentAccessToken(null);
        StandInServer server = StandInServer.start();
        server.api.initData.put("style_version", styleVersion);
        return server;
    }

    /** What a new process of the app starts with; its files and database stay. */
    public static void newProcess() {
        MainGame.s_IsLogSuccess = false;
        MainGame.s_IsLoginWin = false;
        MainGame.s_GameSDKUID = "";
        NutsConstant.switchAccount = false;
        NutsConstant.isLoginShow = false;
        NutsConstant.isNUtsBindFacebook = false;
        NutsConstant.loginWithEN = NutsConstant.loginWithVI = NutsConstant.loginWithAR = false;
        OtherConfig.skipBindPrompt = false;
        SdkConfig.setUserType(null);
        SdkConfig.setLoginUserId(0);
        NutsGameSDK.setGoogleSupportNull();
        SdkState.resetDatabase();
        SdkState.resetSocial();
    }

    /** Builds MainGame as the launcher does; an installed app has a signing certificate. */
    public static MainGame startGame() {
        return launch().get();
    }

    /** startGame, keeping the controller that drives the game's lifecycle (pause, resume, destroy). */
    public static ActivityController<MainGame> launch() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        try {
            nativeLog = File.createTempFile("native", ".log");
            nativeLog.deleteOnExit();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("game.native.log", nativeLog.getPath());
        return Robolectric.buildActivity(MainGame.class).setup();
    }

    /** Starts the game and waits until init.do has answered and the game may log in. */
    public static MainGame startInitialised() {
        MainGame game = startGame();
        Await.until(() -> MainGame.s_IsLogSuccess);
        return game;
    }

    /** The activity that `from` asked to start, built and shown (Robolectric starts none by itself). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The content of the popup shown last (the SDK's AccountDialog and AlertPopup are popups). */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The screen the login activity shows in its container nuts_empty. */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceHelper.getResourceId(activity, "nuts_empty", "id"));
    }

    /** The text of the toast shown last ("" before any). */
    public static String lastToast() {
        Context app = RuntimeEnvironment.getApplication();
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(ResourceHelper.getResourceId(app, "toast_text", "id"));
        return text.getText().toString();
    }

    /** The view of that id name (ids are looked up by name, as the SDK does). */
    public static <V extends View> V view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(View root, String idName) {
        V v = (V) root.findViewById(ResourceHelper.getResourceId(root.getContext(), idName, "id"));
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        return v;
    }

    /** The calls that reached the game's native side, one "<function> <arguments>" each. */
    public static List<String> nativeCalls() {
        try {
            return nativeLog == null ? new ArrayList<>() : Files.readAllLines(nativeLog.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
