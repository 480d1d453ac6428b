package com.lanrevan.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.standin.server.LanreVanPayRoutes;
import com.standin.server.LanreVanRoutes;
import com.standin.server.StandInServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;
import testsupport.Dialogs;

/** Issue 15: carrier billing and the OTP channel, chosen by the init reply's CarrierBillingType. */
@RunWith(RobolectricTestRunner.class)
public class CarrierBillingTest {
	private StandInServer server;
	private LanreVanRoutes init;
	private LanreVanPayRoutes pay;
	private Activity activity;
	private final Results results = new Results();

	@Before
	public void start() {
		server = StandInServer.start();
		init = server.extension(LanreVanRoutes.class);
		pay = server.extension(LanreVanPayRoutes.class);
		init.addProduct(1001, RefCheckPassed.REF_DATA);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void carrierBillingChargesTheNumberAndReportsPending() throws Exception {
		init.initReply.put("dcbInfo", Map.of("CarrierBillingType", 2));
		init.initReply.put("msisdn", "66812345678");
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));

		PaymentManager.getInstance().payBySms(activity, "tid-dcb-1", "THB", "500", 1, "gold", false, results);
		Dialogs.ok();
		// paysBySms/initPayment: sent, the subscriber still confirms by SMS
		assertEquals(201, results.await(1));
		Map<String, String> order = pay.orders.get("tid-dcb-1");
		assertEquals("66812345678", order.get("msisdn"));
		assertEquals("500", order.get("price"));
	}

	@Test
	public void noCarrierBillingInfoLeavesTheChannelToThePaymentScreen() throws Exception {
		init.initReply.put("dcbInfo", null);
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
		PaymentManager.getInstance().payBySms(activity, "tid-dcb-2", "THB", "5000", 0, "gold", true, results);
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("com.lanrevan.ui2.PayUIActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(results.messages.isEmpty());
	}

	@Test
	public void otpVerifiesTheTypedNumberThenCharges() throws Exception {
		init.initReply.putAll(Map.of("CountryCode", 62, "telco", "smartfren", "userCentreUrl", "http://uc.payments.example",
				"dcbInfo", Map.of("CarrierBillingType", 4),
				"chargeList", List.of(Map.of("price", "5000", "shortcode", "99899"))));
		assertEquals("200", RefCheckPassed.init(activity, "510091234567890"));

		PaymentManager.getInstance().payBySms(activity, "tid-otp-1", "IDR", "5000", 1, "gold", false, results);
		Dialogs.ok();
		Dialogs.click(Dialogs.await("btn_lanrevan_opt_cancel"), "btn_lanrevan_opt_cancel");
		assertEquals(603, results.await(1));
		// the telco lookup asked for the IMSI's number, which the carrier does not know
		assertEquals("510091234567890", server.requests("/thaiCharge/service/getMsisdnByImsi").get(0).get("imsi"));

		PaymentManager.getInstance().payBySms(activity, "tid-otp-2", "IDR", "5000", 1, "gold", false, results);
		Dialogs.ok();
		Dialog otp = Dialogs.await("et_bluep_phone");
		Dialogs.type(otp, "et_bluep_phone", "08812345678");
		Dialogs.click(otp, "btn_lanrevan_get_opt");
		Await.until(() -> "120s".equals(Dialogs.text(otp, "btn_lanrevan_get_opt")));
		String code = pay.codeSentTo("08812345678");

		Dialogs.type(otp, "et_lanrevan_opt", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
		Dialogs.click(otp, "btn_lanrevan_opt_confirm");
		Await.until(() -> Dialogs.view(otp, "tv_tips").getVisibility() == View.VISIBLE);
		assertTrue(otp.isShowing());

		Dialogs.type(otp, "et_lanrevan_opt", code);
		Dialogs.click(otp, "btn_lanrevan_opt_confirm");
		assertEquals(200, results.await(2));
		assertFalse(otp.isShowing());
		assertEquals("08812345678", pay.orders.get("tid-otp-2").get("msisdn"));
	}
}
