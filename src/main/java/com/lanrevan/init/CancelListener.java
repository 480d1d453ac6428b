/*
 * Dialog button handler that reports its held purchase order as cancelled (code 603) to
 * AppState.chargeHandler. It does this whatever button index it receives.
 */
package com.lanrevan.init;

import android.content.DialogInterface;

import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.payment.handler.AppState;

class CancelListener
  implements DialogInterface.OnClickListener
{
  final PaymentManager owner;
  private final PurchaseOrder order;
  
  CancelListener(PaymentManager manager, PurchaseOrder order){
	owner = manager;
    this.order = order;
  }
  public void onClick(DialogInterface dialog, int which)
  {
    AppState.chargeHandler.handle(14, ChargeMessages.CODE_ERROR_603_CANCELLED, 0, this.order);
  }
}
