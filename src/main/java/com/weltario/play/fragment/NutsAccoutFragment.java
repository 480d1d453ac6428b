/*
 * Shows the saved login options (saved account, Facebook, guest) and lets the user start a login
 * or choose an auto-login type. onCreateView loads the stored UserConfig and FacebookConfig rows
 * (id "1"), creates the LoginManager and Facebook CallbackManager, and then calls initViews to
 * wire up the rows and switches. A row appears only when its stored login field holds the matching
 * type string, and tapping it passes a type code to loginByType, which calls LoginManager. The
 * three switches write the chosen type string into SdkConfig. onActivityResult passes activity
 * results to the CallbackManager so the Facebook login flow can finish.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.view.SwitchButton;

public class NutsAccoutFragment extends Fragment{

	/**
	 * Loaded in onCreateView from the UserConfig row with id "1"; may be null when no account has
	 * been saved, which initViews checks before reading it.
	 */
	public UserConfig userConfig;
	/**
	 * Created in onCreateView, handed to loginWithFacebook and later fed the activity result, so
	 * both must use this same instance.
	 */
	private CallbackManager callbackManager;
	LoginManager loginManager;
	
	/**
	 * The arguments Bundle is empty, and nothing in this class reads it.
	 */
	public static NutsAccoutFragment newInstance() {
		Bundle args = new Bundle();

		NutsAccoutFragment fragment = new NutsAccoutFragment();
		fragment.setArguments(args);

		return fragment;
	}



	// 1 = saved Nuts account, 2 = Facebook, anything else = guest
	private void loginByType(int type, UserConfig config) {
		// Case 3 and default do the same thing, so any code other than 1 or 2 falls back to a
		// guest login keyed by the device ID.
		switch (type) {
			case 1:
				// Logs in again with the username and password stored in the UserConfig row.
				loginManager.loginWithSavedAccount(config.getUsername(), config.getUserpw());
				break;
			case 2:
				loginManager.loginWithFacebook(callbackManager);
				break;
			case 3:
				loginManager.loginAsGuest(DeviceUtils.getDeviceId(getActivity()));
				break;
			default:
				loginManager.loginAsGuest(DeviceUtils.getDeviceId(getActivity()));
				break;
		}
	}

	// Only one auto-login switch can be on at a time
	private void initSwitches(View v) {
		final SwitchButton nutsSwitch = (SwitchButton) v.findViewById(ResourceHelper.getResourceId(getContext(), "SwitchButton_nuts", "id"));
		final SwitchButton guestSwitch = (SwitchButton) v.findViewById(ResourceHelper.getResourceId(getContext(), "SwitchButton_guest", "id"));
		final SwitchButton facebookSwitch = (SwitchButton) v.findViewById(ResourceHelper.getResourceId(getContext(), "SwitchButton_facebook", "id"));

		nutsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(isChecked){
					NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("autoLogin"), 3);
					guestSwitch.setChecked(false);
					facebookSwitch.setChecked(false);
					// Written after the other switches are cleared, so if clearing them runs their
					// listeners and sets the type to null, this value is still the one kept.
					SdkConfig.setUserType("NUTS_USER_NUTS");
				}else{
					SdkConfig.setUserType(null);
				}
			}
		});

		guestSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(isChecked){
					nutsSwitch.setChecked(false);
					facebookSwitch.setChecked(false);
					NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("autoLogin"), 3);
					SdkConfig.setUserType("NUTS_USER_GUEST");
				}else{
					SdkConfig.setUserType(null);
				}
			}
		});

		facebookSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(isChecked){
					nutsSwitch.setChecked(false);
					guestSwitch.setChecked(false);
					NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("autoLogin"), 3);
					SdkConfig.setUserType("NUTS_USER_FACEBOOK");
				}else{
					SdkConfig.setUserType(null);
				}
			}
		});
	}

	public void initViews(View v){
		initSwitches(v);
		
		// These header views belong to the host activity, not this fragment's layout, so the
		// fragment must already be attached; only the logo stays visible.
		getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.VISIBLE);
		getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
		getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.GONE);
		getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.GONE);
		
		RelativeLayout nuts_account_nuts = (RelativeLayout) v.findViewById(ResourceHelper.getResourceId(getActivity(), "nuts_account_nuts", "id"));
        RelativeLayout nuts_account_facebook = (RelativeLayout) v.findViewById(ResourceHelper.getResourceId(getActivity(), "nuts_account_facebook", "id"));
        RelativeLayout nuts_account_guest = (RelativeLayout) v.findViewById(ResourceHelper.getResourceId(getActivity(), "nuts_account_guest", "id"));
        
        TextView nutsname = (TextView) v.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_account_nuts_tv", "id"));
        TextView facebookname = (TextView) v.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_account_facebook_tv", "id"));
        TextView guestlogin = (TextView) v.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_account_guest_tv", "id"));
        
        TextView tx_messages = (TextView) v.findViewById(ResourceHelper.getResourceId(getContext(), "message_account", "id"));
        tx_messages.setText(StringResources.getInstance().getString("account_message"));
        
        // The saved-account name stays at its layout default when no UserConfig exists.
        if(userConfig != null) {
        	nutsname.setText(userConfig.getUsername());
        }
        // The Facebook display name comes from its own table, separate from UserConfig, using the
        // same fixed id "1".
        FacebookConfig fConfig = DatabaseManager.getInstance().getDao(FacebookConfig.class).queryById("1");
        if(fConfig != null) {
        	facebookname.setText(fConfig.getFacebookName());
        }
        guestlogin.setText(StringResources.getInstance().getString("20"));
        
        // Each row is made visible only when its field equals the exact type string that the
        // matching switch writes to SdkConfig; a null or different value leaves the row's layout
        // visibility unchanged.
        if(userConfig != null) {
        	if(userConfig.getNutsLogin() != null && userConfig.getNutsLogin().equals("NUTS_USER_NUTS")) {
            	nuts_account_nuts.setVisibility(View.VISIBLE);
            }
            
            if(userConfig.getGuestLogin() != null && userConfig.getGuestLogin().equals("NUTS_USER_GUEST")) {
            	nuts_account_guest.setVisibility(View.VISIBLE);
            }
            
            if(userConfig.getFacebookLogin() != null && userConfig.getFacebookLogin().equals("NUTS_USER_FACEBOOK")) {
            	nuts_account_facebook.setVisibility(View.VISIBLE);
            }
        }
        
        nuts_account_nuts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginByType(1, userConfig);
			}
		});
        
        nuts_account_facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginByType(2, userConfig);
			}
		});
        
        nuts_account_guest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginByType(3, userConfig);
			}
		});
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Facebook SDK needs this result to finish a login started by loginWithFacebook; super
		// is called only when no CallbackManager exists.
		if(callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The layout is found by name at runtime through ResourceHelper and inflated without a
		// parent.
		View v = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_info_dialog2", "layout"), null);
		// userConfig, loginManager and callbackManager must all be set before initViews, because
		// it reads userConfig and its click handlers use the other two.
		userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).queryById("1");
		loginManager = new LoginManager(getActivity());
		callbackManager = CallbackManager.Factory.create();
		
		initViews(v);
		
		return v;
	}

	/**
	 * The lifecycle overrides from here down only call super and add no behavior.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
