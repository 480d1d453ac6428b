package com.lanrevan.init;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PaymentReference;
import com.lanrevan.localization.PaymentRequest;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;

public class PaymentManager
{
  public final String appName = "PayKit";
  public static PaymentManager instance;
  public final int channelDefault = 0;
  public final int channelSecondary = 1;
  public final int channelTertiary = 2;
  private static boolean trialMode = false;
  private static boolean offlineMode = false;
  private static boolean landscape = false;
  private byte checkNum = 6;
 
  private PaymentManager(){}
  
  private int parsePrice(String currency, String price){
	  int priceInt;
	    try {
	      priceInt = Integer.parseInt(price);
	    }catch(Exception ex){
	      priceInt = PaymentRequest.getSafePrice(currency, price);
	    }
	    return priceInt; 
  }
  
  public static PaymentManager getInstance()
  {
    if (instance == null)
    {
      instance = new PaymentManager();
    }
    return instance;
  }
  
  private void checkParams(Activity activity, PayCallback callback, String customDefinedId, String transactionId, String propsName, String cardNo, String cardPwd, int smsId, String paymentScheme, String msisdn)
    throws PayException
  {
    if (activity == null) {
      throw new RuntimeException("activity can not be null");
    }
    if (callback == null) {
      throw new RuntimeException("callback can not be null");
    }
    AppState.setCallback(callback);
    if ((smsId < 0) || (smsId > 99)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "smsID should just between 100 and 0");
    }
    if (TextUtils.isEmpty(propsName)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "propsName is null");
    }
    if (TextUtils.isEmpty(transactionId)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "transactionId is null");
    }
    if (transactionId.length() > 32) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "transactionId length more than 32");
    }
    if ((!TextUtils.isEmpty(customDefinedId)) && (customDefinedId.length() > 50)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "customId length more than 50");
    }
    if ((paymentScheme.length() > 200)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "scheme length more than 200");
    }
    if (propsName.length() > 50) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "propsName length more than 50");
    }
    if ((!TextUtils.isEmpty(msisdn)) && (msisdn.length() > 15)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "msisdn length more than 15");
    }
    if ((!TextUtils.isEmpty(cardNo)) && (cardNo.length() > 25)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "cardNo length must be less  than 25");
    }
    if ((!TextUtils.isEmpty(cardPwd)) && (cardPwd.length() > 20)) {
      throw new PayException(ChargeMessages.CODE_ERROR_400, "SerialNo length must be less than 20");
    }
  }
  
  private void reportDeviceInfo(Activity activity, String orderId, String point){
	String tel_imsi = PayInitializer.imsi;
	String simInfo = null;
    if(!LanreVanUtils.isSingleSim()){
    	simInfo = "double sim|imsi1:"+PayInitializer.subscriberId+"|imsi2:"+PayInitializer.secondImsi+"|send_imsi:"+tel_imsi;
    }else{
    	simInfo = "single sim|imsi:"+tel_imsi;
    }
    String detail = "|Phone Model:"+PayInitializer.phoneModel+"|"+point;
    LanreVanUtils.uploadTransRecordInTime(activity, orderId, detail, simInfo, 15);
  }
  
  private void doPay(Activity activity, String customId, String transactionId, String currency, String propsName, String card, String cardPwd, 
		  int price, int smsId, String payType, String paymentScheme, String msisdn, boolean showUI, PayCallback callback)
    throws PayException
  {
	try{  
	  Logger.log("pay");
	  AppState.setCallback(callback);
	  PaymentReference reference = new PaymentReference(PayInitializer.operatorId, PayInitializer.getProductId(), 2, price, PayInitializer.getPromotionId());
	  PaymentRequest request = new PaymentRequest(activity, customId, PayInitializer.getProductId(), PayInitializer.getPromotionId(), transactionId, msisdn, propsName, reference, showUI, PayInitializer.operatorId);
	  request.setSmsId(smsId);
	  int repCode = 0;
	  int channelType = 0;
	  if(payType.equals("SMS") || payType.equals("bankcharge")){
		  repCode=0;
		  channelType = 0;
	  }else if(this.isDcbChannel(payType) || payType.equals("telenor")){
		  repCode=0;
		  channelType = 5;
	  }else if(payType.equals("line") || payType.equals("vnbank") || payType.equals("idbank")) {
		  repCode = 0;
		  channelType = 6;
		  request.setScheme(paymentScheme);
	  }else if(payType.equals("atm") || payType.equals("otc")) {
		  repCode = 0;
		  channelType = 7;
	  }else if(payType.equals("huawei")) {
		  repCode = 0;
		  channelType = 8;
	  } else{
		  request.setCard(card);
	      request.setSerialNo(cardPwd);
	      channelType = 3;// not dcb channel
	      repCode = 1;
	  }
	  request.setCPPayType(payType);

	  request.setCheckNum(checkNum);
	  request.setCurrency(currency);
	  request.setPrice(price);
	  if(!AppState.addOrder(transactionId, request)){
		  LanreVanUtils.reportFailure(activity, transactionId, price+"", ChargeMessages.CODE_ERROR_405, payType,
				  "order insert into order list error");
		  return;
	  }
	  Logger.log("begin to deal billing");

	  PurchaseOrder order = new PurchaseOrder(request);
	  // card payments skip the confirmation dialog
	  if(AppState.confirmEnabled && repCode == 0){
		  String tips = Messages.getMessage((byte) 47);
		  LanreVanUtils.showConfirmDialog(order.getActivity(), "TIPS", tips, new ConfirmListener(order, channelType, 0), new CancelListener(this, order));
		  return;
	  }
	  
	  AppState.chargeHandler.handle(0, channelType, 0, order);
	}catch(Exception ex){
		ex.printStackTrace();
		throw new PayException(ChargeMessages.CODE_ERROR_405, "ERROR:do pay get an error.");
	}
  }
  
  public static void setLandscape(boolean landscape){
	  PaymentManager.landscape = landscape;
  }
  public static boolean isLandscape(){
	  return landscape;
  }
  private static boolean isDcbChannel(String payType)
  {
    return (payType.equals("dcb")) || (payType.equals("dcb_indosat")) || (payType.equals("dcb_smartfren")) || (payType.equals("dcb_xl"));
  }
  
  public void payDirectSms(Activity activity, String transactionId, String currency,String price, int smsId, String propsName,boolean showUI, PayCallback callback)
		  throws PayException
  {
	int priceInt = PaymentRequest.getSafePrice(currency, price);
    if (priceInt <= 0) {
      throw new PayException(ChargeMessages.CODE_ERROR_405, "price error:" + price);
    }
    setCheckNum((byte)6);
    doPay(activity, "000000SMS", transactionId, currency, propsName, "", "", priceInt, smsId, "SMS", "", PayInitializer.getMsisdn(), showUI, callback);
  }
  
  public static void setTrialMode(boolean trialMode)
  {
    PaymentManager.trialMode = trialMode;
  }
  public static void setOfflineMode(boolean mode)
  {
    PaymentManager.offlineMode = mode;
  }
  
  public static boolean isTrialMode()
  {
    return PaymentManager.trialMode;
  }
  
  public static boolean isOfflineMode()
  {
    return PaymentManager.offlineMode;
  }
  
  private boolean checkChannels()
    throws PayException
  {
    if ((PayInitializer.priceTiers == null) || (PayInitializer.priceTiers.size() < 1)) {
      throw new PayException(ChargeMessages.CODE_ERROR_403_NO_SIM, ChargeMessages.getMessage(ChargeMessages.CODE_ERROR_403_NO_SIM));
    }
    return true;
  }
  
  public void setCheckNum(byte checkNum)
  {
    this.checkNum = checkNum;
  }
  
  public void payBySms(Activity activity, String transactionId, String currency, String price,  int smsId,
		  String propsName, boolean showUI, PayCallback callback)
  {
	String payType = "";
	int price_computed;
    try {
      reportDeviceInfo(activity, transactionId, "payBySMS|SMS");	
      checkParams(activity, callback, "", transactionId, propsName, "", "", smsId, "", PayInitializer.getMsisdn());
      checkChannels();
      if ((currency.equals("THB")) && (PayInitializer.countryCode != 66) && (PayInitializer.countryCode != 86)) {
        throw new PayException(ChargeMessages.CODE_ERROR_405, "SIM error:currency is 'THB',SIM must be China or Thailand.");
      }
      if ((currency.equals("IDR")) && (PayInitializer.countryCode != 62) && (PayInitializer.countryCode != 86)) {
        throw new PayException(ChargeMessages.CODE_ERROR_405, "SIM error:currency is 'IDR',SIM must be China or Indonesia.");
      }
      if ((currency.equals("VND")) && (PayInitializer.countryCode != 84) && (PayInitializer.countryCode != 86)) {
    	throw new PayException(ChargeMessages.CODE_ERROR_405, "SIM error:currency is 'VND',SIM must be China or Vietnam.");
      }
      if ((PayInitializer.countryCode == 86) && (!currency.equals("THB")) && (!currency.equals("IDR")) && (!currency.equals("VND")) && (!currency.equals("TRF"))) {
        throw new PayException(ChargeMessages.CODE_ERROR_405, "Currency error:currency " + currency + " is not support in China.");
      }
      Logger.log("begin to deal order:" + transactionId);
      
      if(PayInitializer.dcbInfo != null){
    	  switch (PayInitializer.dcbInfo.carrierBillingType)
          {
          case 1:
            Logger.log("begin trade use original channel");
            this.payDirectSms(activity, transactionId, currency, price, smsId, propsName, showUI, callback);
            return;
          case 3:
            payType = "dcb_indosat";
            break;
          case 2:
            payType = "dcb";
            break;
          case 7:
          case 6:
          case 4:
        	payType = "huawei";
        	break;
      	default:
      		// no carrier billing for this SIM: no channel yet, the payment screen lets the user pick one
      		payType = "";
      		break;
          }
      }
      Logger.log("publisher:"+payType);
      
      price_computed = PaymentRequest.getSafePrice(currency, price);
      if (price_computed <= 0) {
        Logger.error(Messages.formatTemplate(Messages.getMessage((byte) 30), new Object[] { "price=" + price + " error!" }));
        throw new PayException(ChargeMessages.CODE_ERROR_405, Messages.formatTemplate(Messages.getMessage((byte) 30), new Object[] { "price=" + price + " error!" }));
      }

      doPay(activity, "", transactionId,  currency == null ? "":currency, propsName == null ? "":propsName, "", "", 
        price_computed, smsId, payType, "", PayInitializer.getMsisdn(), showUI, callback);
    }
    catch (PayException e)
    {
      e.printStackTrace();
      LanreVanUtils.reportFailure(activity, transactionId, price, e.getCode(), "SMS", e.getMessage());
    }
  }
  
  public void payByOffline(Activity activity, String transactionId, String customDefinedId, String currency, String price, String propsName, String offlinePayType, String msisdn, boolean showUI, PayCallback callback)
  {
	int priceInt;
    try {
      reportDeviceInfo(activity, transactionId, "payByOffline|"+offlinePayType);	
      checkParams(activity, callback, customDefinedId, transactionId, propsName, "", "", 0, "", PayInitializer.getMsisdn());
      
      try
      {
        priceInt = Integer.parseInt(price);
      }
      catch (Exception e)
      {
        throw new PayException(ChargeMessages.CODE_ERROR_405, "parse to int error.price error:" + price);
      }
      
      if (priceInt <= 0) {
        Logger.error(Messages.formatTemplate(Messages.getMessage((byte) 30), new Object[] { "price=" + price + " error!" }));
        throw new PayException(ChargeMessages.CODE_ERROR_405, Messages.formatTemplate(Messages.getMessage((byte) 30), new Object[] { "price=" + price + " error!" }));
      }
      
      if (priceInt < 10000) {
        throw new PayException(ChargeMessages.CODE_ERROR_405, "price must more than 10000");
      }
      doPay(activity, customDefinedId, transactionId, currency, propsName, null, null, priceInt, 0, offlinePayType, "", msisdn, showUI, callback);
      
     }catch(PayException e){
       e.printStackTrace();
       LanreVanUtils.reportFailure(activity, transactionId, price, e.getCode(), offlinePayType, e.getMessage());
     }
    return;
  }
  
  public boolean payByCashcard(Activity activity, String customDefinedId, String transactionId, String propsName, String cashcardName, String cardNo, String cardPwd, PayCallback callback)
	  {
	    try {
	      reportDeviceInfo(activity, transactionId, "payByCashcard|"+cashcardName);	
		  checkParams(activity, callback, customDefinedId, transactionId, propsName, cardNo, cardPwd, 0, "", PayInitializer.getMsisdn());
	      doPay(activity, customDefinedId == null ? "" : customDefinedId, transactionId, "TRF", propsName == null ? "" : propsName, cardNo == null ? "" : cardNo, cardPwd == null ? "" : cardPwd, 0, 0, cashcardName, "", PayInitializer.getMsisdn(), false, callback);
	    } catch (PayException e) {
	    	LanreVanUtils.reportFailure(activity, transactionId, "0", e.getCode(), cashcardName, e.getMessage());
	    } 
	    return true;
	  }
  
  public void payByWallet(Activity activity, String customDefinedId, String transactionId, String currency, String price, String propsName, String channel, String paymentScheme, boolean showUI, PayCallback callback)
  {
	int priceInt;
    try
    {
      reportDeviceInfo(activity, transactionId, "payByWallet|" + channel);
      checkParams(activity, callback, customDefinedId, transactionId, propsName, "", "", 0, paymentScheme, PayInitializer.getMsisdn());
      priceInt = parsePrice(currency, price);
      if (priceInt <= 0) {
        throw new PayException(ChargeMessages.CODE_ERROR_405, "price error;" + price);
      }
      doPay(activity, customDefinedId, transactionId, currency, propsName, null, null, priceInt, 0, channel, paymentScheme, PayInitializer.getMsisdn(), showUI, callback);
    }catch(PayException e){
      e.printStackTrace();
      LanreVanUtils.reportFailure(activity, transactionId, price, e.getCode(), channel, e.getMessage());
    }
    return;
  }
  
  class ConfirmListener implements DialogInterface.OnClickListener {
	  PaymentRequest order;
	  int channelType;
	  int flag;
      public ConfirmListener(PaymentRequest order, int channelType, int flag){
    	  this.order = order;
    	  this.channelType = channelType;
    	  this.flag = flag;
      }
      public void onClick(DialogInterface dialog, int which) {
          switch (which){
          case DialogInterface.BUTTON_POSITIVE:
              AppState.chargeHandler.handle(0, channelType, 0, order);
              break;
          case DialogInterface.BUTTON_NEGATIVE:
              dialog.dismiss();
              break;
          }
      }
  }
}
