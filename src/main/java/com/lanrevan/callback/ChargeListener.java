/*
 * Callback that receives the outcome of a charge together with its PaymentRequest.
 */
package com.lanrevan.callback;

import com.lanrevan.localization.PaymentRequest;

public abstract interface ChargeListener
{
  public abstract void onCharged(int what, int code, int flag, PaymentRequest request);
}
