// Stand-in for Google Play's checkout screen: finishes at once with InAppBillingService's answer
// for the product and payload it was opened with (RESULT_CANCELED when unpaid).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = InAppBillingService.getInstance().checkout(getPackageName(),
                getIntent().getStringExtra(InAppBillingService.EXTRA_SKU),
                getIntent().getStringExtra(InAppBillingService.EXTRA_PAYLOAD));
        boolean cancelled = answer.getIntExtra(InAppBillingService.RESPONSE_CODE, 0) == InAppBillingService.RESULT_USER_CANCELED;
        setResult(cancelled ? RESULT_CANCELED : RESULT_OK, answer);
        finish();
    }
}
