package com.lanrevan.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.standin.server.LanreVanRoutes;
import com.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class LanreVanPayTest {
	private StandInServer server;
	private LanreVanRoutes lanrevan;
	private Activity activity;
	private final List<BlueMessage> results = new ArrayList<>();
	private final PayCallback listener = new PayCallback() {
		public void onFinished(BlueMessage message) {
			results.add(message);
		}

		public String onPrepared() {
			return null;
		}
	};

	@Before
	public void start() throws Exception {
		server = StandInServer.start();
		lanrevan = server.extension(LanreVanRoutes.class);
		lanrevan.addProduct(1001, RefCheckPassed.REF_DATA);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("200", RefCheckPassed.init(activity, RefCheckPassed.TH_IMSI));
	}

	@After
	public void stop() {
		server.stop();
	}

	private BlueMessage result() {
		Await.until(() -> !results.isEmpty());
		return results.remove(0);
	}

	@Test
	public void smsPaymentSendsTheTierSms() {
		PaymentManager.getInstance().payBySms(activity, "tid-sms-1", "THB", "5000", 0, "50 coins", true, listener);
		shadowOf(activity.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(200, result().getCode());
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("4192050", sms.getDestinationAddress());
		assertEquals("BP21001tid-sms-1@0@1000@100038002@", sms.getText());
	}

	@Test
	public void smsPaymentRefusesPriceWithoutTierAndForeignCurrency() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		PaymentManager.getInstance().payBySms(activity, "tid-sms-2", "THB", "700", 0, "7 coins", true, listener);
		BlueMessage m = result();
		assertEquals(405, m.getCode());
		assertEquals("price error:700", m.getLegacyCode());
		PaymentManager.getInstance().payBySms(activity, "tid-sms-3", "IDR", "5000", 0, "50 coins", true, listener);
		assertEquals(405, result().getCode());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	private BlueMessage payCard(String tid, String cardNo, String pin) {
		PaymentManager.getInstance().payByCashcard(activity, "cust", tid, "100 coins", "bluecoins", "", null, listener);
		ViewGroup form = RefCheckPassed.cardForm();
		((EditText) form.getChildAt(1)).setText(cardNo);
		((EditText) form.getChildAt(2)).setText(pin);
		form.getChildAt(5).performClick();
		return result();
	}

	@Test
	public void cashCardPaysWithAGoodCard() {
		lanrevan.addCard("bluecoins", "1111222233334444", "9876", 10000);
		BlueMessage m = payCard("tid-card-1", "1111222233334444", "9876");
		assertEquals(200, m.getCode());
		assertEquals("10000", m.getPrice());
		assertEquals(Integer.valueOf(10000), lanrevan.charges.get("tid-card-1"));
	}

	@Test
	public void cashCardReportsServerErrorsAndCancel() {
		lanrevan.addCard("bluecoins", "1111222233334444", "9876", 10000);
		assertEquals(509, payCard("tid-card-2", "1111222233334444", "0000").getCode());
		assertEquals(200, payCard("tid-card-3", "1111222233334444", "9876").getCode());
		assertEquals(508, payCard("tid-card-4", "1111222233334444", "9876").getCode());

		PaymentManager.getInstance().payByCashcard(activity, "cust", "tid-card-5", "100 coins", "bluecoins", "", null, listener);
		RefCheckPassed.cardForm().getChildAt(6).performClick();
		assertEquals(603, result().getCode());
	}
}
