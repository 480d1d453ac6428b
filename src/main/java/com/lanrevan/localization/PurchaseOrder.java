package com.lanrevan.localization;

import android.app.Activity;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.payment.handler.AppState;

import java.io.Serializable;

/**
 * Payment request that also carries the SMS send state: sequence, process flag, pay type, SMS
 * index, result flag and the order transaction id used in SMS content.
 */
public class PurchaseOrder extends PaymentRequest implements Serializable {
	
	/**
	 * Copies an order, replacing its price.
	 */
	public PurchaseOrder(PurchaseOrder org, int thePrice) {
		// Copy constructor: every field comes from the source order except the price, so the send
		// state carries over unchanged.
		super(org.getActivity(), org.getReference());
		
		this.customId = org.getCustomId();
		this.productId = org.getProductId();
		this.promotionId = org.getPromotionId();
		this.transactionId = org.getTransactionId();
		this.price = thePrice;
		this.smsId = org.getSmsId();
		this.propsName = org.getPropsName();
		this.operator = org.getOperator();
		this.desMsisdn = org.getDesMsisdn();
		this.card = org.getCard();
		this.showUI = org.getShowUI();
		this.currency = org.getCurrency();
		this.checkNum = org.getCheckNum();
		if (org.desc != null) {
			this.desc = new String(org.desc);
		}
		this.sequenceId = org.getSequenceId();
		this.processFlag = org.getProcessFlag();
		this.payType = org.getPayType();
		this.smsIndex = org.getSMSIndex();
		this.result = org.isGetResult();
		this.orderTID = org.getOrderTID();
		this.cpPayType = org.getCPPayType();
	}
	
	/**
	 * Builds an order from a plain request and resets the send state; null card, serial number and
	 * cpPayType become empty strings so later equals calls on cpPayType do not fail.
	 */
	public PurchaseOrder(PaymentRequest req) {
		super(req.getActivity(), req.getReference());
		
		this.customId = req.getCustomId();
		this.productId = req.getProductId();
		this.promotionId = req.getPromotionId();
		this.transactionId = req.getTransactionId();
		this.price = req.getPrice();
		this.smsId = req.getSmsId();
		this.propsName = req.getPropsName();
		this.operator = req.getOperator();
		this.desMsisdn = req.getDesMsisdn();
		this.card = req.getCard();
		this.showUI = req.getShowUI();
		this.currency = req.getCurrency();
		this.checkNum = req.getCheckNum();
		this.scheme = req.getScheme();
		if (req.desc != null) {
			this.desc = new String(req.desc);
		}
		if(req.card!=null){
			this.card=new String(req.card);
		}else{
			this.card="";
		}
		if(req.serialNo!=null){
			this.serialNo=new String(req.serialNo);
		}else{
			this.serialNo="";
		}
		if(req.cpPayType!=null){
			this.cpPayType=new String(req.cpPayType);
		}else{
			this.cpPayType="";
		}
		
		// The order transaction id starts as the request's transaction id; setOrderTID can replace
		// it later.
		this.orderTID = req.getTransactionId();
		// reset status
		this.sequenceId = 0;
		// A process flag of 2 makes isFinalSms true, so a new order counts as the final SMS until
		// the flag is changed.
		this.processFlag = 2;
		this.payType = 0;
		this.smsIndex = 0;
		this.result = false;		
	}
	
	public PurchaseOrder(Activity activity,
			PaymentReference reference,
			String orderID) {
		super(activity, reference, orderID);
		this.sequenceId = 0;
		this.processFlag = 2;
		this.payType = 0;
		this.smsIndex = 0;
		this.result = false;
	}
	
	public PurchaseOrder(Activity activity, String transactionId, int price,
			int smsId, String propsName) {
		super(activity, transactionId, price, smsId, propsName);
		this.sequenceId = 0;
		this.processFlag = 2;
		this.payType = 0;
		this.smsIndex = 0;
		this.result = false;
	}
	public PurchaseOrder(Activity activity, String currency,
			int price, String transactionId) {
		// Unlike the other constructors, this one does not reset the send state here, so it keeps
		// whatever the superclass leaves.
		super(activity, currency, price, transactionId);
	}
	public PurchaseOrder(Activity activity, String customId,
			int productId, String promotionId, String transactionId,
			String propsName, String currency,
			PaymentReference reference,
			boolean showUI, int price) {
		super(activity, customId, productId, promotionId, transactionId,
				propsName, currency, reference,
				showUI, price);
		this.sequenceId = 0;
		this.processFlag = 2;
		this.payType = 0;
		this.smsIndex = 0;
		this.result = false;
	}

	private static final long serialVersionUID = -6919461967497580385L;
	
