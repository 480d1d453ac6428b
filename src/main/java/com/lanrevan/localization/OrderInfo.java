/*
 * Serializable value object for one order: product, promotion and transaction ids, caller custom
 * data, price as text, SMS id, item name, currency, phone number, operator, description and
 * scheme. Every data field is public. Apart from scheme, each also has a plain getter and setter
 * that does no checking or copying, so writing a field directly or through its setter has the same
 * effect.
 */
package com.lanrevan.localization;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	/**
	 * Java serialization compares this value when reading a stored order, so keep it fixed unless
	 * older serialized orders should be rejected.
	 */
	private static final long serialVersionUID = 3427427686346955466L;
	
	public int productId;
	public String promotionId;// id code for SMS
	public String transactionId;
	public String customId;// cp custom data
	
	public String price;
	public String publisher;
	public int smsId;
	public String propsName;
	public String currency;
	
	public String msisdn;
	public int operator;
	
	/**
	 * Starts as an empty string rather than null. The constructor never sets it, so only setDesc
	 * or a direct write changes it.
	 */
	public String desc = "";
	
	public String scheme;

	/**
	 * Sets nine fields; publisher, msisdn and scheme stay null until assigned separately.
	 */
	public OrderInfo(int productId, String promotionId, String transactionId, String customId,
			String price, int smsId, String propsName, String currency, int operator) {
		this.productId = productId;
		this.promotionId = promotionId;
		this.transactionId = transactionId;
		this.customId = customId;
		this.price = price;
		this.smsId = smsId;
		this.propsName = propsName;
		this.currency = currency;
		this.operator = operator;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCustomId() {
		return customId;
	}

	public String getDesc() {
		return desc;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public int getOperator() {
		return operator;
	}

	public String getPrice() {
		return price;
	}

	public int getProductId() {
		return productId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public String getPropsName() {
		return propsName;
	}

	public String getPublisher() {
		return publisher;
	}

	public int getSmsId() {
		return smsId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setSmsId(int smsId) {
		this.smsId = smsId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
