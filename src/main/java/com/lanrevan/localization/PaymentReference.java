/*
 * Holds the codes for one payment and builds short reference strings. Each one is the product code
 * left-padded to four digits plus a caller-supplied suffix, and both builders reject operator code
 * 4.
 */
package com.lanrevan.localization;

public class PaymentReference {
  private final int version = 2;
  private final int operatorCode;
  private final int productCode;
  private final int channelCode;
  private final int amount;
  private final String serial;
  private final String timestamp;

  public PaymentReference(int operatorCode_, 
    int productCode_, int channelCode_, int amount_, String promotionID_) {

    operatorCode = operatorCode_;
    productCode = productCode_;
    channelCode = channelCode_;
    amount = amount_;
    serial = promotionID_;
    // Keeps only the last four digits of the current millis, without padding. For example,
    // 123456789 gives "6789" and 120042 gives "42".
    timestamp = String.valueOf(System.currentTimeMillis() % 10000L);
  }

  /**
   * Prepends the padding once per missing character, so ("37", 4, "0") gives "0037". A string
   * longer than the width throws instead of being cut.
   */
  private String padLeft(String str, int width, String padding) {
    if (str.length() > width) {
      throw new IllegalArgumentException(str + " length can not be more than "
        + width);
    }

    StringBuilder result = new StringBuilder();
    for (int i = 0; i < width - str.length(); i += 1) {
      result.append(padding);
    }
    return result.append(str).toString();
  }

  public String buildVersionedCode(String suffix) {
    if (operatorCode == 4) {
      throw new IllegalArgumentException("not support operator");
    }

    // With version 2 and product code 37, this returns "20037" plus the suffix. A product code
    // above 9999 makes padLeft throw.
    String versionDigit = padLeft(String.valueOf(version), 1, "0");
    String paddedProduct = padLeft(String.valueOf(this.productCode), 4, "0");
    return versionDigit + paddedProduct + suffix;
  }

  public String buildSixPrefixedCode(String suffix) {
    if (operatorCode == 4) {
      throw new IllegalArgumentException("not support operator");
    }

    String paddedProduct = padLeft(String.valueOf(this.productCode), 4, "0");
    return "6" + paddedProduct + suffix;
  }
}
