package com.lanrevan.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.ui2.BankActivity;
import com.standin.server.LanreVanPayRoutes;
import com.standin.server.LanreVanRoutes;
import com.standin.server.StandInServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Dialogs;

/** Issue 14: LINE, the bank web page and the offline (ATM/OTC) payment code. */
@RunWith(RobolectricTestRunner.class)
public class WalletOfflineTest {
	private StandInServer server;
	private LanreVanPayRoutes pay;
	private Activity activity;
	private final Results results = new Results();

	@Before
	public void start() throws Exception {
		server = StandInServer.start();
		LanreVanRoutes init = server.extension(LanreVanRoutes.class);
		pay = server.extension(LanreVanPayRoutes.class);
		init.addProduct(1001, RefCheckPassed.REF_DATA);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("200", RefCheckPassed.init(activity, "510101234567890"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void linePayOpensTheReservedPaymentUrl() {
		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		line.versionCode = 230;
		shadowOf(activity.getPackageManager()).installPackage(line);

		PaymentManager.getInstance().payByWallet(activity, "cust-1", "tid-line-1", "THB", "10000", "gold", "line", "sea2://paid", true, results);
		Dialogs.ok();
		assertEquals(201, results.await(1));
		Intent view = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(pay.orders.get("tid-line-1").get("paymentUrl"), view.getDataString());
		assertEquals("100", pay.orders.get("tid-line-1").get("price"));

		// signed with other ref data: the server refuses it
		PayInitializer.refData = "other-ref-data";
		PaymentManager.getInstance().payByWallet(activity, "cust-1", "tid-line-2", "THB", "10000", "gold", "line", "sea2://paid", true, results);
		Dialogs.ok();
		assertEquals(405, results.await(2));
		assertFalse(pay.orders.containsKey("tid-line-2"));

		// no item name: the parameter check's own code
		PaymentManager.getInstance().payByWallet(activity, "cust-1", "tid-line-3", "THB", "10000", "", "line", "sea2://paid", true, results);
		assertEquals(400, results.await(3));
	}

	@Test
	public void bankPageReportsItsStatusAndCancelReportsCancel() throws Exception {
		BankActivity bank = openBank("tid-bank-1");
		WebView web = bank.findViewById(LanreVanUtils.getResourceId(bank, "id", "wb_content"));
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://charge.payments.example/bank/index.php?"));
		// what the page's script does: entry.callback('{"status":N}')
		String page;
		try (InputStream in = new URL(server.url() + new URL(url).getFile()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String status = page.replaceAll("(?s).*entry\\.callback\\('([^']*)'\\).*", "$1");
		Object bridge = shadowOf(web).getJavascriptInterface("entry");
		java.lang.reflect.Method callback = bridge.getClass().getMethod("callback", String.class);
		callback.setAccessible(true);
		callback.invoke(bridge, status);
		assertEquals(200, results.await(1));
		assertEquals("50000", pay.orders.get("tid-bank-1").get("price"));
		assertEquals(View.VISIBLE, bank.findViewById(LanreVanUtils.getResourceId(bank, "id", "btn_complete")).getVisibility());

		bank = openBank("tid-bank-2");
		bank.findViewById(LanreVanUtils.getResourceId(bank, "id", "btn_back")).performClick();
		assertEquals(603, results.await(2));
		assertTrue(bank.isFinishing());
	}

	private BankActivity openBank(String tid) {
		PaymentManager.getInstance().payByWallet(activity, "cust-2", tid, "IDR", "50000", "gold", "idbank", "", true, results);
		Dialogs.ok();
		testsupport.Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(BankActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void offlineShowsTheServersPaymentCodeAndItsHelpPage() {
		PaymentManager.getInstance().payByOffline(activity, "tid-off-0", "cust-3", "IDR", "9999", "gold", "atm", "", true, results);
		assertEquals(405, results.await(1));

		PaymentManager.getInstance().payByOffline(activity, "tid-off-1", "cust-3", "IDR", "50000", "gold", "atm", "", true, results);
		Dialogs.ok();
		AlertDialog prompt = (AlertDialog) Dialogs.await(d -> Dialogs.find(d.getWindow().getDecorView(), EditText.class) != null);
		Dialogs.find(prompt.getWindow().getDecorView(), EditText.class).setText("081512345678");
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(201, results.await(2));

		Dialog tips = Dialogs.await("tv_offline_paymentcode");
		String code = pay.orders.get("tid-off-1").get("payment_code");
		assertEquals(code, Dialogs.text(tips, "tv_offline_paymentcode"));
		assertEquals("4500", Dialogs.text(tips, "tv_offline_fee"));
		assertEquals("081512345678", pay.orders.get("tid-off-1").get("msisdn"));
		Dialogs.click(tips, "btn_offline_goto_tips");
		assertEquals("http://charge.payments.example/sdk_ui/offline/index_atm.html?paymentcode=" + code + "&price=50000",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(1, server.requests("/charge/payByOffline/doPayByOffline").size());
	}

	@Test
	public void offlineReportsTheServersErrorReply() {
		// signed with other ref data: the server refuses it
		PayInitializer.refData = "other-ref-data";
		PaymentManager.getInstance().payByOffline(activity, "tid-off-2", "cust-3", "IDR", "50000", "gold", "atm", "", true, results);
		Dialogs.ok();
		AlertDialog prompt = (AlertDialog) Dialogs.await(d -> Dialogs.find(d.getWindow().getDecorView(), EditText.class) != null);
		Dialogs.find(prompt.getWindow().getDecorView(), EditText.class).setText("081512345678");
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(405, results.await(1));
		assertFalse(pay.orders.containsKey("tid-off-2"));
	}
}
