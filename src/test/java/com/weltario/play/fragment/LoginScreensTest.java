package com.weltario.play.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsLoginActivity;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.NutsInitCallbak;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;
import com.weltario.play.view.FButton;
import com.weltario.play.view.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.Await;
import testsupport.GameHost;
import testsupport.SdkState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private StandInServer server;
    private Bundle login;

    private final NutsSDKCallback callback = new NutsSDKCallback() {
        @Override
        public void onSuccess(Bundle bundle) {
            login = bundle;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFail() {
        }
    };

    /** The stand-in server with this login style, and the SDK initialised against it by a game activity. */
    private FragmentActivity initialised(String styleVersion) {
        server = StandInServer.start();
        server.api.initData.put("style_version", styleVersion);
        SdkState.resetDatabase();
        NutsConstant.loginWithEN = NutsConstant.loginWithVI = NutsConstant.loginWithAR = false;
        SdkConfig.setUserType(null);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final boolean[] ready = {false};
        NutsGameSDK.setNutsInitCallback(new NutsInitCallbak() {
            @Override
            public void initComplete(boolean success) {
                ready[0] = success;
            }
        });
        NutsGameSDK.SDKInitialize(game, StandInServer.APP_ID, StandInServer.APP_KEY, "en");
        Await.until(() -> ready[0]);
        return game;
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NutsLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NutsLoginActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Activity activity, String id) {
        return (V) activity.findViewById(ResourceHelper.getResourceId(activity, id, "id"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginScreenOpensFromStartNutsLoginWithItsButtons() {
        Activity game = initialised("standard");
        NutsGameSDK.startNutsLogin(game, callback);
        Activity screen = next(game);

        String[][] buttons = {{"login_btn_login", "Sign in"}, {"login_btn_reg", "Register"},
                {"login_btn_guest", "Play as guest"}, {"login_btn_facebook", "Facebook"}, {"login_btn_google", "Google"}};
        for (String[] b : buttons) {
            FButton button = view(screen, b[0]);
            assertEquals(b[1], button.getText().toString());
            assertTrue(b[0], button.isShown());
        }
        view(screen, "login_btn_reg").performClick();
        shadowOf(screen.getMainLooper()).idle();
        assertTrue(view(screen, "nuts_reg_yes").isShown());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(screen.getMainLooper()).idle();
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(ResourceHelper.getResourceId(screen, "nuts_empty", "id")) instanceof NutsLoginFragment_En);
    }

    @Test
    public void switchingAnotherAccountsAutoLoginOnChangesTheStoredLoginType() {
        Activity game = initialised("full");
        UserConfig user = new UserConfig();
        user.setId("1");
        user.setUsername("alice01");
        user.setUserpw("secret12");
        user.setTicket("T1");
        user.setUserType("NUTS_USER_NUTS");
        user.setNutsLogin("NUTS_USER_NUTS");
        user.setGuestLogin("NUTS_USER_GUEST");
        DatabaseManager.getInstance().getDao(UserConfig.class).save(user);

        // Two stored logins: the full style asks which one through the account list.
        NutsGameSDK.startNutsLogin(game, callback);
        Activity list = next(game);
        assertEquals("alice01", ((TextView) view(list, "nuts_account_nuts_tv")).getText().toString());
        assertTrue(view(list, "nuts_account_guest").isShown());
        assertFalse(view(list, "nuts_account_facebook").isShown());

        SwitchButton guestAuto = view(list, "SwitchButton_guest");
        guestAuto.performClick();
        assertTrue(guestAuto.isChecked());
        assertEquals("NUTS_USER_GUEST", SdkConfig.getUserType());

        view(list, "nuts_account_guest").performClick();
        Await.until(() -> login != null);
        assertEquals("NUTS_USER_GUEST", login.getString("NUTS_USER_TYPE"));
        UserConfig stored = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
        assertEquals("NUTS_USER_GUEST", stored.getUserType());
        assertEquals("NUTS_USER_GUEST", stored.getGuestLogin());
        assertNull(stored.getNutsLogin());
    }

    @Test
    public void withNoSavedAccountABlankPasswordIsAskedForAndTheMarkerTextIsSentAsTyped() {
        Activity game = initialised("full");
        NutsGameSDK.startNutsLogin(game, callback);
        signInWithBlankThenMarker(next(game));
    }

    @Test
    public void theEnglishSignInScreenTooAsksForABlankPasswordWithNoSavedAccount() {
        Activity game = initialised("standard");
        NutsGameSDK.startNutsLogin(game, callback);
        Activity screen = next(game);
        view(screen, "login_btn_login").performClick();
        shadowOf(screen.getMainLooper()).idle();
        signInWithBlankThenMarker(screen);
    }

    private void signInWithBlankThenMarker(Activity screen) {
        ((EditText) view(screen, "login_user_name")).setText("alice01");
        ((EditText) view(screen, "login_user_pw")).setText("   ");
        view(screen, "login_btn_login").performClick();
        assertEquals(StringResources.getInstance().getString("33"), GameHost.lastToast());
        ((EditText) view(screen, "login_user_pw")).setText("qwerasdf123");
        view(screen, "login_btn_login").performClick();
        Await.until(() -> server.requests("/SDKV2/backendSignin.do").size() == 1);
        assertEquals("qwerasdf123", server.requests("/SDKV2/backendSignin.do").get(0).get("second"));
    }

    @Test
    public void theBindScreenOpensWithNoStoredUser() {
        Activity game = initialised("full");
        NutsGameSDK.startNutsLogin(game, callback);
        FragmentActivity screen = (FragmentActivity) next(game);
        open(screen, NutsBindFragment.newInstance());
        assertTrue(view(screen, "nuts_bind_get").isShown());
    }

    @Test
    public void aRegistrationThatFailsOnTheNetworkHidesItsProgressDialog() {
        Activity game = initialised("standard");
        NutsGameSDK.startNutsLogin(game, callback);
        Activity screen = next(game);
        view(screen, "login_btn_reg").performClick();
        shadowOf(screen.getMainLooper()).idle();
        ((EditText) view(screen, "nuts_reg_name")).setText("alice01");
        ((EditText) view(screen, "nuts_reg_pw")).setText("secret12");
        ((EditText) view(screen, "nuts_reg_mail")).setText("secret12");
        server.failNext("/SDKV2/backendSignup.do");
        view(screen, "nuts_reg_yes").performClick();
        Await.until(() -> GameHost.lastToast().equals(StringResources.getInstance().getString("nuts_service_err")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theResetAndBindCodeCountdownsStopWithTheirScreen() {
        Activity game = initialised("full");
        server.route("/SDKV2/backendResetPasswordEmailSend.do", r -> StandInServer.reply(1, "sent", null));
        server.route("/SDKV2/backendBindEmail.do", r -> StandInServer.reply(1, "sent", null));
        NutsGameSDK.startNutsLogin(game, callback);
        FragmentActivity screen = (FragmentActivity) next(game);

        open(screen, NutsForgetFragment.newInstance());
        ((EditText) view(screen, "nuts_forget_name")).setText("alice01");
        Button resend = view(screen, "nuts_forget_get");
        resend.performClick();
        Await.until(() -> GameHost.popup().findViewById(ResourceHelper.getResourceId(screen, "info_yes", "id")) != null);
        GameHost.popup().findViewById(ResourceHelper.getResourceId(screen, "info_yes", "id")).performClick();
        countdownStopsWithItsScreen(screen, resend);

        open(screen, NutsBindFragment.newInstance());
        ((EditText) view(screen, "nuts_bind_name")).setText("alice@example.com");
        Button getCode = view(screen, "nuts_bind_get");
        getCode.performClick();
        Await.until(() -> !getCode.isClickable());
        countdownStopsWithItsScreen(screen, getCode);
    }

    private static void open(FragmentActivity screen, Fragment fragment) {
        screen.getSupportFragmentManager().beginTransaction()
                .replace(ResourceHelper.getResourceId(screen, "nuts_empty", "id"), fragment).commitNow();
    }

    /** The button counts down each second while its screen is open, and no more once it is closed. */
    private static void countdownStopsWithItsScreen(FragmentActivity screen, Button button) {
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        open(screen, new Fragment());
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("59s", button.getText().toString());
    }
}
