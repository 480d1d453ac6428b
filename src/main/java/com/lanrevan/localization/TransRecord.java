package com.lanrevan.localization;

/**
 * One row of the transRecord table (TransactionStore).
 */
public class TransRecord {
	public String transactionId;
	public String desc;
	public String productId;
	public String promotionId;
	public String imsi;
	public String imei;
	public String timestamp;
	public String sdkVersion;
	public int romVersion;
	public String payType;
	public String uploadFlag;
}
