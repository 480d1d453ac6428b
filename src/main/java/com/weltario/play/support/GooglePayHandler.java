/*
 * Drives one in-app purchase through the billing helper: it connects, looks for an unconsumed
 * purchase of the wanted product, launches the purchase flow, consumes the result and reports it
 * to the backend. autoFinish selects between two modes. The pay screen's own flow finishes the
 * activity and answers the global pay callback on most outcomes. A recovery pass mostly only logs.
 * setupBilling sets setupSucceeded, and queryUnconsumedPurchases needs that flag and may then call
 * startPurchase. The purchase result comes back through onActivityResult, and both paths hand
 * purchases to consumeListener, which submits them via sendPurchaseToServer and then disposes the
 * helper.
 */
package com.weltario.play.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.bean.PayConfig;
import com.weltario.play.bean.PaySucessBean;
import com.weltario.play.bean.TrackingBean;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsSharePrefence;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.utils.billing.IabHelper;
import com.weltario.play.utils.billing.IabResult;
import com.weltario.play.utils.billing.Inventory;
import com.weltario.play.utils.billing.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GooglePayHandler {

    /**
     * Called once setup succeeds, and only in pay-screen mode, when autoFinish is true.
     */
    public interface SetupListener {
        void onSetupComplete();
    }

    /**
     * Order log read from and written back to shared preferences under "NutsOrderid"; each entry
     * is a one-key map from "orderid" to a product reference ID.
     */
    List<Map<String, String>> orderRecords;
    Map<String, String> orderRecord;
    /**
     * Written by the setup callback and read by queryUnconsumedPurchases; it stays false until
     * setup reports success, so a query made before then takes the failure branch.
     */
    public boolean setupSucceeded = false;
    private Activity activity;
    private IabHelper iabHelper;
    private PayConfig payConfig;
    /**
     * True for the pay screen's own purchase and false for a recovery pass; most branches finish
     * the activity and call the pay callback only when it is true.
     */
    private boolean autoFinish;

    public GooglePayHandler(Activity activity, PayConfig payConfig, boolean autoFinish) {
        this.activity = activity;
        this.autoFinish = autoFinish;
        // Set to null by disposeIabHelper and never recreated in this class, so each handler
        // serves a single purchase cycle.
        this.iabHelper = new IabHelper(activity);
        this.iabHelper.enableDebugLogging(true);
        this.payConfig = payConfig;
    }

    /**
     * Receives the result of launchPurchaseFlow: a failure is uploaded to the server log and
     * reported, while a success is only consumed here and credited later by consumeListener.
     */
    private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // The helper may already have been disposed by the time this callback arrives.
            if (iabHelper == null) {
                NutsLogger.d("购买失败：mIabhelp == null");
                activity.finish();
                NutsGameSDK.getNutsPayCallback().onFail("购买失败：mIabhelp == null");
            } else {
                if (result.isFailure()) {
                    // 付款失败, 报告给用户
                    NutsGameSDK.getInstance().PushLog(new ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onError(Exception error) {
                        }
                    }, result.getMessage());
                    NutsLogger.d("购买失败：result.isFailure():" + result.getMessage());
                    activity.finish();
                    NutsGameSDK.getNutsPayCallback().onFail(result.getMessage());
                } else {
                    // 付款成功，开始消耗
                    NutsLogger.d("购买成功，开始执行消耗");
                    try {
                        // Consuming comes before crediting, because the server is told about the
                        // purchase only after the consume succeeds.
                        iabHelper.consumeAsync(purchase, consumeListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                        activity.finish();
                        NutsGameSDK.getNutsPayCallback().onFail(e.toString());
                    }
                }
            }
        }
    };

    /**
     * Serializes the whole Purchase to JSON with Gson, submits it, and parses the response body as
     * PaySucessBean.
     */
    private void sendPurchaseToServer(final Purchase purchase) {
        String PurchaseDate = new Gson().toJson(purchase);
        // A recovered purchase (autoFinish false) is credited too; only the pay screen's own
        // purchase finishes its screen and answers the pay callback.
            NutsGameSDK.getInstance().NotifyGoogle(new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (!autoFinish) {
                        return;
                    }
                    PaySucessBean beansucess = (PaySucessBean) NutsGameUtils.getInstance().StringToBaen(response, PaySucessBean.class);
                    // Only code 1 with a data payload counts as credited; any other code, or a
                    // missing payload, reports the server's message as a failure.
                    if (beansucess.getCode() == 1&&beansucess.getData()!=null) {
                        NutsGameSDK.NutsEventTracking(activity, SdkConfig.getLoginUserId() + "", "NutsGooglePay",

                                "Pay_NutsValue", beansucess.getData().getNutsValue() + "",
                                "Pay_Currency", beansucess.getData().getTradeCurrency(),
                                "Pay_transactionId", beansucess.getData().getTransactionId() + "");
                        activity.finish();
                        // The game receives every value as a string, so the numeric value and the
                        // transaction ID are converted here.
                        Bundle bundle = new Bundle();
                        bundle.putString("PAY_NUTSVALUE", beansucess.getData().getNutsValue() + "");
                        bundle.putString("PAY_CURRENCY", beansucess.getData().getTradeCurrency());
                        bundle.putString("PAY_TRANSACTIONID", String.valueOf(beansucess.getData().getTransactionId()));
                        NutsGameSDK.getNutsPayCallback().onSuccess(bundle);
                        NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("19"), 3);
                        trackPaySuccess();
                    } else {
                        activity.finish();
                        NutsGameSDK.getNutsPayCallback().onFail(beansucess.getMessage());
                    }
                }

                @Override
                public void onError(Exception error) {
                    // In recovery mode a network error is dropped without a retry.
                    if (!autoFinish) {
                        return;
                    }
                    // In pay mode the failure is reported and then the same purchase is submitted
                    // again by calling this method, so each further error repeats this branch.
                    activity.finish();
                    NutsGameSDK.getNutsPayCallback().onFail(error.toString());
                    NutsGameSDK.getInstance().CheckPayAlls(activity);
                    sendPurchaseToServer(purchase);
                }
            }, PurchaseDate);
    }

    /**
     * Sends a tracking event for a credited purchase, stamped with a fresh random action ID, the
     * device ID and the logged-in user.
     */
    private void trackPaySuccess() {
        TrackingBean bean = new TrackingBean();
        bean.setActionId(UUID.randomUUID().toString());
        // Epoch seconds, truncated; for example, 12,345 ms becomes 12.
        bean.setTime(System.currentTimeMillis() / 1000);
        bean.setMachineId(DeviceUtils.getMachineId(activity));
        bean.setUserid(SdkConfig.getLoginUserId());
        bean.setTrackData("null");
        bean.setAction("Track_Gogole_Pay_Success");
        TrackingSender.sendTracking(bean);
    }

    public void queryUnconsumedPurchases() {
        // Both guard branches fail the pay screen only in pay mode; a recovery pass only logs.
        if (!setupSucceeded) {
            NutsLogger.d("Google支付初始化失败");
            if (autoFinish) {
                activity.finish();
                NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("google.not.support"), 4);
                NutsGameSDK.getNutsPayCallback().onFail("Google支付初始化失败");
            }
        } else if (iabHelper == null) {
            NutsLogger.d("Google支付初始化:mIabhelp == null");
            if (autoFinish) {
                activity.finish();
                NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("google.not.support"), 4);
                NutsGameSDK.getNutsPayCallback().onFail("Google支付初始化:mIabhelp== null");
            }
        } else {
            // 查询未消耗的商品
            try {
                iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                    // 接收查询结果的listener
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                        // Covers a helper that was disposed before the query returned; the toast
                        // shows in both modes.
                        if (iabHelper == null) {
                            if (autoFinish) {
                                activity.finish();
                                NutsGameSDK.getNutsPayCallback().onFail(result.getMessage());
                            }
                            NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("google.not.support"), 4);
                        } else {
                            if (result.isFailure()) {
                                // 查询失败
                                if (autoFinish) {
                                    activity.finish();
                                    NutsGameSDK.getNutsPayCallback().onFail(result.getMessage());
                                }
                                NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("google.not.support"), 4);
                            } else {
                                // The product ID to look up is the login ticket in recovery mode
                                // and the reference ID in pay mode; for example, with autoFinish
                                // true and reference ID "coins_100", the inventory is searched for
                                // "coins_100".
                                String orderid = SdkConfig.getLoginTicket();
                                if(autoFinish){
                                    orderid=payConfig.getReferenceId();
                                }
                                // Unlike the checks above, a null ID finishes the activity and
                                // fails the pay callback even in recovery mode.
                                if (orderid == null) {
                                    activity.finish();
                                    NutsGameSDK.getNutsPayCallback().onFail("订单ID为null");
                                } else {
                                    // 判断是否包含此商品的Sku的Purchase(即查询是否有未消耗的)
                                    if (!inventory.hasPurchase(orderid)) {
                                        Log.d("CheckPay", "查询成功:没有需要消耗的商品");
                                    }
                                    Log.d("CheckPay", "订单ID:" + orderid);
                                    // 获取指定sku的purchase
                                    Purchase purchase = inventory.getPurchase(orderid);
                                    NutsLogger.d("查询成功:" + purchase);
                                    if (purchase != null) {
                                        // 如果purchase不为空，去执行消耗
                                        try {
                                            NutsLogger.d("有未消耗的商品，开始消耗");
                                            // The consume result arrives in consumeListener, which
                                            // submits the purchase and disposes the helper.
                                            iabHelper.consumeAsync(purchase, consumeListener);
                                        } catch (IabHelper.IabAsyncInProgressException e) {
                                            e.printStackTrace();
                                            NutsGameSDK.getNutsPayCallback().onFail("消耗的商品过程异常");
                                        }
                                    }
                                    // Runs whether or not a leftover purchase was found, and
                                    // without waiting for its consume to finish.
                                    if (autoFinish) {
                                        NutsLogger.d("没有消耗的商品，可以购买");
                                        startPurchase();
                                    } else {
                                        NutsLogger.d("没有消耗的商品，没有掉单");
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (IabHelper.IabAsyncInProgressException e) {
                // This path finishes the activity and fails the callback in either mode.
                activity.finish();
                e.printStackTrace();
                NutsGameSDK.getNutsPayCallback().onFail(e.toString());
                NutsLogger.d("查询异常");
            }
        }
    }

    // 消耗购买完成时回调
    private IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
        // Shared by the fresh-purchase path and the recovery query. A failed consume leaves the
        // purchase uncredited and, in pay mode, closes the screen without a pay callback. A
        // successful consume submits the purchase and then disposes the helper.
        @TargetApi(3)
        @Override
        public void onConsumeFinished(final Purchase purchase, IabResult result) {
            NutsLogger.d("完成消耗");
            NutsLogger.d(purchase.toString());
            if (iabHelper != null) {
                if (result.isFailure()) {
                    // result失败
                    NutsLogger.d("消耗失败");
                    if (autoFinish) {
                        activity.finish();
                    }
                }
                if (result.isSuccess()) {
                    NutsLogger.d("消耗成功");
                    //发送历史订单
                    sendPurchaseToServer(purchase);
                    // Disposal follows the submission; sendPurchaseToServer never touches the
                    // helper, and every later call on this handler sees iabHelper as null.
                    disposeIabHelper();
                }
            }

        }
    };

    /**
     * Must be forwarded from the hosting activity so the helper can deliver the purchase result to
     * purchaseListener; it does nothing once the helper is disposed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (iabHelper != null) {
            iabHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Setup is asynchronous; setupSucceeded holds the outcome only after the callback runs.
     */
    public void setupBilling(final SetupListener listener) {
        // 初始化GP支付
        NutsLogger.d("Google支付初始化");
        try {
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {

                    // On failure the not-supported toast shows in both modes, but the screen is
                    // closed and the callback failed only in pay mode.
                    if (result.isFailure()) {
                        setupSucceeded = false;
                        NutsLogger.d("Google支付初始化失败");
                        if (autoFinish) {
                            activity.finish();
                            NutsGameSDK.getNutsPayCallback().onFail("Google支付初始化失败");
                        }
                        NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("google.not.support"), 4);
                    } else if (iabHelper == null) {
                        if (autoFinish) {
                            activity.finish();
                        }
                    } else if (result.isSuccess()) {
                        NutsLogger.d("Google支付初始化成功");
                        setupSucceeded = true;
                        if (autoFinish) {
                            // In recovery mode the listener is never called; the flag alone
                            // records success.
                            listener.onSetupComplete();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown by startSetup itself fails the pay callback in both modes,
            // unlike the asynchronous failure above.
            if (autoFinish) {
                activity.finish();
            }
            NutsGameSDK.getNutsPayCallback().onFail("Google支付初始化失败:" + e.toString());
            NutsLogger.d("Google支付初始化失败");
            NutsToast.getInstence().ToastShow(activity, StringResources.getInstance().getString("google.not.support"), 4);
            setupSucceeded = false;
        }
    }

    public void startPurchase() {
        try {
            // Appends the reference ID to the stored order log without checking for duplicates,
            // and saves the pay config, before the flow launches.
            orderRecords = NutsSharePrefence.getInfo(activity, "NutsOrderid");
            orderRecord = new HashMap<String, String>();
            orderRecord.put("orderid", payConfig.getReferenceId());
            orderRecords.add(orderRecord);
            NutsSharePrefence.saveInfo(activity, "NutsOrderid", orderRecords);
            DatabaseManager.getInstance().getDao(PayConfig.class).save(payConfig);
            NutsLogger.d("GooglePay: 没有消耗的商品，开始购买:" + payConfig.getOrderid());
            // The reference ID is the product passed to the billing flow, and the order ID travels
            // along as extra data; request code 101 comes back through onActivityResult.
            iabHelper.launchPurchaseFlow(activity, payConfig.getReferenceId(), 101, purchaseListener, payConfig.getOrderid());

        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            NutsGameSDK.getNutsPayCallback().onFail(e.toString());
            activity.finish();
        }
    }

    public void disposeIabHelper() {
        // The field is cleared even when dispose throws, so every later null check treats the
        // helper as gone.
        try {
            if (iabHelper != null) {
                iabHelper.dispose();
                iabHelper = null;
            }
        } catch (Exception e) {
            NutsLogger.w(e.toString());
            iabHelper = null;
        }
    }
}
