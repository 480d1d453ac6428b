/*
 * Turns a charge server reply into a status for a PurchaseOrder and notifies
 * AppState.chargeHandler, with first argument 14, about final outcomes. Subclasses supply dispatch
 * and cancel.
 */
package com.lanrevan.callback;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.payment.handler.ResultParser;
import com.lanrevan.storage.Logger;

public abstract class ResponseHandler
{
  public int handleResponse(ResponseData response, PurchaseOrder order)
    throws PayException
  {
    // Returns -1 for null input, a non-success response or an unparsable body. Any other outcome
    // returns the parsed status.
    int statusCode = -1;
    if ((response != null) && (order != null))
    {
      // A non-success response code is reported as a network error without reading the body.
      if (response.getCode() != ChargeMessages.CODE_SUCCESS)
      {
        AppState.chargeHandler.handle(14, ChargeMessages.CODE_ERROR_501_NETWORK, 0, order);
        return statusCode;
      }
      Logger.log(response.getBody());
      
      String str = response.getBody();
  	  try
  	  {
  		  ResultParser.MapResult parser = ResultParser.parse(str);
  		  int status = -1;
  		  try{
  			  // When the body has no readable status, the raw body is kept in order.desc and
  			  // reported as code 405.
  			  status = parser.getInt("status");
  		  }catch(PayException e){
  			  order.desc = str;
  			  AppState.chargeHandler.handle(14, ChargeMessages.CODE_ERROR_405, 0, order);
  			  return statusCode;
  		  }
  		  
  		  // The price is optional: when it is absent, the order keeps its current price.
  		  try{
  			  order.setPrice(parser.getInt("price"));
  		  }catch(PayException e){
  			  
  		  }

  		  // Status 203 and pending are returned without notifying, so the caller decides what
  		  // follows. Any other status is reported and then returned.
  		  if((status == ChargeMessages.CODE_ERROR_203 || status == ChargeMessages.CODE_PENDING) ){
  			  return status;
  		  }
  		  
  		  AppState.chargeHandler.handle(14, status, 0, order);
  		  return status;
  	  }
  	  catch (PayException ex)
  	  {
  		order.desc = ex.getMessage();
  		AppState.chargeHandler.handle(14, ChargeMessages.CODE_ERROR_405, 0, order);
  	  }
    }
    

    return statusCode;
  }
  
  public abstract void dispatch(PurchaseOrder order)
    throws PayException;
  public abstract void cancel(PurchaseOrder order) throws PayException;
}
