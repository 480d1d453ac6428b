package com.weltario.play.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.standin.server.StandInServer;
import com.weltario.play.activity.GooglePayActivity;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import testsupport.ActivityResults;
import testsupport.Await;

/** Login and pay through the Facebook and Play billing stand-ins, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OutsideLibrariesTest {

    private final StandInServer server = StandInServer.start();
    private final Bundle[] loggedIn = new Bundle[1];
    private final String[] payResult = new String[1];
    private Activity game;

    @Before
    public void initialiseSdk() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // An installed app has a signing certificate (SDKInitialize logs its hash).
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        boolean[] ready = new boolean[1];
        NutsGameSDK.setNutsInitCallback(ok -> ready[0] = ok);
        NutsGameSDK.SDKInitialize(game, StandInServer.APP_ID, StandInServer.APP_KEY, "th_th");
        Await.until(() -> ready[0]);
        NutsGameSDK.startNutsLogin(game, new NutsSDKCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                loggedIn[0] = bundle;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
            }
        });
    }

    @After
    public void stop() {
        server.stop();
        // Process-wide state a new process starts without.
        SdkConfig.setLanguage(null);
        NutsGameUtils.initLanguage(game);
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void facebookLoginSignsInTheStandInUser() {
        new LoginManager(game).loginWithFacebook(CallbackManager.Factory.create());
        Await.until(() -> loggedIn[0] != null);

        List<Map<String, String>> oauth = server.requests("/SDKV2/oauth.do");
        assertEquals("facebook", oauth.get(oauth.size() - 1).get("oauthSource"));
        assertEquals(AccessToken.getCurrentAccessToken().getUserId(), oauth.get(oauth.size() - 1).get("oauthId"));
        assertEquals("NUTS_USER_FACEBOOK", loggedIn[0].getString("NUTS_USER_TYPE"));
        assertNotNull(loggedIn[0].getString("NUTS_USER_TICKET"));
    }

    @Test
    public void googlePayCreditsOnlyAPurchasePlayDelivered() throws Exception {
        new LoginManager(game).loginAsGuest(DeviceUtils.getDeviceId(game));
        Await.until(() -> loggedIn[0] != null);
        server.api.addProduct("gem_60", "60 gems", 30, 60, "THB");

        // Left alone, Play's checkout comes back unpaid: nothing is consumed or credited.
        ActivityResults.relay(startGooglePay("gem_60"));
        Await.until(() -> payResult[0] != null);
        assertTrue(payResult[0], payResult[0].startsWith("fail"));
        assertTrue(server.requests("/Pay/Notify/googleiap.do").isEmpty());

        // A purchase Play delivers is consumed, and the server credits its order.
        payResult[0] = null;
        InAppBillingService.getInstance().deliverNextPurchase();
        ActivityResults.relay(startGooglePay("gem_60"));
        Await.until(() -> payResult[0] != null);
        assertTrue(payResult[0], payResult[0].startsWith("paid"));
        assertTrue(server.api.order(Long.parseLong(payResult[0].substring(5))).paid);
        assertEquals(1, server.requests("/Pay/Notify/googleiap.do").size());
        assertTrue(InAppBillingService.getInstance().getPurchases().isEmpty());
    }

    /** The game's Google Play payment of a product, up to the Play checkout that GooglePayActivity opens. */
    private Activity startGooglePay(String product) {
        NutsGameSDK.startNutsPay(game, "server1", product, "PAY_GOOGLE", "ext", new NutsPayCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                payResult[0] = "paid " + bundle.getString("PAY_TRANSACTIONID");
            }

            @Override
            public void onFail(String message) {
                payResult[0] = "fail " + message;
            }

            @Override
            public void onCancel() {
                payResult[0] = "cancel";
            }
        });
        Intent[] pay = new Intent[1];
        Await.until(() -> {
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null && GooglePayActivity.class.getName().equals(started.getComponent().getClassName())) {
                pay[0] = started;
            }
            return pay[0] != null;
        });
        Activity payScreen = Robolectric.buildActivity(GooglePayActivity.class, pay[0]).setup().get();
        Await.until(() -> shadowOf(payScreen).peekNextStartedActivityForResult() != null);
        return payScreen;
    }
}
