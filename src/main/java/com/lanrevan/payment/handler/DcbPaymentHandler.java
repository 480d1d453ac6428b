package com.lanrevan.payment.handler;

import com.lanrevan.callback.ChargeListener;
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
 * Carrier billing (dcb*, telenor): posts the signed order and the subscriber's number to the
 * carrier's charge URL. handleResponse reports every status but the pending ones (201 sent, 203),
 * which are reported here.
 */
public class DcbPaymentHandler extends ResponseHandler {

	ChargeListener listener;

	public DcbPaymentHandler(ChargeListener listener) {
		this.listener = listener;
	}

	private String chargeUrl(PurchaseOrder payment, boolean mobile) {
		if ("telenor".equals(payment.getCPPayType())) {
			return PayUrls.getChargeUrl(5);
		}
		if ("dcb_indosat".equals(payment.getCPPayType())) {
			return PayUrls.getChargeUrl(3);
		}
		// DTAC charges on its own network when the server turns the 3G mode on
		if (mobile && ModeConfig.dtac3GMode && "dtac".equals(PayInitializer.telco)) {
			return PayUrls.getDtacSmsUrl();
		}
		return PayUrls.getInitPaymentUrl();
	}

	final void charge(PurchaseOrder payment, String url) throws PayException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("transactionid", payment.getTransactionId());
		params.put("productId", payment.getProductId());
		params.put("promotionId", payment.getPromotionId());
		params.put("propsName", payment.getPropsName());
		params.put("msisdn", payment.getDesMsisdn());
		params.put("imsi", PayInitializer.imsi);
		params.put("operator", PayInitializer.telco);
		params.put("price", payment.getPrice());
		params.put("version", 100038002);
		String query = RequestParams.buildQueryString(params);
		params.put("encrypt", CryptoUtils.encrypt(query + PayInitializer.getRefData()));
		int status = handleResponse(HttpClient.post(payment.getActivity(), url, query, params), payment);
		if (status == ChargeMessages.CODE_PENDING || status == ChargeMessages.CODE_ERROR_203) {
			this.listener.onCharged(14, status, 0, payment);
		}
	}

	@Override
	public void dispatch(PurchaseOrder payment) throws PayException {
		charge(payment, chargeUrl(payment, false));
	}

	@Override
	public void cancel(PurchaseOrder payment) throws PayException {
		charge(payment, chargeUrl(payment, true));
	}
}
