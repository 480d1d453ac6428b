/*
 * Shows a payment screen for one of three pay types passed as the "TYPE" argument, using the
 * stored PayConfig row with id "1" for balance, price and order data. onCreateView closes the
 * activity if that row is missing. Otherwise bindViews fills the labels, hides the balance row
 * unless the type is 1, and prepares LanreVanSupport for type 3. Tapping recharge either charges
 * NUTSCOIN directly against the balance (type 1), or creates an order through submitRecharge
 * (types 2 and 3). That order's id then goes to LanreVanSupport, either as a coin payment or as an
 * SMS sent after a confirmation popup and, from API 23 on, the SEND_SMS permission.
 */
package com.weltario.play.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltario.play.bean.NutsDNYBean;
import com.weltario.play.bean.PayConfig;
import com.weltario.play.bean.SucessBean;
import com.weltario.play.callback.NutsDialogCallback;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.LanreVanSupport;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.AlertPopup;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;

/**
 * payType, payConfig and lanreVanSupport are set while the view is built, then read later by the
 * click, confirmation and permission handlers.
 */
public class NutsPayNcoinFragment extends Fragment implements View.OnClickListener {

    /**
     * Mapped in onClick: 1 is NUTSCOIN balance payment, 2 is BLUECOINS, 3 is BLUESMS. Any other
     * value makes the recharge button do nothing, since the switch has no default.
     */
    private int payType;

    /**
     * Read once in onCreateView. The displayed balance and price, the confirmation text and the
     * SMS price come from this copy, while each recharge click re-reads the row.
     */
    private PayConfig payConfig;

    private TextView balanceLabel;
    private TextView balanceValue;
    private TextView priceLabel;
    private TextView priceValue;
    private Button rechargeButton;
    private int rechargeButtonId;

    /**
     * Set in onClick just before submitRecharge, which sends it as the pay method and checks it
     * again in onSuccess to choose SMS or coins.
     */
    private String payMethod = ""; // NUTSCOIN, BLUECOINS 或 BLUESMS
    LanreVanSupport lanreVanSupport;
    /**
     * Order id returned by the server in submitRecharge. It is kept so onRequestPermissionsResult
     * can send the SMS after the permission prompt, when the parsed bean is no longer at hand.
     */
    String transactionId;

    /**
     * The type is stored in the arguments Bundle under "TYPE" and read back in bindViews, so it
     * survives fragment re-creation.
     */
    public static NutsPayNcoinFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        NutsPayNcoinFragment fragment = new NutsPayNcoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_pay_nco", "layout"), null);

        // Loaded before binding, because bindViews reads the balance and price from it.
        payConfig = DatabaseManager.getInstance().getDao(PayConfig.class).findById("1");

        // Without a stored PayConfig the activity is finished and the unbound view is returned, so
        // no click listener is attached.
        if (payConfig == null) {
            getActivity().finish();
            return rootView;
        }

        bindViews(rootView);

