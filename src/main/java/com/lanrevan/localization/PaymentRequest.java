/*
 * Mutable, serializable description of one payment request. Each constructor fills a different
 * subset of fields with defaults, and callers adjust the rest through setters before reading them
 * back. The constructor taking a transaction id and sms id builds its own PaymentReference from
 * values in PayInitializer; the others take one from the caller or leave it null. getSafePrice is
 * a static lookup that resolves a promotion id to an integer price through PayInitializer's tariff
 * and price tables.
 */
package com.lanrevan.localization;

import android.app.Activity;

import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.init.PayInitializer;

import java.io.Serializable;

public class PaymentRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	protected PaymentReference reference;
	protected String cpPayType;
	protected String card;
	/**
	 * Defaults to 6, so isShowLoading2Dialog follows showUI unless setCheckNum lowers this to 2 or
	 * less.
	 */
	protected int checkNum = 6;
	protected String customId;
	protected int productId;
	protected int operator;
	protected String desMsisdn;
	public String desc = "";
	protected boolean showUI;
	protected String transactionId;
	protected int price;
	protected int smsId;
	protected String propsName;
	protected String currency;
	protected final Activity activity;

	protected String promotionId;
	/**
	 * Substituted for a null transaction id or props name in the constructors below.
	 */
	protected static final String DEFAULT_VALUE = "0";

	protected String scheme;
	protected String serialNo;

	/**
	 * Sets only the activity and reference. Every other field keeps its Java default, apart from
	 * checkNum (6) and desc ("").
	 */
	public PaymentRequest(final Activity ac, final PaymentReference ref) {
		this.activity = ac;
		reference = ref;
	}

	/**
	 * Sets only the activity, currency, price and transaction id; serialNo stays null.
	 */
	public PaymentRequest(Activity activity_,
			String currency_, int price_, String transactionId_){
		activity = activity_;
		currency = currency_;
		price = price_;
		transactionId = transactionId_;

		reference = null;


	}
	
	/**
	 * Fills fixed defaults: currency "THB", and "0" placeholders for the transaction id and props
	 * name. promotionId, cpPayType and serialNo stay null.
	 */
	public PaymentRequest(final Activity ac, final PaymentReference ref,
            final String scheme){

        this.activity = ac;

        customId= "";
        productId = 0;
        transactionId = "0";
        price = 0;
        smsId = 0;
        propsName = "0";
        reference = ref;
        operator = 0;
        desMsisdn = "";
        card = "";
        showUI = false;
        currency = "THB";
    }

	/**
	 * The reference is built from PayInitializer's operator id, product id and promotion id, with
	 * channel code 2 and this price, so PayInitializer must be set up before this runs. The
	 * request's own promotionId is fixed to "1000".
	 */
	public PaymentRequest(final Activity ac, final String transactionId_,
			final int price_, final int smsId_, final String propsName_) {
		this.activity = ac;

		customId = "";
		productId = 0;
		promotionId = "1000";
		transactionId = transactionId_ == null ? DEFAULT_VALUE
				: transactionId_;
		price = price_;
		smsId = smsId_;
		propsName = propsName_ == null ? DEFAULT_VALUE : propsName_;
		reference = new PaymentReference(
				PayInitializer.operatorId,
				PayInitializer.getProductId(),
				2, // channel code
				price_,
				PayInitializer.getPromotionId());

		operator = 0;
		desMsisdn = "";
		card = "";
		showUI = false;
		currency = "THB";

	}

	/**
	 * Price and smsId start at 0 and card at "00000". The price has to be set separately through
	 * setPrice.
	 */
	public PaymentRequest(final Activity ac, final String customId_,
			final int productId_, final String promotionId_, final String transactionId_,
			final String desMsisdn_, final String propsName_, final PaymentReference ref,
			final boolean showUI_, final int operator_ ) {

		this.activity = ac;
		customId = customId_;
		productId = productId_;
		promotionId = promotionId_;
		transactionId = transactionId_ == null ? DEFAULT_VALUE
				: transactionId_;
		price = 0;
		smsId = 0;
		propsName = propsName_ == null ? DEFAULT_VALUE : propsName_;
		reference = ref;
		operator = operator_;
		desMsisdn = desMsisdn_;
		card = "00000";
		showUI = showUI_;

		currency = "THB";
	}

	/**
	 * For "TRF", maps the promotion id to a type through tariffPrices and then reads the price for
	 * that type from priceTiers. Other pay types look the id up directly in priceTiers. Any miss, or a
	 * non-numeric price, gives 0.
	 */
	public static int getSafePrice(String payType, final String promotionId) {


		// A null payType is not "TRF", so it takes the direct priceTiers lookup. Example: "TRF"
		// with id "15", where tariffPrices maps "15" to "gold" and priceTiers holds "gold" with
		// price "99", returns 99.
		if("TRF".equals(payType)){

			if (PayInitializer.tariffPrices == null) {
				return 0;
			}

			// Appending "" turns a null promotion id into the key "null" rather than throwing.
			if (PayInitializer.tariffPrices.size() > 0
					&& PayInitializer.tariffPrices.containsKey(promotionId + "")) {

				String type = (String) PayInitializer.tariffPrices
						.get(promotionId + "");
				if (PayInitializer.priceTiers.containsKey(type)) {
					PriceTier promotionInfo = (PriceTier) PayInitializer.priceTiers
							.get(type + "");
					return LanreVanUtils.parseIntOrDefault(promotionInfo.getPrice(), 0);
				}
			}
		}else if(PayInitializer.priceTiers.containsKey(promotionId + "")) {
			PriceTier promotionInfo = (PriceTier) PayInitializer.priceTiers
					.get(promotionId + "");
			return LanreVanUtils.parseIntOrDefault(promotionInfo.getPrice(), 0);
		}
		return 0;
	}

	public String getCard() {
		return card;
	}

	public int getCheckNum() {
		return checkNum;
	}

	public boolean getShowUI() {
		return showUI;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDesMsisdn() {
		return desMsisdn;
	}

	public String getCustomId() {
		return customId;
	}

	public int getOperator() {
		return operator;
	}

	public int getProductId() {
		return productId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public int getSmsId() {
		return smsId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public int getPrice() {
		return price;
	}

	public String getPropsName() {
		return propsName;
	}

	public PaymentReference getReference() {
		return reference;
	}

	public void setCard(String card_) {
		// new String copies the value and throws NullPointerException on null. This setter and the
		// other setters that use new String therefore reject null, while setCurrency,
		// setPromotionId and setScheme accept it.
		card = new String(card_);
	}

	public void setCheckNum(int num_) {
		checkNum = num_;
	}

	public void setCurrency(String currency_) {
		currency = currency_;
	}

	public void setDesMsisdn(String msisdn_) {
		desMsisdn = new String(msisdn_);
	}

	public void setCustomId(String customId_) {
		customId = new String(customId_);
	}

	public void setOperator(int operator_) {
		operator = operator_;
	}

	public void setProductId(int productId_) {
		productId = productId_;
	}

	public void setTransactionId(String transactionId_) {
		transactionId = new String(transactionId_);
	}

	public void setSmsId(int smsId_) {
		smsId = smsId_;
	}

	public void setPromotionId(String promotionId_) {
		promotionId = promotionId_;
	}

	public void setPrice(int price_) {
		price = price_;
	}

	public void setPropsName(String props_) {
		propsName = new String(props_);
	}

	public void setShowUI(boolean showUI_) {
		showUI = showUI_;
	}

	public void setReference(PaymentReference ref) {
		reference = ref;
	}

	public boolean isShowLoading2Dialog() {
		// With the default checkNum of 6 this equals showUI. A checkNum of 2 makes it false even
		// when showUI is true.
		return showUI && checkNum > 2;
	}

	public String getCPPayType() {
		return cpPayType;
	}

	public void setCPPayType(String cPPayType) {
		this.cpPayType = new String(cPPayType);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getScheme() {
		return scheme;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = new String(serialNo);
	}

	public String getSerialNo() {
		return serialNo;
	}

}
