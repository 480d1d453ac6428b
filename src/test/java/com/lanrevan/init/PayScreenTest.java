package com.lanrevan.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrevan.localization.OrderInfo;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.ui2.PayUIActivity;
import com.standin.server.LanreVanRoutes;
import com.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {
	private final StandInServer server = StandInServer.start();
	private final List<BlueMessage> results = new ArrayList<>();

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void screenListsSimChannelsMarksEmptyFieldPaysByCardAndSmsAndCancels() throws Exception {
		LanreVanRoutes lanrevan = server.extension(LanreVanRoutes.class);
		lanrevan.addProduct(1001, RefCheckPassed.REF_DATA);
		lanrevan.addCard("happy", "12345678901234", "5566778899", 5000);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		lanrevan.initReply.put("dcbInfo", Map.of("CarrierBillingType", 0));
		assertEquals("200", RefCheckPassed.init(game, RefCheckPassed.TH_IMSI));
		PaymentManager.setLandscape(true);

		// no carrier billing for the SIM: the SMS payment goes to the payment screen to pick a channel
		PaymentManager.getInstance().payBySms(game, "tid-ui-1", "THB", "5000", 0, "100 gems", true, new PayCallback() {
			public void onFinished(BlueMessage message) {
				results.add(message);
			}

			public String onPrepared() {
				return null;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		PayUIActivity screen = Robolectric.buildActivity(PayUIActivity.class, intent).setup().get();
		ListView channels = screen.findViewById(id(screen, "listview"));
		List<Object> shown = new ArrayList<>();
		for (int i = 0; i < channels.getCount(); i++) {
			shown.add(channels.getItemAtPosition(i));
		}
		assertEquals(List.of("SMS", "line", "12call", "truemoney", "happy", "bluecoins"), shown);

		shadowOf(channels).performItemClick(4);
		((EditText) screen.findViewById(id(screen, "et_card_no"))).setText("12345678901234");
		screen.findViewById(id(screen, "btn_submit")).performClick();
		assertEquals(509, results.get(0).getCode());
		assertEquals(id(screen, "bluep_ui_input_error_bg", "drawable"), shadowOf(
				screen.findViewById(id(screen, "ll_card_no")).getBackground()).getCreatedFromResId());
		assertTrue(server.requests("/charge/service/cashcard").isEmpty());

		((EditText) screen.findViewById(id(screen, "et_serial_no"))).setText("5566778899");
		screen.findViewById(id(screen, "btn_submit")).performClick();
		Await.until(() -> results.size() == 2);
		assertEquals(200, results.get(1).getCode());
		assertEquals(Integer.valueOf(5000), lanrevan.charges.get("tid-ui-1"));

		// SMS: the tier SMS of that price goes to its short code
		shadowOf(channels).performItemClick(0);
		screen.findViewById(id(screen, "btn_submit")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Await.until(() -> results.size() == 3);
		assertEquals(200, results.get(2).getCode());
		assertEquals("4192050", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		screen.findViewById(id(screen, "ll_cancel")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(603, results.get(3).getCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void landscapeScreenOpensWithoutExchangeRates() throws Exception {
		server.extension(LanreVanRoutes.class).addProduct(1001, RefCheckPassed.REF_DATA);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("200", RefCheckPassed.init(game, RefCheckPassed.TH_IMSI));
		PayInitializer.pendingList = null;
		PaymentManager.setLandscape(true);
		Intent intent = new Intent().putExtra("entry", new OrderInfo(1001, "1000", "tid-ui-2", "", "5000", 0, "gems", "THB", 1));
		PayUIActivity screen = Robolectric.buildActivity(PayUIActivity.class, intent).setup().get();
		assertEquals(0, ((ListView) screen.findViewById(id(screen, "list_exchange"))).getCount());
	}

	private static int id(Activity activity, String name) {
		return id(activity, name, "id");
	}

	private static int id(Activity activity, String name, String type) {
		return LanreVanUtils.getResourceId(activity, type, name);
	}
}
