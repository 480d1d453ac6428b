/*
 * Links a platform account (name and password) to the current guest or Facebook login. The
 * "ActionBind" argument from newInstance selects the Facebook case. onCreateView then loads user
 * record "1" and the Facebook record and picks loginType and userId: the Facebook user id, or this
 * device's machine id. Confirm checks account, password and the repeated password, then calls
 * FacebookBindNuts or BindNuts. Both success paths go through handleBindResult, which saves the
 * new credentials, clears the old login link and logs in with LoginManager. The back button's
 * target depends on global login flags.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltario.play.bean.FacebookConfig;
import com.weltario.play.bean.SucessBean;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.SpringAnimator;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;

public class NutsBindNutsFragment extends Fragment implements View.OnClickListener {
    private EditText accountInput;
    private EditText passwordInput;
    private Button confirmButton;
    private int confirmButtonId;
    private EditText repeatPasswordInput;
    private UserConfig userConfig;
    /**
     * Facebook user id or device machine id. It stays null when the user record or the Facebook
     * record is missing.
     */
    private String userId;
    private boolean isFacebookBind;
    /**
     * Defaults to "android" and is set again in onCreateView according to isFacebookBind.
     */
    private String loginType = "android";

    public static NutsBindNutsFragment newInstance(boolean isFacebookBind) {
        Bundle args = new Bundle();
        // onCreateView reads this key back; true selects the Facebook bind path.
        args.putBoolean("ActionBind", isFacebookBind);
        NutsBindNutsFragment fragment = new NutsBindNutsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {

        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id"))).setText(StringResources.getInstance().getString("nutsplay_viewstring_usercenter"));

        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes to the user center when isSetting is set, or to the login screen when
                // islogin is set. Otherwise the activity finishes and the stored user's id, type
                // and ticket are sent to the SDK login callback with a toast. With no stored
                // record, the activity just finishes.
                if (NutsConstant.isSetting) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsUserFragment.newInstance()).commit();
                } else {
                    if (NutsConstant.islogin) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsLoginFragment.newInstance()).commit();
                    } else {
                        getActivity().finish();
                        Bundle mBundle = new Bundle();
                        UserConfig userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
                        if (userConfig != null) {
                            mBundle.putString("NUTS_USER_ID", "" + userConfig.getUserID());
                            mBundle.putString("NUTS_USER_TYPE", userConfig.getUserType());
                            mBundle.putString("NUTS_USER_TICKET", userConfig.getTicket());
                            NutsGameSDK.getNutsLoginCallback().onSuccess(mBundle);
                            NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("tourist_signin_alert"), 1);
                        }
                    }
                }
            }
        });
        // The "nuts_bind_pw" view serves as the repeat-password field here.
        repeatPasswordInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_bind_pw", "id"));
        repeatPasswordInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_repeatpassword"));
        accountInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_bind_nuts_name", "id"));
        accountInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_account_tips"));
        passwordInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_bind_nuts_pw", "id"));
        passwordInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_password_tips"));
        confirmButtonId = ResourceHelper.getResourceId(getContext(), "nuts_bind_nuts_yes", "id");
        confirmButton = (Button) view.findViewById(confirmButtonId);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_confirm"));
        // Right alignment for Arabic covers account and password only; the repeat field keeps its
        // layout gravity.
        if (SdkConfig.getLanguage().contains("ar")) {
            accountInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        if (SdkConfig.getLanguage().contains("ar")) {
            passwordInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        SpringAnimator.getInstance().animateSlide(repeatPasswordInput);
        SpringAnimator.getInstance().animateSlide(accountInput);
        SpringAnimator.getInstance().animateSlide(passwordInput);
        SpringAnimator.getInstance().animateSlide(confirmButton);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == confirmButtonId) {
            final String account = accountInput.getEditableText().toString();
            final String password = passwordInput.getEditableText().toString();
            final String repeatPassword = repeatPasswordInput.getEditableText().toString();
            // Each check must pass before anything is sent; when one fails, this method does
            // nothing more.
            if (NutsGameUtils.matchAccount(getContext(), account)) {
                if (NutsGameUtils.matchPw(getContext(), password)) {
                    // The repeated password must be non-empty and exactly equal to the password.
                    if (!repeatPassword.isEmpty() && password.equals(repeatPassword)) {
                        NutsGameUtils.showProgrssDialog(getActivity(), true, "Loading...");
                        // Both endpoints get the same arguments in the same order: userId,
                        // password, account, loginType.
                        if (isFacebookBind) {
                            NutsGameSDK.getInstance().FacebookBindNuts(new ResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    SucessBean bean = NutsGameUtils.getInstance().StringToBaen(response, SucessBean.class);
                                    handleBindResult(bean, account, password);
                                }

                                @Override
                                public void onError(Exception error) {
                                    NutsGameUtils.hideProgressDialog();
                                    // A network error only hides the progress dialog and shows a
                                    // service-error toast; the typed values remain so the user can
                                    // retry.
                                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);

                                }
                            }, userId, password, account, loginType);
                        } else {
                            NutsGameSDK.getInstance().BindNuts(new ResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    SucessBean bean = NutsGameUtils.getInstance().StringToBaen(response, SucessBean.class);
                                    handleBindResult(bean, account, password);
                                }

                                @Override
                                public void onError(Exception error) {
                                    NutsGameUtils.hideProgressDialog();
                                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);
                                }
                            }, userId, password, account, loginType);

                        }
                    }
                }
            }
        }
    }

    /**
     * 处理一次登录的邦定请求
     *
     * @param bean
     * @param account
     * @param password
     */
    private void handleBindResult(SucessBean bean, String account, String password) {
        // The progress dialog is hidden for any parsed response, whether the bind succeeded or
        // failed.
        NutsGameUtils.hideProgressDialog();
        if (bean.getCode() == NutsConstant.SuccessCode) {
            userConfig.setUsername(account);
            userConfig.setUserpw(password);
            // After binding, the user counts as a platform-account user, and the login that was
            // just bound (Facebook or guest) is cleared from the record.
            userConfig.setUserType("NUTS_USER_NUTS");
            if (isFacebookBind) {
                userConfig.setFacebookLogin(null);
            } else {
                userConfig.setGuestLogin(null);
            }
            DatabaseManager.getInstance().getDao(UserConfig.class).save(userConfig);
            // Logs in again with the new account and password; the false flag is passed as is.
            new LoginManager(getActivity()).loginWithNutsAccountChoice(account, password, false);
        } else {
            NutsGameUtils.showServiceInfo(getContext(), bean.getCode());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the global FragmentTAG flag, as the email bind fragment also does.
        NutsConstant.FragmentTAG = false;
        if (getArguments() != null) {
            isFacebookBind = getArguments().getBoolean("ActionBind");
        }
        View view = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_bind_account", "layout"), null);
        userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");
        FacebookConfig facebookConfig = DatabaseManager.getInstance().getDao(FacebookConfig.class).findById("1");
        // With no stored user the activity is finished, but initViews still runs on the inflated
        // view.
        if (userConfig == null) {
            getActivity().finish();
        } else {
            if (isFacebookBind) {
                // The Facebook path takes its user id from the stored Facebook record, if one
                // exists.
                loginType = "facebook";
                if (facebookConfig != null) {
                    userId = facebookConfig.getFacebookUserid();
                }
            } else {
                loginType = "android";
                // The guest path identifies the user by this device's machine id.
                userId = DeviceUtils.getMachineId(getContext());
            }
        }
        initViews(view);
        return view;

    }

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
}
