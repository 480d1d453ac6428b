/*
 * Hosts the SDK's payment screen. onCreate reads the launching intent and either hides the payment
 * menu and fills the "nuts_facebook_empty" container with one fragment (thread pay, Facebook or
 * customer home), or builds the menu through initViews. In menu mode the four payment entries and
 * the back button all route through onClick, which highlights the chosen entry and replaces the
 * fragment in the "nuts_pay_empty" container. The SMS entry may first ask for READ_PHONE_STATE,
 * and onRequestPermissionsResult completes that path once the permission is granted. Leaving
 * through the back button or back key can report a cancel to the SDK's pay callback.
 */
package com.weltario.play.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltario.play.coutomer.CostomerHome;
import com.weltario.play.fragment.NutsFacebookFragment;
import com.weltario.play.fragment.NutsPayCardFragment;
import com.weltario.play.fragment.NutsPayNcoinFragment;
import com.weltario.play.fragment.NutsThreadpayFragment;
import com.weltario.play.support.LanreVanSupport;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.support.StringResources;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.utils.NutsGameUtils;

public class NutsPayActivity extends FragmentActivity implements View.OnClickListener {
    private TextView infoText, selectText, cardText, ncoinText;
    /**
     * Resource ids resolved at runtime in initViews; onClick matches the clicked view's id against
     * them. They stay 0 in the single-fragment modes, where no listener is attached, so onClick is
     * never reached there.
     */
    private int cardsId, ncoinId, backId,blueNcoinId,smsId;
    private Button backButton;
    private LinearLayout cardLayout, ncoinLayout,blueNcoinLayout,smsLayout;
    /**
     * Guards LanreVanSupport.initBlueSDK so it runs at most once per activity instance; a recreated
     * activity starts at true again.
     */
    private boolean firstLanreVanInit = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NutsGameUtils.FullScreen(this);
        setContentView(ResourceHelper.getResourceId(this, "nuts_activity_pay", "layout"));
        if (SdkConfig.getPayCountry() == null) {
        }

