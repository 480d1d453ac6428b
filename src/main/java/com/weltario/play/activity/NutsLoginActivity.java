/*
 * Hosts the SDK's login screens, choosing the fragment for the "nuts_empty" container from intent
 * extras and static NutsConstant flags. Views and layouts are found by resource name through
 * ResourceHelper, so the layout must define those names. Activity results go to the Facebook
 * callback manager and to the Google sign-in support. The back key runs a chain driven by the same
 * static flags that onCreate and the fragments set.
 */
package com.weltario.play.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.weltario.play.core.GoogleSignInHelper;
import com.weltario.play.fragment.NutsAccoutFragment;
import com.weltario.play.fragment.NutsBindNutsFragment;
import com.weltario.play.fragment.NutsLoginFragment;
import com.weltario.play.fragment.NutsLoginFragment_En;
import com.weltario.play.fragment.NutsUserFragment;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * NutsGameSDK 登陆界面 总视图
 */
public class NutsLoginActivity extends FragmentActivity implements View.OnClickListener{

	/**
	 * Created in onCreate; results are forwarded to it in onActivityResult.
	 */
	private CallbackManager callbackManager;

	/**
	 * 布局顶层容器
	 */

	private LinearLayout loginLayout;

	public Button closeButton;
	public Button backButton;
	public ImageView logoView;
	public TextView messageView;
	/**
	 * Resolved at runtime from the "design_close" and "design_back" names; onClick compares view
	 * ids against the close id.
	 */
	private int closeButtonId;
	private int backButtonId;

	/**
	 * Facebook 登入回调的环节, 默认是 1, 回调后置为 2
	 */
	private int loginStep = 1;

	/**
	 * 用于初始化view控件
	 */
	private void initViews() {
		// findViewById needs the content view, so initViews must run after setContentView in
		// onCreate.
		closeButtonId = ResourceHelper.getResourceId(this, "design_close", "id");
		backButtonId = ResourceHelper.getResourceId(this, "design_back", "id");
		closeButton = (Button) findViewById(closeButtonId);
		closeButton.setOnClickListener(this);
		// Shown only when switchAccount is set; otherwise the close button keeps the visibility
		// given by the layout.
		if (NutsConstant.switchAccount) {
			closeButton.setVisibility(View.VISIBLE);
		}
		backButton = (Button) findViewById(backButtonId);
		backButton.setOnClickListener(this);
		messageView = (TextView) findViewById(ResourceHelper.getResourceId(this, "design_message", "id"));
		logoView = (ImageView) findViewById(ResourceHelper.getResourceId(this, "design_logo", "id"));
		if (!StringUtil.isBlank(SdkConfig.getIconBig())) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("GoogleCalls", "requestCode:" + requestCode + ":" + resultCode);
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
			// Only the first result with request code 64206 starts the support LoginManager login.
			// The step then stays 2, so later results with that code never restart it.
			if (requestCode == 64206 && loginStep == 1) {
				loginStep = 2;
				new LoginManager(this).loginWithFacebook(callbackManager);
			}
		}

		// Google sign-in results are forwarded whether or not the Facebook manager exists.
		if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
			Log.d("GoogleCalls", "onActivityResult");
			NutsGameSDK.getGoogleSupport(this).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == closeButtonId) {
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		NutsGameUtils.FullScreen(this);
		int loginId = ResourceHelper.getResourceId(this, "nuts_login_design", "layout");
		setContentView(loginId);
		NutsGameSDK.CheckInit(this,2);
	    Map<String,Object> map = new HashMap<>();
	    map.put("NutsLoginActivity", "AtNutsLoginActivity");
	    // Records an AppsFlyer event named after this screen, carrying one fixed key-value pair.
	    AppsFlyerLib.getInstance().trackEvent(this, "NutsLoginActivity", map);
		initViews();

		loginLayout = (LinearLayout) findViewById(ResourceHelper.getResourceId(this, "nuts_login_all", "id"));
		loginLayout.getHeight();
		// Checked in order: a settings extra opens the user fragment, then a bind extra opens
		// either the bind fragment or the account list. Otherwise the login fragment is picked by
		// language flag.
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("NUTS_USER_SETTING") != null
				&& getIntent().getExtras().getString("NUTS_USER_SETTING").equals("NUTS_USER_SETTING")) {
			NutsConstant.isSetting = true;
			getSupportFragmentManager().beginTransaction()
					.replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsUserFragment.newInstance())
					.commit();
		} else if (getIntent().getExtras() != null && getIntent().getExtras().getString("NUTS_USER_BIND") != null
				&& getIntent().getExtras().getString("NUTS_USER_BIND").equals("NUTS_USER_BIND")) {
			NutsConstant.islogin = false;

			getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsBindNutsFragment.newInstance(false)).commit();

		} else if (getIntent().getExtras() != null && getIntent().getExtras().getString("NUTS_USER_BIND") != null
				&& getIntent().getExtras().getString("NUTS_USER_BIND").equals("ACCOUNT_LIST")) {
			getSupportFragmentManager().beginTransaction()
					.replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsAccoutFragment.newInstance())
					.commit();
		} else {

			// These flags steer onKeyDown. If none of the EN, VI or AR flags is set, no fragment
			// is committed.
			NutsConstant.islogin = true;
			NutsConstant.isSetting = false;
			if (NutsConstant.loginWithEN) {
				getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsLoginFragment_En.newInstance()).commit();
			} else if(NutsConstant.loginWithVI) {
				getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsLoginFragment.newInstance()).commit();
			}

			else if(NutsConstant.loginWithAR) {
				getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsLoginFragment_En.newInstance()).commit();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press counts, and it is tried in order: settings, bind, FragmentTAG,
		// then login. In settings, a set SettingTAG returns to the user fragment; otherwise the
		// activity finishes with onCancel.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (NutsConstant.isSetting) {
				if (NutsConstant.SettingTAG) {
					NutsConstant.SettingTAG = false;
					getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
							.replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsUserFragment.newInstance()).commit();
				} else {
					NutsConstant.isSetting = false;
					finish();
					NutsGameSDK.getNutsLoginCallback().onCancel();
				}
			} else if (NutsConstant.isBind) {
				finish();
				NutsGameUtils.showLoginActivity(NutsLoginActivity.this);
				NutsConstant.isBind = false;
			} else if (NutsConstant.FragmentTAG) {
				NutsConstant.FragmentTAG = false;
				finish();
				NutsGameSDK.getNutsLoginCallback().onCancel();
			} else if (NutsConstant.islogin) {
				getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
						.replace(ResourceHelper.getResourceId(this, "nuts_empty", "id"), NutsConstant.loginWithEN || NutsConstant.loginWithAR ? NutsLoginFragment_En.newInstance() : NutsLoginFragment.newInstance()).commit();
			}
			// The back key is always consumed, even when no flag matches, so the system's default
			// back handling never runs for it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		NutsLogger.d("onWindowFocusChanged:" + hasFocus);
	}

}
