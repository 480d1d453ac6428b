/*
 * Plain data holder for one payment message: its code, transaction id, item name, price, publisher
 * and an offline payment code. Setters exist only for price, publisher and the two code strings.
 */
package com.lanrevan.init;

public class BlueMessage {
  int code;
  String legacyCode;
  String offlinePaymentCode;
  String propsName;
  String price;
  String publisher;
  String transactionId;

  public BlueMessage() {}

  /**
   * Leaves offlinePaymentCode and legacyCode null. The no-argument constructor leaves every field
   * at its default.
   */
  public BlueMessage(int code, String transactionId, String propsName, String price, String publisher) {
    this.code = code;
    this.transactionId = transactionId;
    this.propsName = propsName;
    this.price = price;
    this.publisher = publisher;
  }

  public int getCode() {
    return this.code;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getPropsName() {
    return this.propsName;
  }

  public void setOfflinePaymentCode(String code){
	  this.offlinePaymentCode = code;
  }
  public String getPrice() {
    return this.price;
  }

  public void setPublisher(String publisher) {
    this.publisher = publisher;
  }

  @Deprecated
  public String getLegacyCode() {
    return this.legacyCode;
  }

  @Deprecated
  public void setLegacyCode(String legacyCode) {
    this.legacyCode = legacyCode;
  }
  
  public String getOfflinePaymentCode(){
	  return this.offlinePaymentCode;
  }

  public String getPublisher()
  {
    return this.publisher;
  }

  /**
   * legacyCode is left out of the text.
   */
  public String toString() {
    return "BlueMessage [code=" + this.code + ", transactionId=" + this.transactionId + ", propsName=" + this.propsName + ", price=" + this.price + ", publisher=" + this.publisher + ", offlinePaymentCode=" + this.offlinePaymentCode + "]";
  }
}
