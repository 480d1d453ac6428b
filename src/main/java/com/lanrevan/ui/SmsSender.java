package com.lanrevan.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.storage.Logger;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.localization.ServerConfig;
import com.lanrevan.payment.handler.AppState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SmsSender {
    private static String deliveredAction = "SMS_DELIVERED_ACTION";

    // Sends through the selected SIM using vendor or hidden SmsManager APIs found by reflection.
    public static void sendDualSim(Context context, String address, String content, int index, PendingIntent mSentPI, PendingIntent mDeliveryPI) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] paramsTypes2 = new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class};
        Logger.log("---sendMsgByDualSim---defaultPhoneSoltSim---" + LanreVanUtils.defaultSimSlot + "---imsi---" + PayInitializer.imsi);
        if(Build.VERSION.SDK_INT >= 21) {
            Class clazz = Class.forName("android.telephony.SmsManager");
            Method getSmsManagerForSubscription = null;
            if(Build.VERSION.SDK_INT == 21) {
                getSmsManagerForSubscription = clazz.getMethod("getSmsManagerForSubscriber", new Class[]{Long.TYPE});
            } else {
                getSmsManagerForSubscription = clazz.getMethod("getSmsManagerForSubscriptionId", new Class[]{Integer.TYPE});
            }

            SmsManager smsManager = (SmsManager)getSmsManagerForSubscription.invoke(clazz, new Object[]{LanreVanUtils.getSimId(context, LanreVanUtils.defaultSimSlot)});
            Method m = clazz.getDeclaredMethod("sendTextMessage", paramsTypes2);
            m.invoke(smsManager, new Object[]{address, null, content, mSentPI, mDeliveryPI});
        } else {
            Class<?>[] paramsTypes;
            switch(index) {
                case 0:
                    paramsTypes = new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE};
                    Class smsManagerClass = Class.forName("com.mediatek.telephony.SmsManagerEx");
                    Method mm = smsManagerClass.getMethod("getDefault", new Class[0]);
                    mm.setAccessible(true);
                    Object smsManager0 = mm.invoke(smsManagerClass, new Object[0]);
                    Method m01 = smsManagerClass.getMethod("sendTextMessage", paramsTypes);
                    m01.invoke(smsManager0, new Object[]{address, null, content, mSentPI, mDeliveryPI, LanreVanUtils.defaultSimSlot});
                    break;
                case 1:
                    paramsTypes = new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE};
                    SmsManager smsManager1 = SmsManager.getDefault();
                    Method m0 = smsManager1.getClass().getDeclaredMethod("sendTextMessage", paramsTypes);
                    m0.invoke(smsManager1, new Object[]{address, null, content, mSentPI, mDeliveryPI, LanreVanUtils.defaultSimSlot});
                    break;
                case 2:
                    Class clazz0 = Class.forName("android.telephony.SmsManager");
                    Method getSmsManagerForSubscriber = clazz0.getDeclaredMethod("getSmsManagerForSubscriber", new Class[]{Long.TYPE});
                    getSmsManagerForSubscriber.setAccessible(true);
                    Object smsManager2 = getSmsManagerForSubscriber.invoke(clazz0, new Object[]{LanreVanUtils.defaultSimSlot});
                    Method m1 = smsManager2.getClass().getDeclaredMethod("sendTextMessage", paramsTypes2);
                    m1.invoke(smsManager2, new Object[]{address, null, content, mSentPI, mDeliveryPI});
                    break;
                case 3:
                    paramsTypes = new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Integer.TYPE};
                    Class clazz1 = Class.forName("android.telephony.MSimSmsManager");
                    Object smsManager3 = clazz1.getMethod("getDefault", new Class[0]).invoke(clazz1, new Object[0]);
                    Method m2 = clazz1.getDeclaredMethod("sendTextMessage", paramsTypes);
                    m2.invoke(smsManager3, new Object[]{address, null, content, mSentPI, mDeliveryPI, LanreVanUtils.defaultSimSlot});
            }
        }

    }

    private static boolean sendSms(Context context, PurchaseOrder request, String address, String content, PendingIntent mSentPI, PendingIntent mDeliveryPI) throws PayException {
        try {
            Logger.log("content:" + content + " length:" + content.length());
            String sendImsi;
            if(LanreVanUtils.isSingleSim()) {
                Logger.log("sigle sim send,dest:" + address + " content:" + content);
                SmsManager.getDefault().sendTextMessage(address, null, content, mSentPI, mDeliveryPI);
            } else {
                try {
                    sendDualSim(context, address, content, ServerConfig.logLevel, mSentPI, mDeliveryPI);
                } catch (Exception dualSimError) {
                    dualSimError.printStackTrace();
                    Logger.log("sigle sim send,dest:" + address + " content:" + content);
                    SmsManager.getDefault().sendTextMessage(address, null, content, mSentPI, mDeliveryPI);
                }
            }

            Logger.log("send sms finish");
            sendImsi = PayInitializer.imsi;
            String logIMSI = "";
            if(LanreVanUtils.isSingleSim()) {
                logIMSI = "single sim|imsi:" + PayInitializer.imsi;
            } else {
                logIMSI = "double sim|imsi1:" + PayInitializer.subscriberId + "|imsi2:" + PayInitializer.secondImsi + "|send_imsi:" + PayInitializer.imsi;
            }

            LanreVanUtils.uploadTransRecordInTime(request.getActivity(), request.getTransactionId() + "|" + PayInitializer.telco + "|" + content + "|" + address, "Phone Model:" + PayInitializer.phoneModel, logIMSI, 10);
            AppState.chargeListener.onCharged(2, 0, 0, request);
            return true;
        } catch (SecurityException e) {
            throw new PayException(ChargeMessages.CODE_ERROR_405, "please granted send sms permission then try again.");
        } catch (Exception e) {
            throw new PayException(ChargeMessages.CODE_ERROR_405, e.getMessage());
        }
    }

    public static boolean sendSimpleSms(Context context, String address, String content) {
        try {
            sendSms(context, null, address, content, null, null);
            return true;
        } catch (PayException e) {
            Logger.logError(e.getMessage());
            return false;
        }
    }

    public static boolean sendPayment(PurchaseOrder request, String preStr) throws PayException {
        request.desc = new String(preStr);
        Logger.log("preStr:" + preStr);
        String str;
        String smsPre;
        boolean status;
        if(request.getPayType() == 8) {
            Logger.log("PayByBank");
            str = request.getSmsContent();
            smsPre = "";
            if(PayInitializer.countryCode == 86) {
                smsPre = request.getPrice() + "_";
            }

            status = sendWithPrefix(request, PayInitializer.bankInfo.smsCenter, preStr, smsPre, str);
        } else {
            status = sendToShortCode(request, preStr);
        }

        return status;
    }

    @SuppressLint({"NewApi"})
    private static boolean sendWithPrefix(PurchaseOrder request, String dest, String preStr, String smsPre, String content) throws PayException {
        Activity activity = request.getActivity();
        PendingIntent mSentPI = PendingIntent.getBroadcast(activity, 0, new Intent("SENT_SMS_ACTION"), 0);
        PendingIntent mDeliveryPI = PendingIntent.getBroadcast(activity, 0, new Intent(deliveredAction), 0);
        Logger.log("preStr:" + preStr + "  smsPre:" + smsPre + "   content:" + content);
        String sendStr = preStr + smsPre + content;
        Log.i("LanreVan", "content:   " + sendStr);
        sendSms(activity, request, dest, sendStr, mSentPI, mDeliveryPI);
        return true;
    }

    public static boolean sendToShortCode(PurchaseOrder request, String preStr) throws PayException {
        return sendWithPrefix(request, request.getShortCode(), preStr, request.getPricePre(), request.getSmsContent());
    }
}