	public static final String PUBLISHER_HUAWEI = "huawei";
	
	private int processFlag;
	
	private int sequenceId;
	
	private int priceIndex;
	
	private String shortCode;
	
	private String paymentCode;
	
	private int payType;
	
	private int smsIndex;
	
	private String orderTID;
	
	private boolean result;
	
	public void copyOrder(PaymentRequest req) {

	}
	
	public void addSMSIndex() {
		smsIndex++;
	}
	
	public String getOrderTID() {
		return orderTID;
	}
	
	public int getPayType() {
		return payType;
	}

	public String getPaymentCode() {
		return paymentCode;
	}

	public int getPriceIndex() {
		return priceIndex;
	}
	
	/**
	 * @return keyword of the price tier for the current price, or an empty string
	 */
	public String getPricePre() {
		// The price tier table is keyed by the price as a decimal string, so a price of 500 is
		// looked up under "500".
		if (PayInitializer.priceTiers.containsKey(this.price + "")) {
			PriceTier tmpPriceTier = (PriceTier) PayInitializer.priceTiers.get(this.price + "");
			if (tmpPriceTier != null) {
				return tmpPriceTier.getKeyword();
			}
		}
		return "";
	}
	
	public int getProcessFlag() {
		return this.processFlag;
	}
	
	public int getSMSIndex() {
		return smsIndex;
	}
	
	public int getSequenceId() {
		return this.sequenceId;
	}
	
	/**
	 * A "bankcharge" order takes the network short code, a "huawei" order returns the stored
	 * value, and any other order must have a tier for its price or a 405 PayException is thrown.
	 * cpPayType must not be null.
	 */
	public String getShortCode() throws PayException {
		//NOTE local payment mode
		if (cpPayType.equals("bankcharge")) {
			shortCode = PayInitializer.bankInfo.smsCenter;
		} else if(cpPayType.equals(PUBLISHER_HUAWEI)){
			return shortCode;
		} else { //标准模式
			if (!PayInitializer.priceTiers.containsKey(this.price + "")) {
				throw new PayException(ChargeMessages.CODE_ERROR_405, "PRICE IS ERROR! " + this.price);
			} else {
				//从收费价格列表获取收费信息
				PriceTier tmpPriceTier = (PriceTier) PayInitializer.priceTiers.get(this.price + "");
				if (tmpPriceTier != null) {
					// If the tier entry is null, the short code keeps its earlier value.
					shortCode = tmpPriceTier.getShortCode();
				} 
			}
		}
		return shortCode;
	}
	
	/**
	 * A "bankcharge" order gets the device-based content. A "huawei" order returns the stored
	 * content. Any other order gets code, smsId, promotionId and a fixed number, each followed by
	 * the separator; the code is "null" unless cpPayType is "SMS".
	 */
	public String getSmsContent() {
		String content = null;
		PaymentReference ref = this.getReference();
		//NOTE local payment mode
		if (cpPayType.equals("bankcharge")) {
			content = this.buildSmsContent(this,AppState.delimiter);
		} else { //标准模式
			StringBuilder strBuilder =new StringBuilder() ;
			String code = null;
			if (cpPayType.equals("SMS")) {
				code = ref.buildVersionedCode(orderTID);
			}else if(cpPayType.equals(PUBLISHER_HUAWEI)){
				return smsContent;
			}
			content = strBuilder.append(code).append(AppState.delimiter)
			.append(this.smsId).append(AppState.delimiter)
			.append(this.promotionId).append(AppState.delimiter)
			.append(100038002).append(AppState.delimiter).toString();
		}
		return content;
	}
	
	private String buildSmsContent(PurchaseOrder order, String sp) {
		PaymentReference reference = getReference();
		// Content is code, promotionId, price, IMSI and IMEI joined by sp, with no separator at
		// the end.
		String code = reference.buildSixPrefixedCode(this.transactionId);
		String content = code + sp + this.promotionId + sp + this.price + sp
				+ PayInitializer.getImsi() + sp + PayInitializer.getImei();
		return content;
	}
	
	public boolean isFinalSms() {
		return this.processFlag == 2;
	}
	
	public void isGetResult(boolean flag) {
		this.result = flag;
	}
	
	public boolean isGetResult() {
		return this.result;
	}
	
	public void setOrderTID(String tID) {
		this.orderTID = new String(tID);
	}
	
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	public void setPaytype(int payType) {
		this.payType = payType;
	}

	public void setPriceIndex(int priceIndex) {
		this.priceIndex = priceIndex;
	}

	public void setProcessFlag(int processFlag) {
		this.processFlag = processFlag;
	}
	
	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}
	
	private String smsContent;
	public void setSmsContent(String smsContent){
		this.smsContent=smsContent;
	}
}
