/*
 * Background task that posts an online payment request for OnlinePayHandler. It gathers the
 * order's fields into a parameter map and adds a value encrypted over the query string plus
 * reference data. It posts the map to the offline payment URL and hands the reply to
 * OnlinePayHandler.handleResponse. A PayException is reported to the listener as an error
 * callback.
 */
package com.lanrevan.payment.handler;

import com.lanrevan.callback.ResponseData;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.http.HttpClient;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PayUrls;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.ui.CryptoUtils;
import com.lanrevan.ui.RequestParams;

import java.util.HashMap;
import java.util.Map;

class PayRequestRunnable implements Runnable {

	final OnlinePayHandler owner;
	private final PurchaseOrder payment;

	PayRequestRunnable(OnlinePayHandler owner, PurchaseOrder payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void run() {

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("transactionid", this.payment.getTransactionId());
			params.put("productId", this.payment.getProductId());
			params.put("promotionId", this.payment.getPromotionId());
			params.put("propsName", this.payment.getPropsName());
			params.put("msisdn", this.payment.getDesMsisdn());
			params.put("provider", this.payment.getCPPayType());
			params.put("price", this.payment.getPrice());
			params.put("customerId", this.payment.getCustomId());
			params.put("version", 100038002);
			// The query string is built before "encrypt" is added. The encrypted value therefore
			// covers every other parameter but not itself, and the same query is sent along with
			// the full map.
			String query = RequestParams.buildQueryString(params).toString();
			String encryptQuery = query + PayInitializer.getRefData();
			String encrypt = CryptoUtils.encrypt(encryptQuery);
			params.put("encrypt", encrypt);
			ResponseData responseData = HttpClient.post(
					this.payment.getActivity(),
					PayUrls.getOfflinePaymentUrl(), query,
					params);
			int result = this.owner.handleResponse(responseData, payment);
			// Only -1, meaning a null response or order, is reported here. Other return values are
			// left to handleResponse.
			if (result == -1) {
				this.payment.desc = "parse response error!";
				this.owner.listener.onCharged(14,
						ChargeMessages.CODE_ERROR_405, 0,
						this.payment);
			}
		} catch (PayException e1) {
			e1.printStackTrace();
			this.payment.desc = e1.getMessage();
			this.owner.listener.onCharged(14,
					e1.getErrorCode(), 0, this.payment);
		}
	}
}
