package com.weltador.slg01.sea2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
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
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.DeviceUtils;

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

    @Test
    public void aCardPaysThroughThePicker() {
        server.api.addCard("", "90001234567890", 50); // a Thai card goes by its PIN alone
        NutsPayActivity picker = nutsPay("server1,ext1,gem_60,1");
        tap(GameHost.view(picker, "nuts_pay_vin"));
        ((EditText) GameHost.view(picker, "nuts_pay_mumber")).setText("90001234567890");
        tap(GameHost.view(picker, "nuts_pay_pay"));
        okAfter("19");
        assertEquals("[success]", results.toString());
        assertTrue(picker.isFinishing());
        Map<String, String> pay = last("/SDKV2/pay.do");
        assertEquals("12call 90001234567890 server1 ext1", pay.get("cardtype") + " " + pay.get("cardpass") + " " + pay.get("serverCode") + " " + pay.get("gameExt"));
        assertEquals(50 - 30, guest().balance);
    }

    @Test
    public void nutsCoinsPayWhenTheBalanceCoversThePrice() {
        server.api.setBalance(guest().account, 10);
        NutsPayActivity picker = nutsPay("server1,ext1,gem_60,1");
        tap(GameHost.view(picker, "dfhjdhcaonima"));
        assertEquals(" 10", text(picker, "nuts_pay_nco_tv2"));
        assertEquals(" 30", text(picker, "nuts_pay_nco_tv4"));
        tap(GameHost.view(picker, "nuts_pay_nco_btn"));
        assertTrue(server.requests("/SDKV2/pay.do").isEmpty());

        server.api.setBalance(guest().account, 100);
        picker = nutsPay("server1,ext1,gem_60,1");
        tap(GameHost.view(picker, "dfhjdhcaonima"));
        tap(GameHost.view(picker, "nuts_pay_nco_btn"));
        okAfter("19");
        assertEquals("NUTSCOIN", last("/SDKV2/pay.do").get("cardtype"));
        assertEquals(70, guest().balance);
        assertEquals("[success]", results.toString());
    }

    @Test
    public void anUnknownProductAWrongCardOrAFailedBalanceFails() {
        MainGame.static_SdkPayXM("server1,ext1,no_such_gem,1");
        record();
        Await.until(() -> !results.isEmpty());
        assertEquals(StringResources.getInstance().getString("-26"), GameHost.lastToast());
        assertEquals("[fail result.getCode() (getPruductInfo)]", results.toString());

        results.clear();
        NutsPayActivity picker = nutsPay("server1,ext1,gem_60,1");
        ((EditText) GameHost.view(picker, "nuts_pay_mumber")).setText("12345");
        tap(GameHost.view(picker, "nuts_pay_pay"));
        okAfter("14");
        assertEquals("[fail error -28]", results.toString());
        assertTrue(picker.isFinishing());

        results.clear();
        server.route("/SDKV2/balance.do", r -> StandInServer.reply(-1, "down", null));
        MainGame.static_SdkPayXM("server1,ext1,gem_60,1");
        record();
        Await.until(() -> !results.isEmpty());
        assertEquals("[fail result.getCode() (getBlance)]", results.toString());
        assertEquals(StringResources.getInstance().getString("nuts_service_err"), GameHost.lastToast());
        Await.until(() -> tracked("Track_NUts_Pay") == 3);
        assertEquals(0, tracked("Track_Google_Pay"));
    }

    @Test
    public void aProductPickedFromTheListGoesOnToThePicker() {
        server.api.addProduct("gem_300", "300 gems", 120, 300, "THB");
        server.api.setBalance(guest().account, 500);
        MainGame.static_SdkPayItemXM("1,server1,ext1");
        record();
        NutsPayActivity list = awaitNext(NutsPayActivity.class);
        GridView grid = GameHost.view(list, "nuts_pay");
        Await.until(() -> grid.getAdapter() != null);
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("300 gems", text(second, "pay_item_info"));
        tap(second);
        NutsPayActivity picker = awaitNext(NutsPayActivity.class);
        assertTrue(list.isFinishing());
        tap(GameHost.view(picker, "dfhjdhcaonima"));
        tap(GameHost.view(picker, "nuts_pay_nco_btn"));
        okAfter("19");
        Map<String, String> pay = last("/SDKV2/pay.do");
        assertEquals("gem_300 server1 ext1", pay.get("referenceId") + " " + pay.get("serverCode") + " " + pay.get("gameExt"));
        assertEquals(380, guest().balance);
    }

    @Test
    public void backingOutOfThePickerCancels() {
        NutsPayActivity picker = nutsPay("server1,ext1,gem_60,1");
        tap(GameHost.view(picker, "nuts_pay_back"));
        assertTrue(picker.isFinishing());
        assertEquals("[cancel]", results.toString());
    }

    /** The game's Nuts payment: the picker that opens once the server has answered. */
    private NutsPayActivity nutsPay(String payString) {
        MainGame.static_SdkPayXM(payString);
        record();
        return awaitNext(NutsPayActivity.class);
    }

    /** Waits for the info dialog with that text and taps its OK. */
    private void okAfter(String textKey) {
        String wanted = StringResources.getInstance().getString(textKey);
        Await.until(() -> {
            PopupWindow shown = shadowOf(game.getApplication()).getLatestPopupWindow();
            TextView info = shown == null ? null : shown.getContentView().findViewById(ResourceHelper.getResourceId(game, "tv_info", "id"));
            return info != null && wanted.equals(info.getText().toString());
        });
        tap(GameHost.view(GameHost.popup(), "info_yes"));
    }

    private WeltarioApi.User guest() {
        return server.api.account(DeviceUtils.getDeviceId(game) + "@android");
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, String id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, String id) {
        return ((TextView) GameHost.view(root, id)).getText().toString();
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

    /** How many events of that action reached the tracker. */
    private long tracked(String action) {
        return server.requests("/SDKV2/track.do").stream().filter(r -> r.get("data").contains("\"" + action + "\"")).count();
    }

    private Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.requests(path);
        return requests.get(requests.size() - 1);
    }
}
