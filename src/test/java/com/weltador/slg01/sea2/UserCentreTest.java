package com.weltador.slg01.sea2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.fragment.NutsBindFragment;
import com.weltario.play.fragment.NutsLoginFragment;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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

/** MainGame.static_SdkBind -> NutsGameSDK.showUserCenter -> NutsLoginActivity -> NutsUserFragment and its rows. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private static final String[] ROWS = {"nutsplay_viewstring_bindemail", "switchAccount", "nutsplay_viewstring_giftcard",
            "nutsplay_viewstring_recharge", "nutsplay_viewstring_cscenter", "46", "bindGoogle",
            "nutsplay_viewstring_Bind_Account", "nutsplay_viewstring_signout"};

    private StandInServer server;
    private MainGame game;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheUserIdTheBalanceAndTheRowsTheServerEnables() {
        server = GameHost.server("standard");
        server.api.showInUserCentre(7, false);
        login("login_btn_guest");
        server.api.setBalance(guest(), 250);
        NutsLoginActivity centre = centre();
        assertEquals(String.valueOf(server.api.account(guest()).id), text(GameHost.view(centre, "user_infos_id_count")));
        Await.until(() -> text(GameHost.view(centre, "user_infos_nco_id")).equals("250"));
        // a guest has no e-mail row: it binds a Nuts account (row 8) instead; rows 3, 4, 5 and 9 never
        // show, though the server enables them
        assertEquals(Arrays.asList("switchAccount", "46", "nutsplay_viewstring_Bind_Account"), rows(centre));
    }

    @Test
    public void bindsAnEmailByTheMailedCodeAfterAWrongOne() {
        server = GameHost.server("standard");
        login("login_btn_facebook");
        NutsLoginActivity centre = centre();
        row(centre, "nutsplay_viewstring_bindemail");
        assertTrue(GameHost.shown(centre) instanceof NutsBindFragment);
        type(centre, "nuts_bind_name", "erin@mail.example");
        tap(GameHost.view(centre, "nuts_bind_get"));
        Await.until(() -> server.api.codeSentTo("erin@mail.example") != null);
        Await.until(() -> text(GameHost.view(GameHost.popup(), "tv_info")).equals(StringResources.getInstance().getString("22")));
        tap(GameHost.view(GameHost.popup(), "info_yes"));

        type(centre, "nuts_bind_pw", "abcdef");
        tap(GameHost.view(centre, "nuts_bind_yes"));
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("-7")));
        assertEquals(1, server.requests("/SDKV2/backendVerifyEmailByCode.do").size());
        assertNull(server.api.account(facebookAccount()).email);

        type(centre, "nuts_bind_pw", server.api.codeSentTo("erin@mail.example"));
        tap(GameHost.view(centre, "nuts_bind_yes"));
        Await.until(centre::isFinishing);
        assertEquals("erin@mail.example", server.api.account(facebookAccount()).email);
    }

    @Test
    public void anEmailBindThatFailsOnTheNetworkHidesItsProgressAndSaysSo() {
        server = GameHost.server("standard");
        login("login_btn_facebook");
        NutsLoginActivity centre = centre();
        row(centre, "nutsplay_viewstring_bindemail");
        type(centre, "nuts_bind_name", "erin@mail.example");
        type(centre, "nuts_bind_pw", "abcdef");
        server.failNext("/SDKV2/backendVerifyEmailByCode.do");
        tap(GameHost.view(centre, "nuts_bind_yes"));
        Await.until(() -> text(GameHost.view(GameHost.popup(), "tv_info")).equals(StringResources.getInstance().getString("24")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoUserCentreListCachedTheCentreCloses() {
        server = GameHost.server("standard");
        server.api.initData.remove("userCenterComponentList");
        login("login_btn_guest");
        assertTrue(centre().isFinishing());
    }

    @Test
    public void aGuestBindsANutsAccountAndIsLoggedInWithIt() {
        server = GameHost.server("standard");
        login("login_btn_guest");
        String guestTicket = MainGame.s_GameSDKUID;
        int id = server.api.account(guest()).id;
        NutsLoginActivity centre = centre();
        row(centre, "nutsplay_viewstring_Bind_Account");
        bindNuts(centre, "frank_01", "secret9");
        Await.until(() -> !guestTicket.equals(MainGame.s_GameSDKUID));
        assertEquals(id, server.api.account("frank_01").id);
        assertEquals("secret9", last("/SDKV2/thirdBindAccount.do").get("passwd"));
        assertEquals(DeviceUtils.getDeviceId(game), last("/SDKV2/thirdBindAccount.do").get("oauthId"));
        assertEquals("NUTS_USER_NUTS", user().getUserType());
        assertEquals("frank_01", user().getUsername());
        assertEquals(user().getTicket(), MainGame.s_GameSDKUID);
        assertTrue(GameHost.nativeCalls().contains("J2CGetStringByType 2929 "));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void theFourthGuestStartPromptsToBindANutsAccount() {
        server = GameHost.server("standard");
        login("login_btn_guest");
        for (int start = 1; start <= 4; start++) {
            GameHost.newProcess();
            game = GameHost.startInitialised();
            MainGame.static_SdkLogin();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(start < 4, MainGame.s_IsLoginWin);
        }
        tap(GameHost.view(GameHost.popup(), "btn_neg"));
        NutsLoginActivity bind = GameHost.next(game);
        bindNuts(bind, "grace_01", "secret9");
        Await.until(() -> MainGame.s_IsLoginWin);
        assertEquals(server.api.account("grace_01").id, user().getUserID());
        assertEquals(user().getTicket(), MainGame.s_GameSDKUID);
    }

    @Test
    public void bindsFacebookAndGoogle() throws Exception {
        server = GameHost.server("standard");
        login("login_btn_guest");
        NutsLoginActivity centre = centre();
        row(centre, "46");
        Await.until(() -> text(GameHost.view(GameHost.popup(), "tv_info")).equals(StringResources.getInstance().getString("bindFacebookSucess")));
        assertEquals(com.facebook.login.LoginManager.localUser(centre)[0], last("/SDKV2/accountBindThird.do").get("oauthId"));
        assertEquals("facebook", last("/SDKV2/accountBindThird.do").get("oauthSource"));
        tap(GameHost.view(GameHost.popup(), "info_yes"));

        row(centre, "bindGoogle");
        ActivityResults.relay(centre);
        Await.until(() -> text(GameHost.view(GameHost.popup(), "tv_info")).equals(StringResources.getInstance().getString("bindSucess")));
        assertEquals("google", last("/SDKV2/accountBindThird.do").get("oauthSource"));
        assertEquals(centre.getSharedPreferences("com.google.standin.account", Context.MODE_PRIVATE).getString("id", null),
                last("/SDKV2/accountBindThird.do").get("oauthId"));
        assertEquals(user().getTicket(), last("/SDKV2/accountBindThird.do").get("ticket"));
    }

    @Test
    public void anUnreadableBindReplyShowsTheServiceError() throws Exception {
        server = GameHost.server("standard");
        login("login_btn_guest");
        server.route("/SDKV2/accountBindThird.do", request -> "");
        NutsLoginActivity centre = centre();
        row(centre, "46");
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("nuts_service_err")));
        ShadowToast.reset();
        row(centre, "bindGoogle");
        ActivityResults.relay(centre);
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("nuts_service_err")));
    }

    @Test
    public void aFacebookIdOfAnotherAccountShowsItsMessage() {
        server = GameHost.server("standard");
        login("login_btn_guest");
        String[] reply = new String[1];
        NutsGameSDK.getInstance().NUtsOauthOnter(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        }, com.facebook.login.LoginManager.localUser(game)[0], "facebook");
        Await.until(() -> reply[0] != null);
        row(centre(), "46");
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("51")));
        assertEquals(1, server.requests("/SDKV2/accountBindThird.do").size());
    }

    @Test
    public void switchingAccountFromTheCentreHandsTheGameTheNewTicket() {
        server = GameHost.server("full");
        login("login_btn_guest");
        String guestTicket = MainGame.s_GameSDKUID;
        NutsLoginActivity centre = centre();
        row(centre, "switchAccount");
        assertTrue(GameHost.shown(centre) instanceof NutsLoginFragment);
        tap(GameHost.view(centre, "login_btn_facebook"));
        Await.until(() -> !guestTicket.equals(MainGame.s_GameSDKUID));
        assertEquals("NUTS_USER_FACEBOOK", user().getUserType());
        assertEquals(user().getTicket(), MainGame.s_GameSDKUID);
        assertTrue(GameHost.nativeCalls().contains("J2CGetStringByType 2929 "));
        assertTrue(centre.isFinishing());
    }

    private void login(String button) {
        game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        tap(GameHost.view(GameHost.next(game), button));
        Await.until(() -> MainGame.s_IsLoginWin);
    }

    private NutsLoginActivity centre() {
        MainGame.static_SdkBind();
        return GameHost.next(game);
    }

    private String guest() {
        return DeviceUtils.getDeviceId(game) + "@android";
    }

    private String facebookAccount() {
        return com.facebook.login.LoginManager.localUser(game)[0] + "@facebook";
    }

    private static void bindNuts(NutsLoginActivity screen, String account, String password) {
        type(screen, "nuts_bind_nuts_name", account);
        type(screen, "nuts_bind_nuts_pw", password);
        type(screen, "nuts_bind_pw", password);
        tap(GameHost.view(screen, "nuts_bind_nuts_yes"));
    }

    /** The rows the centre's grid shows, each as the key of its text. */
    private static List<String> rows(NutsLoginActivity centre) {
        GridView grid = GameHost.view(centre, "user_infos_item");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            String shown = text(GameHost.view(grid.getChildAt(i), "user_item_tv"));
            for (String key : ROWS) {
                if (StringResources.getInstance().getString(key).equals(shown)) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    private static void row(NutsLoginActivity centre, String key) {
        GridView grid = GameHost.view(centre, "user_infos_item");
        tap(grid.getChildAt(rows(centre).indexOf(key)));
    }

    private static UserConfig user() {
        return DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
    }

    private Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void type(NutsLoginActivity screen, String id, String text) {
        ((EditText) GameHost.view(screen, id)).setText(text);
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
