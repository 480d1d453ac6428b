package com.lanrevan.payment.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseData;
import com.lanrevan.callback.ResponseHandler;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.http.HttpClient;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.OrderInfo;
import com.lanrevan.localization.PayUrls;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui2.BankActivity;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.ui.CryptoUtils;
import com.lanrevan.ui.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Bank types open BankActivity; other types post a signed request and, for "line", open the
 * returned payment URL.
 */
public class WalletPayHandler extends ResponseHandler {

	ChargeListener listener;

	public WalletPayHandler(ChargeListener listener) {
		this.listener = listener;
	}

	private void openLinePay(final PurchaseOrder payment,
			ResultParser.MapResult result) {
		String linePaymentUrl = result.getOptString("info.paymentUrl.app");
		// The payment app must be installed at version 230 or later; otherwise the user sees a
		// message and a 405 is reported.
		if (LanreVanUtils.isAppVersionAtLeast(payment.getActivity(),
				"jp.naver.line.android", 230)) {
			payment.getActivity().runOnUiThread(
					new OpenUrlRunnable(this, linePaymentUrl, payment));
		} else {
			Logger.debug("please install linepay");
			payment.desc = Messages.getMessage((byte) 50);
			LanreVanUtils.showMessage(payment.getActivity(), payment.desc);
			this.listener.onCharged(14,
					ChargeMessages.CODE_ERROR_405, 0, payment);
		}
	}

	private void requestPayment(final PurchaseOrder payment) {
		if (("vnbank".equals(payment.getCPPayType()))
				|| ("idbank".equals(payment.getCPPayType()))) {
			openBankActivity(payment);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			String msisdn = PayInitializer.getMsisdn();
			if (TextUtils.isEmpty(msisdn)) {
			}
			map.put("msisdn", payment.getDesMsisdn());
			map.put("productid", String.valueOf(payment.getProductId()));
			if ("line".equals(payment.getCPPayType())) {
				// Prices are stored in hundredths: 12345 becomes 123 for "line", with integer
				// division dropping the remainder, and 123.45 for other types.
				map.put("price", Integer.parseInt(payment.getPrice() + "") / 100);
			} else {
				map.put("price",
						Float.parseFloat(payment.getPrice() + "") / 100.0F);
			}

			// "TRF" is replaced by a currency chosen from PayInitializer.countryCode; other
			// currencies, and TRF with any other value, pass through unchanged.
			String currency = payment.getCurrency();
			if ((currency.equals("TRF"))
					&& (PayInitializer.countryCode == 66)) {
				currency = "THB";
			} else if ((currency.equals("TRF"))
					&& (PayInitializer.countryCode == 62)) {
				currency = "IDR";
			} else if ((currency.equals("TRF"))
					&& (PayInitializer.countryCode == 84)) {
				currency = "VND";
			} else if ((currency.equals("TRF"))
					&& (PayInitializer.countryCode == 86)) {
				currency = "THB";
			}

			map.put("promotionid", PayInitializer.getPromotionId());
			map.put("transactionid", payment.getTransactionId());
			map.put("currency", currency);
			map.put("propsName", payment.getPropsName());
			map.put("schema", payment.getScheme());
			map.put("version", 100038002);
			PayInitializer.scheme = payment.getScheme();
			try {
				// The query is built before "encrypt" is added, so the signed text is the order
				// fields followed by the ref data.
				String query = RequestParams.buildQueryString(map);
				String encryptQuery = query + PayInitializer.getRefData();
				String encrypt = CryptoUtils.encrypt(encryptQuery);
				map.put("encrypt", encrypt);
				String payUrl = PayUrls.getLinePayUrl(payment.getCPPayType());
				ResponseData response = HttpClient.post(payment.getActivity(),
						payUrl, query, map);
				handleResponse(response, payment);
			} catch (PayException e1) {
				e1.printStackTrace();
				payment.desc = "http error";
				AppState.chargeListener.onCharged(14,
						ChargeMessages.CODE_ERROR_405, 0, payment);
			}
		}
	}

	private void openBankActivity(PurchaseOrder payment) {
		OrderInfo orderInfo = new OrderInfo(
				PayInitializer.getProductId(),
				PayInitializer.getPromotionId(),
				payment.getTransactionId(), payment.getCustomId(),
				String.valueOf(payment.getPrice()), payment.getSmsId(),
				payment.getPropsName(), payment.getCurrency(),
				PayInitializer.getOperatorId());
		orderInfo.scheme = payment.getScheme();
		orderInfo.setPublisher(payment.getCPPayType());
		Intent intent = new Intent();
		intent.setClass(payment.getActivity(), BankActivity.class);
		intent.putExtra("entry", orderInfo);
		payment.getActivity().startActivity(intent);
	}

	/**
	 * Always returns 0. A non-success HTTP code reports 501, a parse failure 405, and a failed
	 * status that status; a success for types other than "line" only hides the loading view.
	 */
	@Override
	public int handleResponse(ResponseData response,
			PurchaseOrder unifiedPayment) {
		int code = response.getCode();
		Logger.debug("request code:" + code);
		if (code == ChargeMessages.CODE_SUCCESS)
			try {
				ResultParser.MapResult mapResult = ResultParser.parse(response
						.getBody());
				int status = mapResult.getInt("status");
				Logger.debug("status:" + status);
				if (status == ChargeMessages.CODE_SUCCESS) {
					unifiedPayment.getActivity().runOnUiThread(
							new DismissDialogRunnable(this));
					if ("line".equals(unifiedPayment.getCPPayType())) {
						openLinePay(unifiedPayment, mapResult);
					}
				} else {
					this.listener.onCharged(14, status, 0,
							unifiedPayment);
				}

			} catch (PayException e) {
				unifiedPayment.desc = "wallet error:response result parse error";
				this.listener.onCharged(14,
						ChargeMessages.CODE_ERROR_405, 0,
						unifiedPayment);
			}
		else {
			this.listener.onCharged(14,
					ChargeMessages.CODE_ERROR_501_NETWORK, 0,
					unifiedPayment);
		}
		return 0;
	}

	@Override
	public void dispatch(PurchaseOrder payment) {
		requestPayment(payment);
	}

	@Override
	public void cancel(PurchaseOrder payment) {
		requestPayment(payment);
	}
}
