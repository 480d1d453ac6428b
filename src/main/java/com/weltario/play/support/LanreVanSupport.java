/*
 * Wraps a third-party payment SDK: it initializes it, starts SMS or cash-card payments and turns
 * their results into dialogs and SDK callbacks. getInstance reuses one shared instance, while
 * getNewTask replaces it. Every construction calls initBlueSDK, whose callback sets the static
 * initSuccsee flag and, on result "200", applies payment defaults and notifies the registered
 * BlueSuccessCallback. Both payment methods pass a PayResultListener, which shows a dialog for the
 * result code. On 200, confirming that dialog finishes the activity, reports success and sends a
 * tracking event.
 */
package com.weltario.play.support;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lanrevan.init.PayCallback;
import com.weltario.play.bean.TrackingBean;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.utils.DeviceUtils;
import com.weltario.play.utils.NutsGameUtils;

import java.util.UUID;

public class LanreVanSupport
{
    private static final String TAG = "LanreVanSupport";
    public static String NutsPayCountry;
    /**
     * Orientation applied after a successful init; senSMS and blueCoins then override it with
     * their own fixed values.
     */
    public static boolean LanreVanLandscape = true;
    private Activity mActivity;
    private com.lanrevan.init.PaymentManager mLanreVan;
    private String mBillingID;
    private static LanreVanSupport mLanreVanSupport;
    /**
     * Static, so it is shared by every instance, including those made by getNewTask; blueCoins
     * checks it before paying.
     */
    public static boolean initSuccsee=false;

    /**
     * Static, so setCallback can register it before any instance exists; it is called only when
     * init returns "200".
     */
    static BlueSuccessCallback mBlueCallback;
    /**
     * Each construction starts a new SDK initialization with this activity.
     */
    public LanreVanSupport(Activity activity)
    {
        mActivity=activity;
        mLanreVan=com.lanrevan.init.PaymentManager.getInstance();
        initBlueSDK();
    }

    public static LanreVanSupport getInstance(Activity activity)
    {
        if(mLanreVanSupport==null)
        {
            mLanreVanSupport=new LanreVanSupport(activity);
        }
        return mLanreVanSupport;
    }
    /**
     * Replaces the shared instance unconditionally, so later getInstance calls return the new one
     * bound to this activity.
     */
    public static LanreVanSupport getNewTask(Activity activity)
    {
        mLanreVanSupport=new LanreVanSupport(activity);
        return mLanreVanSupport;
    }


    /**
     * 支付状态监听器<br>
     * 监听支付结果
     */
    class PayResultListener extends PayCallback
    {

        @Override
        public String onPrepared()
        {
            return null;
        }

        // 支付完成后回调：200 成功，201 处理中，603 用户取消
        @Override
        public void onFinished(com.lanrevan.init.BlueMessage message)
        {
            Log.e(TAG, " message:" + message.getLegacyCode() + " code :"+message.getCode()+ " prop's name:"+message.getPropsName()+":");
            // When the SDK supplies an offline payment code, it is shown in its own dialog on top
            // of the result dialog below.
            if (!TextUtils.isEmpty(message.getOfflinePaymentCode()))
            {
                NutsGameUtils.showInfoDialog(mActivity, message.getOfflinePaymentCode(), "OK", new NutsDialogInfoCallback() {
                    @Override
                    public void onResult(boolean isOk) {

                    }
                });
            }
            // Only the 200 path acts when its dialog is confirmed; the other codes just inform the
            // user.
            if (message.getCode()==200)
            {
                NutsGameUtils.showInfoDialog(mActivity, StringResources.getInstance().getString("19"), "OK", new NutsDialogInfoCallback() {
                    @Override
                    public void onResult(boolean isOk) {
                        {
                            // Finishes the host activity, then reports success with a null payload
                            // and records a pay-success tracking event.
                            mActivity.finish();
                            NutsGameSDK.getNutsPayCallback().onSuccess(null);

                            TrackingBean trackingBean = new TrackingBean();
                            trackingBean.setActionId(UUID.randomUUID().toString());
                            // Milliseconds are cut to whole seconds, e.g. 5500 ms becomes 5.
                            trackingBean.setTime(System.currentTimeMillis() / 1000);
                            trackingBean.setMachineId(DeviceUtils.getDeviceId(mActivity));
                            trackingBean.setUserid(SdkConfig.getLoginUserId());
                            trackingBean.setTrackData("null");
                            trackingBean.setAction("Track_Nuts_Pay_Success");

                            TrackingSender.sendTracking(trackingBean);
                        }

                    }
                });
            } else if (message.getCode()==201)
            {
                NutsGameUtils.showInfoDialog(mActivity, "Request success,in progressing...", "OK", new NutsDialogInfoCallback() {
                    @Override
                    public void onResult(boolean isOk) {

                    }
                });
            }else if (message.getCode() == 603)
            {
                NutsGameUtils.showInfoDialog(mActivity, "User cancel", "OK", new NutsDialogInfoCallback() {
                    @Override
                    public void onResult(boolean isOk) {

                    }
                });
            }else
            {
                // Any other code shows the SDK's legacy code text as the message.
                NutsGameUtils.showInfoDialog(mActivity, message.getLegacyCode(), "OK", new NutsDialogInfoCallback() {
                    @Override
                    public void onResult(boolean isOk) {
                    }
                });
            }
        }
    }

