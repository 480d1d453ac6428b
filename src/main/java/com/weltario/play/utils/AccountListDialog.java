package com.weltario.play.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.StringResources;

/**
 * Popup of the stored logins (layout nuts_info_dialog), shown on construction: one row each for
 * the saved Nuts account, the guest and the Facebook login whose UserConfig flag holds its tag.
 * Tapping a row signs in with it; with none stored the accout_empty text shows.
 */
public class AccountListDialog {

	private final Activity activity;
	private final Dialog dialog;
	private final UserConfig userConfig;
	private boolean empty = true;

	public AccountListDialog(Activity activity) {
		this.activity = activity;
		dialog = new Dialog(activity, ResourceHelper.getResourceId(activity, "NutsDialogStyle", "style"));
		dialog.setContentView(ResourceHelper.getResourceId(activity, "nuts_info_dialog", "layout"));
		userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
		if (userConfig != null) {
			FacebookConfig facebookConfig = DatabaseManager.getInstance().getDao(FacebookConfig.class).findById("1");
			bindRow("nuts_account_nuts_tv", "NUTS_USER_NUTS".equals(userConfig.getNutsLogin()), userConfig.getUsername());
			bindRow("nuts_account_guest_tv", "NUTS_USER_GUEST".equals(userConfig.getGuestLogin()), StringResources.getInstance().getString("20"));
			bindRow("nuts_account_facebook_tv", "NUTS_USER_FACEBOOK".equals(userConfig.getFacebookLogin()), facebookConfig != null ? facebookConfig.getFacebookName() : "Facebook");
		}
		dialog.findViewById(ResourceHelper.getResourceId(activity, "accout_empty", "id")).setVisibility(empty ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	private void bindRow(final String id, boolean stored, String name) {
		if (!stored) {
			return;
		}
		empty = false;
		TextView row = (TextView) dialog.findViewById(ResourceHelper.getResourceId(activity, id, "id"));
		row.setText(name);
		row.setVisibility(View.VISIBLE);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				LoginManager loginManager = new LoginManager(activity);
				if (id.equals("nuts_account_nuts_tv")) {
					loginManager.loginWithSavedAccount(userConfig.getUsername(), userConfig.getUserpw());
				} else if (id.equals("nuts_account_guest_tv")) {
					loginManager.loginAsGuest(DeviceUtils.getDeviceId(activity));
				} else {
					loginManager.loginWithFacebook(CallbackManager.Factory.create());
				}
			}
		});
	}
}