        return rootView;
    }

    private void bindViews(View view) {
        balanceLabel = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_nco_tv1", "id"));
        balanceLabel.setText(StringResources.getInstance().getString("nutsplay_viewstring_pay_ncoin_balance"));
        balanceValue = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_nco_tv2", "id"));
        balanceValue.setText(" " + payConfig.getBlance());
        priceLabel = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_nco_tv3", "id"));
        priceLabel.setText(StringResources.getInstance().getString("nutsplay_viewstring_pay_consume_coin"));
        priceValue = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_nco_tv4", "id"));
        priceValue.setText(" " + payConfig.getPrice());
        rechargeButtonId = ResourceHelper.getResourceId(getContext(), "nuts_pay_nco_btn", "id");
        rechargeButton = (Button) view.findViewById(rechargeButtonId);
        rechargeButton.setText(StringResources.getInstance().getString("nutsplay_viewstring_recharge"));
        rechargeButton.setOnClickListener(this);
        LinearLayout balanceRow = (LinearLayout) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_yue", "id"));
        payType = getArguments().getInt("TYPE");
        // The balance row is shown only for type 1, the only type whose click compares the stored
        // balance with the price.
        if (payType != 1) {
            balanceRow.setVisibility(View.GONE);
        }
        // Only SMS payment (type 3) creates lanreVanSupport, and the SDK is initialised only if the
        // activity already has window focus. sendSmsPayment relies on that instance existing.
        if (payType == 3) {
            lanreVanSupport = new LanreVanSupport(getActivity());
            if (getActivity().hasWindowFocus())
                lanreVanSupport.initBlueSDK();
        }

        TextView fanpageText = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_nco_txt_url", "id"));

        TextView payInfoText = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_nco_txt", "id"));

        payInfoText.setText(StringResources.getInstance().getString("nutspayinfo"));

        // The fanpage is shown as text and is also parsed as the URL that opens on tap.
        fanpageText.setText("Fanpage：" + SdkConfig.getFacebookFanpage());

        // setTextSize with a bare number uses scaled pixels.
        fanpageText.setTextSize(13);

        fanpageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The fanpage value is read again at tap time, so the URI opened is the current
                // SdkConfig value.
                Uri content_url = Uri.parse(SdkConfig.getFacebookFanpage());
                intent.setData(content_url);
                startActivity(intent);
            }
        });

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
        // Only the recharge button is registered on this listener; the fanpage text has its own
        // anonymous listener.
        if (view.getId() == rechargeButtonId) {
            switch (payType) {
                case 1:
                    payMethod = "NUTSCOIN";
                    // Re-reads the stored order at click time. If the row, its ticket or enough
                    // balance is missing, nothing happens and no message is shown. Example:
                    // balance 50 with price 60 fails the check, while balance 60 with price 60
                    // passes.
                    PayConfig payTickets = DatabaseManager.getInstance().getDao(PayConfig.class).findById("1");
                    if (payTickets != null && payTickets.getTicket() != null) {
                        if (payTickets.getBlance() >= payTickets.getPrice()) {
                            NutsGameUtils.showProgrssDialog(getActivity(), true, "Loading...");
                            // NUTSCOIN passes empty strings for serial and password, whereas
                            // submitRecharge passes null for both.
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
                                    // Only code 1 counts as success. In every outcome, the
                                    // dialog's confirmation finishes the activity before the SDK
                                    // pay callback is told.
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
                            }, payTickets.getTicket(), SdkConfig.getServiceId(), "NUTSCOIN", "", "", payTickets.getGameExt(), payTickets.getPrice(), payTickets.getReferenceId());
                        }
                    }
                    break;
                case 2:
                    payMethod = "BLUECOINS";
                    // payMethod is set before the call because submitRecharge both sends it and
                    // compares it in its callback.
                    submitRecharge();
                    break;
                case 3:
                    payMethod = "BLUESMS";
                    submitRecharge();
                    break;
            }
        }
    }

    /**
     * Creates the server-side order for the BLUECOINS or BLUESMS flows, then passes it to the
     * LanreVan SDK. The progress dialog is shown only once the stored order and its ticket are
     * found.
     */
    private void submitRecharge() {
        PayConfig payTickets = DatabaseManager.getInstance().getDao(PayConfig.class).findById("1");
        if (payTickets != null && payTickets.getTicket() != null) {
            // Unlike the NUTSCOIN path, this shows the progress dialog without a message text.
            NutsGameUtils.showProgrssDialog(getActivity(), true);
            NutsGameSDK.getInstance().NutsVietnamRecharge(new ResponseCallback() {
                @Override
                public void onError(Exception e) {
                    // On a request error the screen stays open with a toast and the activity is
                    // not finished, so recharge can be tapped again.
                    Log.d("onFailure", e.toString());
                    NutsGameUtils.hideProgressDialog();
                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);
                }

                @Override
                public void onSuccess(String msg) {
                    final NutsDNYBean bean = NutsGameUtils.getInstance().StringToBaen(msg, NutsDNYBean.class);
                    NutsGameUtils.hideProgressDialog();
                    // The order id is stored before any check, so a later permission grant can
                    // still send the SMS with it.
                    transactionId = String.valueOf(bean.getData());
                    // If LanreVanSupport.initSuccsee is false, the payment SDK has not answered
                    // its init yet, and the service error is shown.
                    if (LanreVanSupport.initSuccsee) {
                        // After init, code 1 continues to the chosen method; any other code is
                        // passed to NutsGameUtils.showServiceInfo.
                        if (bean.getCode() == 1) {
                            if (payMethod.equals("BLUESMS")) {
                                confirmSmsPayment(bean);
                            }
                            if (payMethod.equals("BLUECOINS")) {
                                // The coins flow builds a new LanreVanSupport instance, because
                                // the field is created only for type 3.
                                new LanreVanSupport(getActivity()).blueCoins(payTickets.getReferenceId(), String.valueOf(bean.getData()));
                            }

                        } else {
                            NutsGameUtils.showServiceInfo(getContext(), bean.getCode());
                        }
                    } else {
                        NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);
                    }
                }
            }, payTickets.getTicket(), SdkConfig.getServiceId(), payMethod, null, null, payTickets.getGameExt(), payTickets.getPrice(), payTickets.getReferenceId());
        }
    }

    /**
     * Asks the user to confirm the SMS charge with a fixed prompt that embeds payConfig.getPrice()
     * followed by THB. Only the inGame callback goes on to sendSmsPayment, while bind and onCancel
     * leave the screen as it is.
     */
    private void confirmSmsPayment(final NutsDNYBean bean) {
        AlertPopup alert = new AlertPopup(getActivity());
        alert.showAlert(getActivity().getWindow().getDecorView(), "คุณต้องการชำระ" + payConfig.getPrice() + "THB สำหรับสินค้าชิ้นนี้หรือไม่?", StringResources.getInstance().getString("cancel"), StringResources.getInstance().getString("nutsplay_viewstring_confirm"));
        alert.setCallback(new NutsDialogCallback() {
            @Override
            public void inGame() {
                sendSmsPayment(bean);
            }

            @Override
            public void bind() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * From API 23 (M) on, SEND_SMS is a runtime permission. Without it, this fragment requests it
     * with code 6376 and the send resumes in onRequestPermissionsResult using transactionId.
     */
    private void sendSmsPayment(NutsDNYBean bean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                // 未授权时申请发送短信权限，结果在 onRequestPermissionsResult 中处理
                requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 6376);

            } else {
                // 如果激活了允许，那么我们就去下一步操作
                lanreVanSupport.senSMS(String.valueOf(bean.getData()), payConfig.getPrice(), SdkConfig.getSmsPropsName());
            }


        } else {
            // Below API 23, manifest permissions are granted at install, so the SMS is sent
            // directly.
            lanreVanSupport.senSMS(String.valueOf(bean.getData()), payConfig.getPrice(), SdkConfig.getSmsPropsName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 6376:
                // Denying the permission, or cancelling the request (empty grantResults), closes
                // the pay activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The SMS is sent only when submitRecharge has stored a non-empty
                    // transactionId; otherwise the grant does nothing further.
                    if (transactionId != null && transactionId.length() > 0) {
                        lanreVanSupport.senSMS(transactionId, payConfig.getPrice(), SdkConfig.getSmsPropsName());
                    }
                } else {
                    getActivity().finish();
                }
                break;
            default:
                // Other request codes go to the base Fragment handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