        // Root of the payment menu; each single-fragment branch below hides it so only the chosen
        // fragment is visible.
        LinearLayout linearLayout = (LinearLayout) this.findViewById(ResourceHelper.getResourceId(this, "nutspay", "id"));
        NutsLogger.d(getIntent().getStringExtra("Action"));
        // The intent action is tested before the "Action" extra, so an intent with action
        // NutsUIPay opens thread pay even if it also carries an extra. Any other extra value, or
        // none, falls through to the payment menu.
        if (getIntent().getAction() != null && getIntent().getAction().equals("NutsUIPay")) {
            linearLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            NutsThreadpayFragment fragment = NutsThreadpayFragment.newInstance();
            fragmentManager.beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_facebook_empty", "id"), fragment).commit();
        } else if (getIntent().getStringExtra("Action") != null && getIntent().getStringExtra("Action").equals("Facebook")) {
            linearLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            NutsFacebookFragment nutsFacebookFragment = NutsFacebookFragment.newInstance();
            fragmentManager.beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_facebook_empty", "id"), nutsFacebookFragment).commit();
        } else if (getIntent().getStringExtra("Action") != null && getIntent().getStringExtra("Action").equals("CostomerHome")) {
            linearLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            CostomerHome costomerHome = CostomerHome.newInstance();
            fragmentManager.beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_facebook_empty", "id"), costomerHome).commit();
        } else if (getIntent().getStringExtra("Action") != null && getIntent().getStringExtra("Action").equals("NutsCustomer")) {
            linearLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            CostomerHome costomerHome = CostomerHome.newInstance();
            fragmentManager.beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_facebook_empty", "id"), costomerHome).commit();
        } else {
            initViews();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showNcoinPayment() {
        // From API 23 READ_PHONE_STATE is a runtime permission. If it is not held yet, only the
        // request is sent here, and the mode 3 fragment is shown later by
        // onRequestPermissionsResult. Below API 23 the fragment is shown straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            //动态权限
            if ((NutsPayActivity.this.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)) {
                //申请权限
                requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 1000260);
            } else {
                getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_pay_empty", "id"), NutsPayNcoinFragment.newInstance(3)).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_pay_empty", "id"), NutsPayNcoinFragment.newInstance(3)).commit();
        }
    }

    /**
     * Builds the payment menu. It resolves each view by resource name through ResourceHelper,
     * registers this activity as click listener for the four entries and the back button, and
     * opens on card payment. That is why the card entry gets the highlight colour before any
     * click.
     */
    private void initViews() {

        infoText = (TextView) this.findViewById(ResourceHelper.getResourceId(this, "nuts_pay_info", "id"));

        selectText = (TextView) this.findViewById(ResourceHelper.getResourceId(this, "nuts_pay_select", "id"));
        selectText.setText(StringResources.getInstance().getString("nutsplay_viewstring_choose_payment_style"));

        cardText = (TextView) this.findViewById(ResourceHelper.getResourceId(this, "nuts_pay_card_tv", "id"));
        cardText.setText(StringResources.getInstance().getString("nutsplay_viewstring_cardpay"));

        ncoinText = (TextView) this.findViewById(ResourceHelper.getResourceId(this, "nuts_pay_ncoin_tv", "id"));

        cardsId = ResourceHelper.getResourceId(this, "nuts_pay_cards", "id");
        cardLayout = (LinearLayout) this.findViewById(cardsId);
        cardLayout.setOnClickListener(this);
        // #7BCCCACA is the selected-entry colour; onClick sets it on one entry and the fully
        // transparent #00000000 on the rest, so exactly one entry looks selected.
        cardLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));

        blueNcoinId = ResourceHelper.getResourceId(this, "nuts_blue_nconins", "id");
        blueNcoinLayout = (LinearLayout) this.findViewById(blueNcoinId);
        blueNcoinLayout.setOnClickListener(this);

        smsId = ResourceHelper.getResourceId(this, "nuts_blue_sms", "id");
        smsLayout = (LinearLayout) this.findViewById(smsId);
        smsLayout.setOnClickListener(this);

        ncoinId = ResourceHelper.getResourceId(this, "dfhjdhcaonima", "id");
        ncoinLayout = (LinearLayout) this.findViewById(ncoinId);
        ncoinLayout.setOnClickListener(this);

        backId = ResourceHelper.getResourceId(this, "nuts_pay_back", "id");
        backButton = (Button) this.findViewById(backId);
        backButton.setOnClickListener(this);

        Log.d("gcdh",SdkConfig.getLanguage());
        // For every language except "vi_vn" the LanreVan and SMS entries are made visible; for
        // "vi_vn" they keep the visibility set in the layout. A null language throws here.
        if (!SdkConfig.getLanguage().equals("vi_vn")){
            Log.d("gcdh","vuhdu");
            smsLayout.setVisibility(View.VISIBLE);
            blueNcoinLayout.setVisibility(View.VISIBLE);
        }
        // The first fragment matches the highlighted card entry, so the menu highlight and the
        // content agree before any click.
        getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_pay_empty", "id"), NutsPayCardFragment.newInstance()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each payment entry highlights itself, clears the other three and swaps in its fragment. The
     * argument to NutsPayNcoinFragment.newInstance picks the mode: 1 for ncoin, 2 for LanreVan, 3
     * for SMS.
     */
    @Override
    public void onClick(View view) {
        // finish runs first. The cancel callback fires only while NutsConstant.isNUtsPayOnSucess
        // is false, so a payment already flagged as succeeded is not also reported as cancelled.
        if (view.getId() == backId) {
            finish();
            if (!NutsConstant.isNUtsPayOnSucess)
                NutsGameSDK.getNutsPayCallback().onCancel();
        } else if (view.getId() == cardsId) {
            cardLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            blueNcoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            smsLayout.setBackgroundColor(Color.parseColor("#00000000"));
            getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_pay_empty", "id"), NutsPayCardFragment.newInstance()).commit();
        } else if (view.getId() == ncoinId) {
            cardLayout.setBackgroundColor(Color.parseColor("#00000000"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));
            blueNcoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            smsLayout.setBackgroundColor(Color.parseColor("#00000000"));
            getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_pay_empty", "id"), NutsPayNcoinFragment.newInstance(1)).commit();

        }else if (view.getId() == blueNcoinId){
            // LanreVan is initialised on the first tap of its entry rather than in onCreate.
            if (firstLanreVanInit){
                LanreVanSupport.getInstance(this).initBlueSDK();
                firstLanreVanInit = false;
            }
            cardLayout.setBackgroundColor(Color.parseColor("#00000000"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            blueNcoinLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));
            smsLayout.setBackgroundColor(Color.parseColor("#00000000"));
            getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_pay_empty", "id"), NutsPayNcoinFragment.newInstance(2)).commit();
        }
        else if (view.getId() == smsId){
            cardLayout.setBackgroundColor(Color.parseColor("#00000000"));
            ncoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            blueNcoinLayout.setBackgroundColor(Color.parseColor("#00000000"));
            smsLayout.setBackgroundColor(Color.parseColor("#7BCCCACA"));
            // Unlike the other entries, SMS does not swap the fragment directly. The highlight
            // changes at once, but showNcoinPayment may hold the fragment back behind the
            // permission prompt.
            showNcoinPayment();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // The back key finishes and reports cancel without checking isNUtsPayOnSucess, unlike the
        // back button in onClick. super.onKeyDown is skipped for it, and every other key goes to
        // the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.finish();
            NutsGameSDK.getNutsPayCallback().onCancel();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1000260 is the request code sent by showNcoinPayment. On denial, or on an empty result
        // array from a dismissed prompt, nothing is shown, so the previous fragment stays while
        // the SMS entry remains highlighted.
        switch (requestCode) {
            case 1000260:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getSupportFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(NutsPayActivity.this, "nuts_pay_empty", "id"), NutsPayNcoinFragment.newInstance(3)).commit();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
