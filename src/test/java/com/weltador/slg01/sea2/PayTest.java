package com.weltador.slg01.sea2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.standin.server.StandInServer;
import com.standin.server.WeltarioApi;
import com.weltario.play.activity.GooglePayActivity;
import com.weltario.play.activity.NutsPayActivity;
import com.weltario.play.bean.PayConfig;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.StringResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import testsupport.ActivityResults;
import testsupport.Await;
import testsupport.GameHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainGame.static_SdkPayXM / static_SdkPayItemXM -> NutsGameSDK.startNutsPay -> Google Play or the Nuts pay screens. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private StandInServer server;
    private MainGame game;
    /** What the game's pay callback was told: "success <bundle>", "fail <message>" or "cancel". */
    private final List<String> results = new ArrayList<>();

    @Before
    public void logIn() {
        server = GameHost.server("lite");
        server.api.addProduct("gem_60", "60 gems", 30, 60, "THB");
        game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        Await.until(() -> MainGame.s_IsLoginWin);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void googlePlayCreditsOnlyAPurchasePlayDelivered() throws Exception {
        ActivityResults.relay(googlePlay());
        Await.until(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("fail"));
        assertTrue(server.requests("/Pay/Notify/googleiap.do").isEmpty());

        results.clear();
        InAppBillingService.getInstance().deliverNextPurchase();
        ActivityResults.relay(googlePlay());
        Await.until(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("success 60 THB "));
        WeltarioApi.Order order = server.api.order(Long.parseLong(results.get(0).substring(15)));
        assertTrue(order.paid);
        assertEquals("gem_60 server1 ext1", order.referenceId + " " + order.serverCode + " " + order.gameExt);
        assertTrue(InAppBillingService.getInstance().getPurchases().isEmpty());
    }

    @Test
    public void aPurchaseLeftOverIsCreditedAtTheNextLogin() {
        InAppBillingService.getInstance().deliverNextPurchase();
        Activity pay = googlePlay();
        // Play takes the payment, and the game dies before it hears of it.
        Robolectric.buildActivity(PurchaseActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent).setup();
        assertEquals(1, InAppBillingService.getInstance().getPurchases().size());

        GameHost.newProcess();
        game = GameHost.startInitialised();
        MainGame.static_SdkLogin();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long order = Long.parseLong(DatabaseManager.getInstance().getDao(PayConfig.class).findById("1").getOrderid());
        Await.until(() -> server.api.order(order).paid);
        assertTrue(InAppBillingService.getInstance().getPurchases().isEmpty());
        assertFalse(game.isFinishing());
        assertTrue(results.isEmpty());
    }

    /** The game's Google Play payment, up to Play's checkout that GooglePayActivity opens. */
    private Activity googlePlay() {
        MainGame.static_SdkPayXM("server1,ext1,gem_60,0");
        record();
        GooglePayActivity pay = awaitNext(GooglePayActivity.class);
        Await.until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        return pay;
    }

    /** Keeps what the game's pay callback is told, and still tells it. */
    private void record() {
        NutsPayCallback gamesCallback = NutsGameSDK.getNutsPayCallback();
        NutsGameSDK.mNutsPayCallback = new NutsPayCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add(bundle == null ? "success" : "success " + bundle.getString("PAY_NUTSVALUE") + " "
                        + bundle.getString("PAY_CURRENCY") + " " + bundle.getString("PAY_TRANSACTIONID"));
                gamesCallback.onSuccess(bundle);
            }

            @Override
            public void onFail(String message) {
                results.add("fail " + message);
                gamesCallback.onFail(message);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
                gamesCallback.onCancel();
            }
        };
    }

    /** The next activity of that type that the app starts (once the server has answered), built and shown. */
    private <T extends Activity> T awaitNext(Class<T> type) {
        Intent[] started = new Intent[1];
        Await.until(() -> {
            Intent next = shadowOf(game).getNextStartedActivity();
            started[0] = next != null && type.getName().equals(next.getComponent().getClassName()) ? next : started[0];
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }
}
