/*
 * Shows a prepaid-card recharge screen whose layout, operator buttons and input fields depend on
 * whether SdkConfig.getLanguage() equals "vi_vn". bindViews wires the three operator buttons and
 * the pay button to onClick and sets the starting operator. Each operator click swaps the button
 * backgrounds and stores that operator's code in selectedOperator. The pay click reads the card
 * input or inputs, loads the stored PayConfig with id "1", and sends them with selectedOperator
 * through NutsGameSDK.NutsVietnamRecharge; every outcome of that request ends in an info dialog
 * whose confirmation finishes the host activity and then reports to the SDK pay callback.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.bean.PayConfig;
import com.weltario.play.bean.SucessBean;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;

/**
 * bindViews must run before any onClick, because the click handler compares against the button ids
 * and uses the views that bindViews fills in.
 */
public class NutsPayCardFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    /**
     * Operator code sent with the recharge request. bindViews overwrites this start value with
     * "dtac" outside vi_vn or "viettel" in vi_vn, and each operator button click replaces it, so
     * it holds the code of the last tapped button or that default.
     */
    private String selectedOperator = "viettel";

    /**
     * Outside vi_vn this single field carries the card value, which is sent as the password with
     * an empty serial. In vi_vn it carries the serial.
     */
    private EditText cardNumberInput;
    /**
     * Assigned only in the vi_vn branch of bindViews, and onClick reads it only under the same
     * language check, so in the other layout it stays null and is not read.
     */
    private EditText passwordInput;

    private Button mobileButton;
    private Button vinaphoneButton;
    private Button dtacButton;
    private Button payButton;

    /**
     * Resource ids are looked up by name at runtime through ResourceHelper. onClick compares
     * view.getId() against these to tell the buttons apart.
     */
    private int mobileButtonId;
    private int vinaphoneButtonId;
    private int dtacButtonId;
    private int payButtonId;

    /**
     * Passes an empty arguments Bundle; nothing in this fragment reads its arguments.
     */
    public static NutsPayCardFragment newInstance() {

        Bundle args = new Bundle();

        NutsPayCardFragment fragment = new NutsPayCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any language other than "vi_vn" inflates the layout named
        // nuts_fragment_pay_card_vitenam, and "vi_vn" inflates nuts_fragment_pay_card. Inflating
        // with a null parent means the root's XML layout params are not resolved against
        // container.
        if (!SdkConfig.getLanguage().equals("vi_vn"))
            rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_pay_card_vitenam", "layout"), null);
        else
            rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_pay_card", "layout"), null);
        // Binding happens before the view is returned, so listeners and ids are in place before
        // the user can tap anything.
        bindViews(rootView);
        return rootView;
    }

    /**
     * Looks up each view by resource name, registers this fragment as click listener on the four
     * buttons and sets texts from StringResources. It then applies the language-specific starting
     * selection that onClick later changes.
     */
    private void bindViews(View view) {
        mobileButtonId = ResourceHelper.getResourceId(getContext(), "nuts_pay_mob", "id");
        mobileButton = (Button) view.findViewById(mobileButtonId);
        mobileButton.setOnClickListener(this);
        vinaphoneButtonId = ResourceHelper.getResourceId(getContext(), "nuts_pay_vin", "id");
        vinaphoneButton = (Button) view.findViewById(vinaphoneButtonId);
        vinaphoneButton.setOnClickListener(this);
        dtacButtonId = ResourceHelper.getResourceId(getContext(), "nuts_pay_nettel", "id");
        dtacButton = (Button) view.findViewById(dtacButtonId);
        dtacButton.setOnClickListener(this);
        cardNumberInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_mumber", "id"));
        // For non-vi_vn languages this hint is replaced further down, because there the field
        // holds the card password instead of the serial.
        cardNumberInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_cardno"));
        payButtonId = ResourceHelper.getResourceId(getContext(), "nuts_pay_pay", "id");
        payButton = (Button) view.findViewById(payButtonId);
        payButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_recharge"));
        payButton.setOnClickListener(this);
        // Starting state outside vi_vn: the dtac button gets the same light drawable a dtac tap
        // gives it, and the operator is "dtac". In vi_vn the button gets nuts_pay_net_2, as a tap
        // on it does, and the operator is "viettel".
        if (!SdkConfig.getLanguage().equals("vi_vn")) {
            dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_dtac_light", "drawable"));
            cardNumberInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_cardpass"));
            selectedOperator = "dtac";
        } else {
            dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_net_2", "drawable"));
            selectedOperator = "viettel";
            // The password field is looked up only here, since only the vi_vn path reads it.
            passwordInput = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_pw", "id"));
            passwordInput.setHint(StringResources.getInstance().getString("nutsplay_viewstring_cardpass"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each operator branch sets all three button backgrounds, not just the tapped one, so the
        // look does not depend on earlier taps. For example, tapping the vinaphone button outside
        // vi_vn gives 12call_light, dtac_dark and truemoney_dark, and sets selectedOperator to
        // "12call".
        if (view.getId() == dtacButtonId) {
            if (!SdkConfig.getLanguage().equals("vi_vn")) {
                dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_dtac_light", "drawable"));
                mobileButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_truemoney_dark", "drawable"));
                vinaphoneButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_12call_dark", "drawable"));
                selectedOperator = "dtac";
                // Only this branch changes the hint, to a fixed text. The other operator buttons
                // leave whatever hint was set before.
                cardNumberInput.setHint("โปรดระบุหมายเลขบัตรเครดิตและรหัสผ่าน");
            } else {
                dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_net_2", "drawable"));
                mobileButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_mob_1", "drawable"));
                vinaphoneButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_vin1", "drawable"));
                selectedOperator = "viettel";
            }
        } else if (view.getId() == vinaphoneButtonId) {
            // The same button maps to a different operator code per language: "12call" outside
            // vi_vn and "vinaphone" in vi_vn.
            if (!SdkConfig.getLanguage().equals("vi_vn")) {
                dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_dtac_dark", "drawable"));
                mobileButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_truemoney_dark", "drawable"));
                vinaphoneButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_12call_light", "drawable"));
                selectedOperator = "12call";
            } else {
                vinaphoneButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_vin_2", "drawable"));
                dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_net_1", "drawable"));
                mobileButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_mob_1", "drawable"));
                selectedOperator = "vinaphone";
            }
        } else if (view.getId() == mobileButtonId) {
            // mobileButton maps to "truemoney" outside vi_vn and to "mobifone" in vi_vn.
            if (!SdkConfig.getLanguage().equals("vi_vn")) {
                dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_dtac_dark", "drawable"));
                mobileButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_truemoney_light", "drawable"));
                vinaphoneButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nutsplay_v2_paycenter_12call_dark", "drawable"));
                selectedOperator = "truemoney";
            } else {
                vinaphoneButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_vin1", "drawable"));
                dtacButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_net_1", "drawable"));
                mobileButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "nuts_pay_mob_2", "drawable"));
                selectedOperator = "mobifone";
            }
        } else if (view.getId() == payButtonId) {
            // Inputs are read as typed, without trimming, so a value made only of spaces passes
            // the isEmpty checks below.
            String cardseri_no = cardNumberInput.getEditableText().toString();
            String cardpw_no = "";
            // Outside vi_vn the single field's text moves into the password slot and the serial
            // becomes "". Example: typing 123456 sends cardseri_no "" and cardpw_no "123456". In
            // vi_vn, serial A1 and password B2 are sent as typed.
            if (!SdkConfig.getLanguage().equals("vi_vn")) {
                cardpw_no = cardseri_no;
                cardseri_no = "";
            } else {
                cardpw_no = passwordInput.getEditableText().toString();
            }

            // The emptiness check follows the same split. Outside vi_vn the password must be
            // non-empty; in vi_vn only the serial is checked, so an empty password field still
            // submits.
            if (!SdkConfig.getLanguage().equals("vi_vn")) {
                if (!cardpw_no.isEmpty()) {
                    // Order data comes from the locally stored PayConfig row with id "1". Without
                    // that row or its ticket the click does nothing, and no dialog or toast is
                    // shown.
                    PayConfig payTickets = DatabaseManager.getInstance().getDao(PayConfig.class).findById("1");
                    if (payTickets != null && payTickets.getTicket() != null) {
                        // The progress dialog is shown before the request and hidden first thing
                        // in both onError and onSuccess.
                        NutsGameUtils.showProgrssDialog(getActivity(), true, "Loading...");
                        // After the callback, the arguments are passed in this order: ticket,
                        // service id, operator code, serial, password, then the stored game
                        // extension, price and reference id.
                        NutsGameSDK.getInstance().NutsVietnamRecharge(new ResponseCallback() {
                            @Override
                            public void onError(Exception e) {
                                NutsGameUtils.hideProgressDialog();
                                NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("14"), "OK", new NutsDialogInfoCallback() {
                                    @Override
                                    public void onResult(boolean b) {
                                        // The activity is finished before the SDK pay callback is
                                        // told of the failure, which is reported with the fixed
                                        // text "AppException".
                                        getActivity().finish();
                                        NutsGameSDK.getNutsPayCallback().onFail("AppException");
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(String msg) {
                                // The response string is parsed into SucessBean. Only code 1
                                // counts as success, and any other code reports bean.getMessage()
                                // as the failure reason.
                                SucessBean bean = NutsGameUtils.getInstance().StringToBaen(msg, SucessBean.class);
                                NutsGameUtils.hideProgressDialog();
                                if (bean.getCode() == 1) {
                                    NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("19"), "OK", new NutsDialogInfoCallback() {
                                        @Override
                                        public void onResult(boolean b) {
                                            getActivity().finish();
                                            // Success is reported with a null argument, after the
                                            // activity is finished.
                                            NutsGameSDK.getNutsPayCallback().onSuccess(null);
                                        }
                                    });
                                } else {
                                    NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("14"), "OK", new NutsDialogInfoCallback() {
                                        @Override
                                        public void onResult(boolean b) {
                                            getActivity().finish();
                                            NutsGameSDK.getNutsPayCallback().onFail(bean.getMessage());
                                        }
                                    });
                                }
                            }
                        }, payTickets.getTicket(), SdkConfig.getServiceId(), selectedOperator, cardseri_no, cardpw_no, payTickets.getGameExt(), payTickets.getPrice(), payTickets.getReferenceId());
                    }
                } else {
                    // Shown when the required card field is empty; no request is sent.
                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("cardnull"), 3);
                }
            } else {
                // The vi_vn path uses the same request and result handling as the branch above. It
                // differs only in which field must be non-empty and in the serial and password
                // values passed.
                if (!cardseri_no.isEmpty()) {
                    PayConfig payTickets = DatabaseManager.getInstance().getDao(PayConfig.class).findById("1");
                    if (payTickets != null && payTickets.getTicket() != null) {
                        NutsGameUtils.showProgrssDialog(getActivity(), true, "Loading...");
                        NutsGameSDK.getInstance().NutsVietnamRecharge(new ResponseCallback() {
                            @Override
                            public void onError(Exception e) {
                                NutsGameUtils.hideProgressDialog();
                                NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("14"), "OK", new NutsDialogInfoCallback() {
                                    @Override
                                    public void onResult(boolean b) {
                                        getActivity().finish();
                                        NutsGameSDK.getNutsPayCallback().onFail("AppException");
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(String msg) {
                                SucessBean bean = NutsGameUtils.getInstance().StringToBaen(msg, SucessBean.class);
                                NutsGameUtils.hideProgressDialog();
                                if (bean.getCode() == 1) {
                                    NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("19"), "OK", new NutsDialogInfoCallback() {
                                        @Override
                                        public void onResult(boolean b) {
                                            getActivity().finish();
                                            NutsGameSDK.getNutsPayCallback().onSuccess(null);
                                        }
                                    });
                                } else {
                                    NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("14"), "OK", new NutsDialogInfoCallback() {
                                        @Override
                                        public void onResult(boolean b) {
                                            getActivity().finish();
                                            NutsGameSDK.getNutsPayCallback().onFail(bean.getMessage());
                                        }
                                    });
                                }
                            }
                        }, payTickets.getTicket(), SdkConfig.getServiceId(), selectedOperator, cardseri_no, cardpw_no, payTickets.getGameExt(), payTickets.getPrice(), payTickets.getReferenceId());
                    }
                } else {
                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("cardnull"), 3);
                }
            }
        }
    }
}
