package com.lanrevan.init;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrevan.localization.ProductConfigParser;
import com.lanrevan.payment.handler.AppState;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Await;

/**
 * Test set-up behind PayInitializer's ref-file check (YOUR_REF_FILE_KEY stays in force): the state
 * init leaves once loadConfig has passed (parsed product file, decrypted ref data, device facts),
 * then init's own next step, startInitThread.
 */
final class RefCheckPassed {
	static final String REF_DATA = "test-ref-data";
	static final String TH_IMSI = "520041234567890";

	static void setUp(Activity activity, String imsi) throws Exception {
		PayInitializer.pendingList = new ArrayList();
		PayInitializer.configSections = new LinkedHashMap();
		PayInitializer.productConfig = new ProductConfigParser(activity, "LanreVan.ref");
		PayInitializer.refData = REF_DATA;
		PayInitializer.language = "en";
		PayInitializer.imsi = imsi;
		PayInitializer.subscriberId = imsi;
		PayInitializer.imei = "356938035643809";
		PayInitializer.phoneModel = android.os.Build.MODEL;
		AppState.init(activity);
		AppState.pendingOrders.clear();
	}

	/** The card dialog's form (title, card number, PIN, state, tip, confirm, cancel, call), once shown. */
	static ViewGroup cardForm() {
		Await.until(() -> ShadowAlertDialog.getLatestDialog() != null
				&& firstEdit(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()) != null);
		return (ViewGroup) firstEdit(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).getParent();
	}

	private static View firstEdit(View v) {
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View e = firstEdit(((ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return v instanceof EditText ? v : null;
	}

	/** Runs init's server step and waits for its result code. */
	static String init(Activity activity, String imsi) throws Exception {
		setUp(activity, imsi);
		final String[] result = new String[1];
		PayInitializer.startInitThread(activity, (code, msg) -> result[0] = code);
		Await.until(() -> result[0] != null);
		return result[0];
	}
}
