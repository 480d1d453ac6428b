package com.lanrevan.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.standin.server.LanreVanRoutes;
import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsPayActivity;
import com.weltario.play.bean.PayConfig;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.LanreVanSupport;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import testsupport.Await;
import testsupport.GameHost;
import testsupport.SdkState;

/** The LanreVan choices of the SDK's pay screen, from the game's pay call to its pay callback. */
@RunWith(RobolectricTestRunner.class)
public class LanreVanGameTest {
	private StandInServer server;
	private Activity game;
	private final List<String> paid = new ArrayList<>();

	/** The game has started the SDK and a user has signed in (stored as LoginManager stores it); LanreVan is behind its check. */
	@Before
	public void signIn() throws Exception {
		server = StandInServer.start();
		server.extension(LanreVanRoutes.class).addProduct(1001, RefCheckPassed.REF_DATA);
		server.extension(LanreVanRoutes.class).addCard("bluecoins", "1111222233334444", "9876", 5000);
		server.api.addProduct("coins50", "50 coins", 50, 500, "THB");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
				new Signature[] {new Signature("0a0b0c")};
		SdkState.resetDatabase();
		SdkConfig.setToken(null);
		NutsGameSDK.SDKInitialize(game, StandInServer.APP_ID, StandInServer.APP_KEY, "th_th");
		Await.until(() -> SdkConfig.getToken() != null);
		String[] reply = new String[1];
		ResponseCallback cb = new ResponseCallback() {
			public void onSuccess(String response) {
				reply[0] = response;
			}

			public void onError(Exception e) {
				reply[0] = e.toString();
			}
		};
		NutsGameSDK.getInstance().Register(cb, "alice01", StandInServer.sha1("secret12"), "");
		Await.until(() -> reply[0] != null);
		reply[0] = null;
		NutsGameSDK.getInstance().Login(cb, "alice01", "secret12");
		Await.until(() -> reply[0] != null);
		UserConfig user = new UserConfig();
		user.setId("1");
		user.setTicket(new JSONObject(reply[0]).getJSONObject("data").getString("ticket"));
		DatabaseManager.getInstance().getDao(UserConfig.class).save(user);
		assertEquals("200", RefCheckPassed.init(game, RefCheckPassed.TH_IMSI));
	}

	@After
	public void stop() {
		server.stop();
	}

	private NutsPayActivity openPayScreen() {
		NutsGameSDK.startNutsPay(game, "s1", "coins50", "PAY_NUTS", "ext", new NutsPayCallback() {
			public void onSuccess(Bundle bundle) {
				paid.add("ok");
			}

			public void onFail(String message) {
				paid.add("fail " + message);
			}

			public void onCancel() {
				paid.add("cancel");
			}
		});
		Await.until(() -> shadowOf(game).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(NutsPayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private void tap(Activity a, String id) {
		tap(a.getWindow().getDecorView(), id);
	}

	private void tap(View v, String id) {
		v.findViewById(ResourceHelper.getResourceId(game, id, "id")).performClick();
		shadowOf(game.getMainLooper()).idle();
	}

	private View popup(String button) {
		Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
						.findViewById(ResourceHelper.getResourceId(game, button, "id")) != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private void confirmResult() {
		tap(popup("info_yes"), "info_yes");
	}

	@Test
	public void smsChoiceEndsInThePayCallback() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.SEND_SMS");
		NutsPayActivity pay = openPayScreen();
		tap(pay, "nuts_blue_sms");
		tap(pay, "nuts_pay_nco_btn");
		tap(popup("btn_pos"), "btn_pos");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		confirmResult();
		assertEquals("[ok]", paid.toString());
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("4192050", sms.getDestinationAddress());
		String text = sms.getText(), order = text.substring("BP21001".length(), text.indexOf('@'));
		assertEquals("BP21001" + order + "@0@1000@100038002@", text);
		assertEquals("BLUESMS", server.api.order(Long.parseLong(order)).method);
	}

	/** Without SEND_SMS the pay screen asks for it: a cancelled request closes the screen, a granted one sends the SMS. */
	@Test
	public void smsChoiceSendsOnceTheSmsPermissionIsGranted() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		NutsPayActivity pay = openPayScreen();
		ShadowActivity.PermissionsRequest asked = askForSms(pay);
		pay.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
		assertTrue(pay.isFinishing());

		pay = openPayScreen();
		asked = askForSms(pay);
		assertEquals("[android.permission.SEND_SMS]", Arrays.toString(asked.requestedPermissions));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SEND_SMS");
		pay.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		confirmResult();
		assertEquals("[ok]", paid.toString());
	}

	private ShadowActivity.PermissionsRequest askForSms(NutsPayActivity pay) {
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(pay, "nuts_blue_sms");
		tap(pay, "nuts_pay_nco_btn");
		Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		tap(popup("btn_pos"), "btn_pos");
		return shadowOf(pay).getLastRequestedPermission();
	}

	/** The pay screen re-runs LanreVan's init, whose ref check (shipped ref file) leaves no ref data to sign with. */
	@Test
	public void blueCoinsChoiceReachesTheCardServerUnsigned() {
		NutsPayActivity pay = openPayScreen();
		tap(pay, "nuts_blue_nconins");
		tap(pay, "nuts_pay_nco_btn");
		ViewGroup form = RefCheckPassed.cardForm();
		((EditText) form.getChildAt(1)).setText("1111222233334444");
		((EditText) form.getChildAt(2)).setText("9876");
		form.getChildAt(5).performClick();
		confirmResult();
		assertEquals("9876", server.requests("/charge/service/cashcard").get(0).get("pin"));
		assertTrue(server.extension(LanreVanRoutes.class).charges.isEmpty());
		assertEquals("[]", paid.toString());
	}

	/** The server accepts the order before LanreVan has answered its init: the service error shows. */
	@Test
	public void anOrderBeforeLanreVansInitAnswersShowsTheServiceError() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.SEND_SMS");
		CountDownLatch ordered = new CountDownLatch(1);
		server.route("/SDKV2/pay.do", request -> {
			ordered.await();
			return StandInServer.reply(1, "ok", 4321);
		});
		NutsPayActivity pay = openPayScreen();
		tap(pay, "nuts_blue_sms");
		tap(pay, "nuts_pay_nco_btn");
		LanreVanSupport.initSuccsee = false;
		ShadowToast.reset();
		ordered.countDown();
		Await.until(() -> StringResources.getInstance().getString("nuts_service_err").equals(GameHost.lastToast()));
		assertEquals("[]", paid.toString());
	}

	/** A stored order that has lost its ticket creates no order and leaves no progress dialog over the screen. */
	@Test
	public void aStoredOrderWithoutATicketLeavesNoProgressShowing() {
		NutsPayActivity pay = openPayScreen();
		PayConfig order = DatabaseManager.getInstance().getDao(PayConfig.class).findById("1");
		order.setTicket(null);
		DatabaseManager.getInstance().getDao(PayConfig.class).save(order);
		tap(pay, "nuts_blue_nconins");
		tap(pay, "nuts_pay_nco_btn");
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(server.requests("/SDKV2/pay.do").isEmpty());
	}
}
