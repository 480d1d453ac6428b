package com.weltador.slg01.sea2;

import android.widget.EditText;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.fragment.NutsAccoutFragment;
import com.weltario.play.fragment.NutsLoginFragment;
import com.weltario.play.fragment.NutsLoginFragment_En;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import testsupport.ActivityResults;
import testsupport.Await;
import testsupport.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainGame.static_SdkLogin -> NutsGameSDK.startNutsLogin -> the login screen of the server's style -> each way in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;
    private MainGame game;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void guestLogsInOnTheEnScreen() {
        NutsLoginActivity login = loginScreen("standard");
        assertTrue(GameHost.shown(login) instanceof NutsLoginFragment_En);
        click(login, "login_btn_guest");
        UserConfig user = assertLoggedIn("NUTS_USER_GUEST");
        assertEquals(DeviceUtils.getDeviceId(game), last("/SDKV2/oauth.do").get("oauthId"));
        assertEquals("android", last("/SDKV2/oauth.do").get("oauthSource"));
        assertEquals(server.api.account(DeviceUtils.getDeviceId(game) + "@android").id, user.getUserID());
        assertTrue(login.isFinishing());
    }

    @Test
    public void guestLoginShowsTheServersErrorOnTheAccountInfo() {
        NutsLoginActivity login = loginScreen("standard");
        server.route("/SDKV2/oauthAccount.do", r -> StandInServer.reply(NutsConstant.status_user_frozen, "frozen", null));
        click(login, "login_btn_guest");
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString(String.valueOf(NutsConstant.status_user_frozen))));
        assertFalse(MainGame.s_IsLoginWin);
    }

    @Test
    public void facebookLoginWhoseProfileFailsHidesTheProgress() {
        NutsLoginActivity login = loginScreen("standard");
        AccessToken.setCurrentAccessToken(new AccessToken("t", "1", Collections.<String>emptySet(), Collections.<String>emptySet(),
                new Date(System.currentTimeMillis() + 60_000)));
        click(login, "login_btn_facebook");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MainGame.s_IsLoginWin);
    }

    @Test
    public void aServerErrorOnGuestFacebookOrGoogleLoginHidesTheProgress() throws Exception {
        NutsLoginActivity login = loginScreen("standard");
        server.route("/SDKV2/oauth.do", r -> StandInServer.reply(NutsConstant.status_user_frozen, "frozen", null));
        click(login, "login_btn_guest");
        Await.until(() -> server.requests("/SDKV2/oauth.do").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        AccessToken.setCurrentAccessToken(new AccessToken("t", com.facebook.login.LoginManager.localUser(game)[0],
                Collections.<String>emptySet(), Collections.<String>emptySet(), new Date(System.currentTimeMillis() + 60_000)));
        click(login, "login_btn_facebook");
        Await.until(() -> server.requests("/SDKV2/oauth.do").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());

        click(login, "login_btn_google");
        ActivityResults.relay(login);
        Await.until(() -> server.requests("/SDKV2/oauth.do").size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(StringResources.getInstance().getString(String.valueOf(NutsConstant.status_user_frozen)), GameHost.lastToast());
        assertFalse(MainGame.s_IsLoginWin);
    }

    @Test
    public void accountLoginShowsTheServersErrorAndStaysThenLogsIn() {
        NutsLoginActivity login = loginScreen("standard");
        signUp("alice01", "secret1");
        click(login, "login_btn_login");
        type(login, "login_user_name", "alice01");
        type(login, "login_user_pw", "wrong12");
        click(login, "login_btn_login");
        Await.until(() -> server.requests("/SDKV2/backendSignin.do").size() == 1);
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("-3")));
        assertFalse(login.isFinishing());
        assertFalse(MainGame.s_IsLoginWin);

        type(login, "login_user_pw", "secret1");
        click(login, "login_btn_login");
        UserConfig user = assertLoggedIn("NUTS_USER_NUTS");
        assertEquals("alice01", user.getUsername());
        assertEquals(server.api.account("alice01").id, user.getUserID());
    }

    @Test
    public void registersThenIsLoggedIn() {
        NutsLoginActivity login = loginScreen("standard");
        click(login, "login_btn_reg");
        type(login, "nuts_reg_name", "bobby_2");
        type(login, "nuts_reg_pw", "passw0rd");
        type(login, "nuts_reg_mail", "passw0rd");
        click(login, "nuts_reg_yes");
        UserConfig user = assertLoggedIn("NUTS_USER_NUTS");
        assertEquals(NutsGameUtils.getSha1("passw0rd"), last("/SDKV2/backendSignup.do").get("second"));
        assertEquals(server.api.account("bobby_2").id, user.getUserID());
        assertEquals("bobby_2", user.getUsername());
    }

    @Test
    public void forgotPasswordResetsByTheMailedCodeThenLogsIn() {
        NutsLoginActivity login = loginScreen("standard");
        signUp("carol01", "oldpass1");
        server.api.account("carol01").email = "carol@mail.example";
        click(login, "login_btn_login");
        click(login, "login_tv_getpw");
        tap(GameHost.view(GameHost.popup(), "info_yes"));
        type(login, "nuts_forget_name", "carol01");
        click(login, "nuts_forget_get");
        Await.until(() -> server.api.codeSentTo("carol@mail.example") != null);
        Await.until(() -> ((android.widget.TextView) GameHost.view(GameHost.popup(), "tv_info")).getText()
                .toString().equals(StringResources.getInstance().getString("22")));
        tap(GameHost.view(GameHost.popup(), "info_yes"));
        type(login, "nuts_forget_code", server.api.codeSentTo("carol@mail.example"));
        type(login, "nuts_forget_pw", "newpass2");
        click(login, "nuts_forget_yes");
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("pwInfomessage")));

        type(login, "login_user_name", "carol01");
        type(login, "login_user_pw", "newpass2");
        click(login, "login_btn_login");
        assertEquals("carol01", assertLoggedIn("NUTS_USER_NUTS").getUsername());
        assertEquals("newpass2", last("/SDKV2/backendSignin.do").get("second"));
    }

    @Test
    public void facebookLogsInOnTheViScreen() {
        NutsLoginActivity login = loginScreen("full");
        assertTrue(GameHost.shown(login) instanceof NutsLoginFragment);
        click(login, "login_btn_facebook");
        assertLoggedIn("NUTS_USER_FACEBOOK");
        assertEquals("facebook", last("/SDKV2/oauth.do").get("oauthSource"));
        assertEquals(AccessToken.getCurrentAccessToken().getUserId(), last("/SDKV2/oauth.do").get("oauthId"));
    }

    @Test
    public void googleLogsInOnTheEnScreen() throws Exception {
        NutsLoginActivity login = loginScreen("standard");
        click(login, "login_btn_google");
        ActivityResults.relay(login);
        assertLoggedIn("NUTS_USER_GOOGLE");
        assertEquals("google", last("/SDKV2/oauth.do").get("oauthSource"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(last("/SDKV2/oauth.do").get("oauthId"))));
    }

    @Test
    public void aSecondStartLogsInFromTheStoredUserWithoutTheScreen() {
        click(loginScreen("standard"), "login_btn_guest");
        String first = assertLoggedIn("NUTS_USER_GUEST").getTicket();

        GameHost.newProcess();
        game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Await.until(() -> MainGame.s_IsLoginWin);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(first, MainGame.s_GameSDKUID);
        Await.until(() -> GameHost.nativeCalls().contains("J2CLoginBack " + first));
        assertTrue(AppsFlyerLib.getInstance().getRecorded().stream().noneMatch(e -> e.contains(first)));
        assertEquals(1, server.requests("/SDKV2/oauth.do").size());
    }

    @Test
    public void viWithSeveralStoredLoginsShowsTheAccountList() {
        click(loginScreen("full"), "login_btn_guest");
        assertLoggedIn("NUTS_USER_GUEST");
        MainGame.static_SdkLogout();
        click(GameHost.next(game), "login_btn_facebook");
        Await.until(() -> "NUTS_USER_FACEBOOK".equals(user().getUserType()));

        GameHost.newProcess();
        game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        NutsLoginActivity list = GameHost.next(game);
        assertTrue(GameHost.shown(list) instanceof NutsAccoutFragment);
        assertTrue(GameHost.view(list, "nuts_account_guest").isShown());
        assertTrue(GameHost.view(list, "nuts_account_facebook").isShown());
        assertFalse(GameHost.view(list, "nuts_account_nuts").isShown());
        tap(GameHost.view(list, "nuts_account_guest"));
        assertLoggedIn("NUTS_USER_GUEST");
    }

    private NutsLoginActivity loginScreen(String style) {
        server = GameHost.server(style);
        game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        return GameHost.next(game);
    }

    /** The game's login callback got the ticket, the native side got it, the SDK stored the user, and no analytics event carries the ticket. */
    private UserConfig assertLoggedIn(String type) {
        Await.until(() -> MainGame.s_IsLoginWin && user() != null && user().getTicket() != null);
        UserConfig user = user();
        assertEquals(type, user.getUserType());
        assertEquals(user.getTicket(), MainGame.s_GameSDKUID);
        Await.until(() -> GameHost.nativeCalls().contains("J2CLoginBack " + user.getTicket()));
        assertTrue(AppsFlyerLib.getInstance().getRecorded().stream().noneMatch(e -> e.contains(user.getTicket())));
        return user;
    }

    private static UserConfig user() {
        return DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
    }

    private Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }

    private void signUp(String account, String password) {
        String[] reply = new String[1];
        NutsGameSDK.getInstance().Register(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        }, account, NutsGameUtils.getSha1(password), password);
        Await.until(() -> reply[0] != null);
    }

    private static void click(NutsLoginActivity login, String id) {
        tap(GameHost.view(login, id));
    }

    private static void tap(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(NutsLoginActivity login, String id, String text) {
        EditText field = GameHost.view(login, id);
        field.setText(text);
    }
}