    /**
     * 初始化SDK
     */
    public void initBlueSDK()
    {
        // The progress dialog appears only when the activity window has focus; the callback hides
        // it either way.
        if(mActivity.hasWindowFocus())
        {
            NutsGameUtils.showProgrssDialog(mActivity,false,"loading...");
        }

        com.lanrevan.init.PayInitializer.init(mActivity, new com.lanrevan.callback.ResultListener()
        {
            @Override
            public void onResult(String loginResult, String resultDesc)
            {
                try
                {
                    NutsGameUtils.hideProgressDialog();
                    // Set before the result check, so blueCoins also proceeds after a non-"200"
                    // init result.
                    initSuccsee=true;
                    Log.d(TAG, "loginResult: "+loginResult+"---resultDesc: "+resultDesc);
                    if (loginResult.equals("200"))
                    {
                        // On "200" the defaults are orientation from LanreVanLandscape, trial mode
                        // on and offline mode off, applied before mBlueCallback is told.
                        com.lanrevan.init.PaymentManager.setLandscape(LanreVanLandscape);
                        com.lanrevan.init.PaymentManager.setTrialMode(true);
                        com.lanrevan.init.PaymentManager.setOfflineMode(false);

                        initSuccsee=true;
                        if(mBlueCallback!=null)
                        {
                            mBlueCallback.onSuccess2();
                        }

                    }
                }
                catch (Exception e)
                {
                    // Exceptions, including one from a null loginResult in the equals check, are
                    // printed and the dialog hidden again.
                    e.printStackTrace();
                    NutsGameUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * 通过短信发起支付，金额以泰铢（THB）计，提交时乘以100
     */

    public void senSMS(String transactionId,int money,String propsName)
    {
        // The amount is submitted as a string times 100, e.g. money 50 goes out as "5000"; values
        // above 21474836 overflow the int product.
        this.mBillingID = transactionId;
        try
        {
            // SMS payment forces landscape regardless of LanreVanLandscape.
            com.lanrevan.init.PaymentManager.setLandscape(true);
            com.lanrevan.init.PaymentManager lanrevan = com.lanrevan.init.PaymentManager.getInstance();
            Log.d(TAG,"LanreVan.getInstance()");
            lanrevan.payBySms(mActivity, transactionId, "THB", String.valueOf(money*100),0,propsName,
                    true,new PayResultListener());
        }
        catch (Exception e)
        {
            // Failures are only printed; no callback or dialog reaches the caller.
            e.printStackTrace();

        }

    }

    public void blueCoins(String propsName,String transactionId){
        // Before initialization completes, the call does nothing at all.
        if(initSuccsee){
            this.mBillingID =transactionId;
            // Cash-card payment forces portrait and online mode before starting.
            com.lanrevan.init.PaymentManager.setLandscape(false);

            com.lanrevan.init.PaymentManager.setOfflineMode(false);

            // The current time in milliseconds serves as the custom id, so two calls in the same
            // millisecond would share it.
            mLanreVan.
                    payByCashcard(mActivity, System.currentTimeMillis()+"", ""+transactionId, propsName, "bluecoins", "",
                            null, new PayResultListener());

        }

    }




    /**
     * Replaces any earlier callback; the static field is read by whichever instance's init
     * completes.
     */
    public static void setCallback(BlueSuccessCallback callback){
        mBlueCallback=callback;
    }
    public interface BlueSuccessCallback{
        void onSuccess2();
    }

}
