/*
 * Carries carrier-billing settings parsed from a payment response and picks an operator-specific
 * tip for a phone number. fromResponse takes the "dcbInfo" JSON object from a parsed result,
 * copies each key that is present into a fresh instance, and fills the tips map from three fixed
 * operator keys. getTip looks that map up by the operator name derived from the number, so it
 * returns text only after a map has been set here or through the full constructor.
 */
package com.lanrevan.localization;

import android.text.TextUtils;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.payment.handler.ResultParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcbInfo implements Serializable {

  public static final long serialVersionUID = -5724500763338508559L;

  public static final int BILLING_TYPE_DEFAULT = 1;
  /**
   * Evaluates to 0. BILLING_TYPE_1 shares the default value 1, so those two constants compare
   * equal.
   */
  public static final int BILLING_TYPE_UNKNOWN = BILLING_TYPE_DEFAULT - 1;
  public static final int BILLING_TYPE_1 = BILLING_TYPE_DEFAULT;
  public static final int BILLING_TYPE_2 = 2;
  public static final int BILLING_TYPE_3 = 3;
  public static final int BILLING_TYPE_4 = 4;
  public static final int BILLING_TYPE_5 = 5;
  public static final int BILLING_TYPE_6 = 6;
  public static final int BILLING_TYPE_7 = 7;

  public int carrierBillingType;
  public String msisdnDetect;
  public String[] otpKeys;
  public String otpAddress;
  public String keyLength;
  public int queryPhoneType;
  public int hwTslSupport;

  private Map operatorTips;

  public DcbInfo() {
  }

  public DcbInfo(int carrierBillingType_) {
    carrierBillingType = carrierBillingType_;
  }

  public DcbInfo(int carrierBillingType_, String msisdnDetect_,
    String[] otpKeys_, String otpAdress_, String keyLength_, int queryPhoneType_,
    int hwTslSupport_, Map tipsArray_) {

    carrierBillingType = carrierBillingType_;
    msisdnDetect = msisdnDetect_;
    otpKeys = otpKeys_;
    otpAddress = otpAdress_;
    keyLength = keyLength_;
    queryPhoneType = queryPhoneType_;
    hwTslSupport = hwTslSupport_;
    operatorTips = tipsArray_;
  }

  /**
   * Returns null when there is no "dcbInfo" JSON object. A JSON error after the instance is
   * created still returns that instance, holding only the fields set before the failing key.
   */
  public static DcbInfo fromResponse(ResultParser.MapResult res) {

    DcbInfo bean = null;

    try {
      Object object = res.getObject("dcbInfo");
      JSONObject dcb = object instanceof JSONObject ? (JSONObject) object : null;
      if (dcb == null) {
        return null;
      }
      bean = new DcbInfo();
      // Every key is optional. An absent key leaves the Java default (0 or null), so a missing
      // billing type reads as BILLING_TYPE_UNKNOWN.
      if (dcb.has("CarrierBillingType")) {
        bean.carrierBillingType = dcb.getInt("CarrierBillingType");
      }
      if (dcb.has("MsisdnDetect")) {
        bean.msisdnDetect = dcb.getString("MsisdnDetect");
      }
      if (dcb.has("OTPKey")) {
        bean.otpKeys = toStringArray(dcb.getJSONArray("OTPKey"));
      }
      if (dcb.has("OTPAdress")) {
        bean.otpAddress = dcb.getString("OTPAdress");
      }
      if (dcb.has("keyLength")) {
        bean.keyLength = dcb.getString("keyLength");
      }
      if (dcb.has("queryPhoneType")) {
        bean.queryPhoneType = dcb.getInt("queryPhoneType");
      }
      if (dcb.has("hwTSLsupport")) {
        bean.hwTslSupport = dcb.getInt("hwTSLsupport");
      }

      if (dcb.has("tipsArray")) {
        if (bean.operatorTips == null) {
          bean.operatorTips = new HashMap();
        } else {
          bean.operatorTips.clear();
        }
        JSONObject tipsArray = dcb.getJSONObject("tipsArray");
        // Once "tipsArray" exists, all three keys are required. A missing one throws
        // JSONException, and the map keeps only the entries put before it.
        bean.operatorTips.put("hutchison", tipsArray.getString("hutchison"));
        bean.operatorTips.put("indosat", tipsArray.getString("indosat"));
        bean.operatorTips.put("xl", tipsArray.getString("xl"));
      }

      Logger.log("get dcb info:" + dcb.toString());
    } catch (PayException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return bean;
  }

  /**
   * A null array gives null. An element that getString rejects stays null in its slot, and the
   * loop carries on with the rest.
   */
  private static String[] toStringArray(JSONArray array) {

    if (array != null) {
      String[] str = new String[array.length()];
      for (int i = 0; i < array.length(); i++) {
        try {
          str[i] = array.getString(i);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      return str;
    } else {
      return null;
    }
  }

  /**
   * Gives "" when no map is set or the number yields an empty operator name, and null when that
   * name has no entry. A non-String value fails the cast, and the "indosat" tip is returned
   * instead.
   */
  public String getTip(String msisdn) {

    if (operatorTips == null) {
      return "";
    } else {
      String tips = "";
      String key = LanreVanUtils.getOperatorName(msisdn);
      if (!TextUtils.isEmpty(key)) {
        try {
          tips = (String) operatorTips.get(key);
        } catch (Exception e) {
          e.printStackTrace();
          return (String) operatorTips.get("indosat");
        }
      }
      return tips;
    }
  }
}
