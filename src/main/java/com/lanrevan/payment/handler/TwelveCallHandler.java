package com.lanrevan.payment.handler;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseData;
import com.lanrevan.callback.ResponseHandler;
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

/**
 * Cash-card payment (12call, truemoney, bluecoins, ...): posts the card number and PIN to the
 * charge server of the card's country; the reply {"status":N,"price":P} is the result.
 */
class TwelveCallHandler extends ResponseHandler {

	private final ChargeListener listener;

	public TwelveCallHandler(ChargeListener listener) {
		this.listener = listener;
	}

	private void charge(PurchaseOrder payment) throws PayException {
		Map params = new HashMap();
		params.put("productId", PayInitializer.getProductId());
		params.put("promotionId", payment.getPromotionId());
		params.put("transactionId", payment.getTransactionId());
		params.put("customerId", payment.getCustomId());
		params.put("propsName", payment.getPropsName());
		params.put("provider", payment.getCPPayType());
		params.put("cardNo", payment.getCard());
		params.put("pin", payment.getSerialNo());
		params.put("imsi", PayInitializer.getImsi());
		params.put("version", 100038002);
		String query = RequestParams.buildQueryString(params);
		params.put("encrypt", CryptoUtils.encrypt(query + PayInitializer.getRefData()));
		ResponseData response = HttpClient.post(payment.getActivity(),
				PayUrls.getCashcardUrl(payment.getCPPayType(), payment.getCard()), query, params);
		int status = handleResponse(response, payment);
		// pending and 203 are left to the caller by handleResponse
		if (status == ChargeMessages.CODE_PENDING || status == ChargeMessages.CODE_ERROR_203) {
			listener.onCharged(14, status, 0, payment);
		}
	}

	@Override
	public void dispatch(PurchaseOrder payment) throws PayException {
		charge(payment);
	}

	@Override
	public void cancel(PurchaseOrder payment) throws PayException {
		charge(payment);
	}
}
