package com.lanrevan.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanrevan.localization.BankInfo;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.DcbInfo;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PriceTier;
import com.lanrevan.localization.WalletInfo;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.payment.handler.ResultParser;
import com.lanrevan.store.trans.TransactionStore;
import com.lanrevan.ui.LanreVanUtils;
import com.standin.server.LanreVanRoutes;
import com.standin.server.StandInServer;
import com.weltario.play.activity.NutsPayActivity;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.utils.NutsDatabaseHelper;
import com.weltario.play.support.LanreVanSupport;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Await;
import testsupport.SdkState;

@RunWith(RobolectricTestRunner.class)
public class LanreVanInitTest {
	private StandInServer server;
	private LanreVanRoutes lanrevan;
	private Activity activity;

	@Before
	public void start() throws Exception {
		server = StandInServer.start();
		lanrevan = server.extension(LanreVanRoutes.class);
		lanrevan.addProduct(1001, RefCheckPassed.REF_DATA);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void initFromThePayScreenReports404WithTheShippedRefFile() throws Exception {
		SdkConfig.language = "th_th";
		SdkState.resetDatabase();
		DatabaseManager.init(activity, new NutsDatabaseHelper(activity));
		NutsPayActivity pay = Robolectric.buildActivity(NutsPayActivity.class).setup().get();
		LanreVanSupport.initSuccsee = false;
		pay.findViewById(ResourceHelper.getResourceId(pay, "nuts_blue_nconins", "id")).performClick();
		shadowOf(pay.getMainLooper()).idle();
		assertTrue(LanreVanSupport.initSuccsee);
		assertEquals("Have no LanreVan.ref or ref file configure error", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("/").isEmpty());
	}

	@Test
	public void initBehindCheckAppliesAndCachesServerConfig() throws Exception {
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
		Map<String, String> sent = server.requests("/").get(0);
		assertEquals("1001", sent.get("productid"));
		assertEquals(RefCheckPassed.TH_IMSI, sent.get("imsi"));
		assertEquals(66, PayInitializer.countryCode);
		assertEquals("4192050", ((PriceTier) PayInitializer.priceTiers.get("5000")).getShortCode());
		assertEquals(1, PayInitializer.dcbInfo.carrierBillingType);
		assertEquals("http://charge.payments.example", AppState.baseUrl);
		assertTrue(activity.getSharedPreferences("LanreVan", 0).getString("init_json", "").contains("4192050"));
	}

	@Test
	public void initWithoutServerUsesCacheThenBuiltInTables() throws Exception {
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
		server.stop();
		PayInitializer.priceTiers = null;
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
		assertEquals("4192050", ((PriceTier) PayInitializer.priceTiers.get("5000")).getShortCode());

		activity.getSharedPreferences("LanreVan", 0).edit().clear().commit();
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
		assertEquals("4192007", ((PriceTier) PayInitializer.priceTiers.get("500")).getShortCode());
		assertEquals(1, PayInitializer.operatorId);
	}

	@Test
	public void initSignedWithOtherRefDataReports404() throws Exception {
		lanrevan.addProduct(1001, "other-ref-data");
		assertEquals("404", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
		assertEquals(4, server.requests("/").size());
	}

	@Test
	public void bankAndWalletInfoParseNullAndPartialReplies() throws Exception {
		ResultParser.MapResult reply = ResultParser.parse("{\"bankInfo\":null,\"BlueWallet\":null,\"dcbInfo\":null}");
		assertNull(BankInfo.parseBankInfo(reply));
		assertNull(WalletInfo.parseWalletInfo(reply));
		assertNull(DcbInfo.fromResponse(reply));
		// offline support without an operator: the default operator stays, the rest is read
		BankInfo bank = BankInfo.parseBankInfo(ResultParser.parse("{\"bankInfo\":{\"IsPayByOfflineSupport\":1,\"atm_fee\":4500}}"));
		assertTrue(bank.offlineSupported);
		assertEquals(25, bank.offlineOperator);
		assertEquals(4500, bank.atmFee);
	}

	@Test
	public void messagesFitTheirKeysAndTakeParamsLiterally() {
		PayInitializer.language = "vi";
		PayInitializer.countryCode = 0;
		try {
			assertEquals("Gửi thất bại!", Messages.getMessage((byte) 14));
			assertEquals("Lỗi giao thức: x", Messages.getFormattedMessage((byte) 27, "x"));
			assertEquals("Lỗi io: x", Messages.getFormattedMessage((byte) 28, "x"));
			assertEquals("UnsupportedEncodingException: x", Messages.getFormattedMessage((byte) 29, "x"));
			assertEquals("price $1 \\ error", Messages.formatTemplate("price {} error", "$1 \\"));
			assertEquals("C:\\new $0", Messages.getFormattedMessage((byte) 16, "C:\\new $0"));
			assertEquals(ChargeMessages.getMessage(0), ChargeMessages.getMessage(ChargeMessages.CODE_ERROR_604));
			PayInitializer.language = "th";
			assertEquals("กรุณาลองใหม่อีกครั้งในอีกไม่กี่นาที", Messages.getMessage((byte) 43));
			assertEquals(ChargeMessages.getMessage(0), ChargeMessages.getMessage(ChargeMessages.CODE_ERROR_604));
		} finally {
			PayInitializer.language = "en";
		}
	}

	@Test
	public void transRecordIsStoredAndUploaded() throws Exception {
		// a stat URL too short to be one: records go to the default stat server
		lanrevan.initReply.put("statUrl", "");
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
		LanreVanUtils.uploadTransRecordInTime(activity, "tid-1", "paid", RefCheckPassed.TH_IMSI, 10);
		Await.until(() -> new TransactionStore(activity).getPendingRecords() == null);
		Map<String, String> sent = null;
		for (Map<String, String> r : lanrevan.records)
			sent = "tid-1".equals(r.get("transactionId")) ? r : sent;
		assertEquals("paid", sent.get("desc"));
		assertEquals("10", sent.get("payType"));
		assertEquals("1001", sent.get("productId"));
		assertEquals(RefCheckPassed.TH_IMSI, sent.get("imsi"));
	}

	@Test
	public void merchantCodeIsPaddedWithZerosWithoutDeviceIds() {
		PayInitializer.operatorId = 1;
		PayInitializer.imsi = "";
		PayInitializer.imei = "";
		assertEquals("50001" + "0".repeat(30), Bootstrap.buildMerchantCode());
	}
}
