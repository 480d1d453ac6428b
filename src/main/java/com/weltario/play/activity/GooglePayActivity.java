/*
 * Runs one in-app purchase through Google billing and then reports the outcome to the SDK's pay
 * callback. onCreate loads the stored PayConfig row with id "1" and builds a GooglePayHandler from
 * it. The handler's billing setup must complete before startPurchase is called, so the purchase
 * starts from the setup listener. Purchase results come back through onActivityResult, which hands
 * them to the handler and then calls CheckPayAlls on the SDK. The back key cancels only on a
 * second press within one second.
 */
package com.weltario.play.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.weltario.play.bean.PayConfig;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.GooglePayHandler;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.utils.NutsGameUtils;

/**
 * Google 谷歌支付
 */
public class GooglePayActivity extends Activity {

	private GooglePayHandler payManager;

	private PayConfig payConfig;
	/**
	 * 点击返回键时间
	 */
	private long backPressTime = 0;
	/**
	 * 上次取消支付时间
	 */
	private long cancelTime = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The handler sees the result first; CheckPayAlls runs only after it.
		payManager.onActivityResult(requestCode, resultCode, data);
		NutsGameSDK.getInstance().CheckPayAlls(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NutsGameUtils.FullScreen(this);
		payConfig = DatabaseManager.getInstance().getDao(PayConfig.class).queryById("1");
		if (payConfig == null) {
			finish();
			NutsGameSDK.getNutsPayCallback().onFail("mPayConfig==null");
		}
		payManager = new GooglePayHandler(this, payConfig, true);
		payManager.setupBilling(new GooglePayHandler.SetupListener() {

			@Override
			public void onSetupComplete() {
				payManager.startPurchase();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses always return false from here and never reach the default handling, so only
		// the double-press logic below can close the screen.
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Example: a press at t=5000 stores backPressTime; a second press at t=5600 (600 ms
			// later) cancels and finishes, but a press at t=6200 only resets the stored time to
			// 6200.
			if (System.currentTimeMillis() - backPressTime < 1000) {
				// Within one second of a cancel, a further double press is ignored, so onCancel is
				// not reported twice.
				if (System.currentTimeMillis() - cancelTime < 1000) {
				} else {
					NutsGameSDK.getNutsPayCallback().onCancel();
					finish();
					backPressTime = 0;
					cancelTime = System.currentTimeMillis();
				}
			} else {
				backPressTime = System.currentTimeMillis();
			}

		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
