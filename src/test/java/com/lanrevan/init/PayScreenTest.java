package com.lanrevan.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrevan.localization.PaymentRequest;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.payment.handler.ScreenStart;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.ui2.PayUIActivity;
import com.standin.server.LanreVanRoutes;
import com.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
	public void screenListsSimChannelsMarksEmptyFieldPaysByCardAndCancels() throws Exception {
		LanreVanRoutes lanrevan = server.extension(LanreVanRoutes.class);
		lanrevan.addProduct(1001, RefCheckPassed.REF_DATA);
		lanrevan.addCard("happy", "12345678901234", "5566778899", 5000);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("200", RefCheckPassed.init(game, RefCheckPassed.TH_IMSI));
		PaymentManager.setLogEnabled(true);
		AppState.setCallback(new InitCallback2() {
			public void onFinished(BlueMessage message) {
				results.add(message);
			}

			public String onPrepared() {
				return null;
			}
		});

		ScreenStart.post(new PaymentRequest(game, "tid-ui-1", 5000, 0, "100 gems"));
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

		screen.findViewById(id(screen, "ll_cancel")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(603, results.get(2).getCode());
		assertTrue(screen.isFinishing());
	}

	private static int id(Activity activity, String name) {
		return id(activity, name, "id");
	}

	private static int id(Activity activity, String name, String type) {
		return LanreVanUtils.getResourceId(activity, type, name);
	}
}
