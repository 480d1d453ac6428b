package com.lanrevan.payment.handler;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseHandler;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.init.Bootstrap;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.SmsSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SMS payment of a price that has no tier of its own: the price is split into tier prices, largest
 * first, and one SMS is sent per part; the last part carries process flag 2 (final). A price the
 * tiers cannot make up is refused with 405.
 */
class PriceCheckHandler extends ResponseHandler {

	private final ChargeListener listener;

	public PriceCheckHandler(ChargeListener listener) {
		this.listener = listener;
	}

	private List split(int price) {
		List tiers = new ArrayList(PayInitializer.tierPrices);
		Collections.sort(tiers, Collections.reverseOrder());
		List parts = new ArrayList();
		int rest = price;
		for (Object t : tiers) {
			int tier = (Integer) t;
			while (tier > 0 && rest >= tier) {
				parts.add(tier);
				rest -= tier;
			}
		}
		return rest == 0 && price >= PriceLimits.minimum ? parts : null;
	}

	private void sendParts(PurchaseOrder payment) throws PayException {
		List parts = PayInitializer.tierPrices == null ? null : split(payment.getPrice());
		if (parts == null || parts.isEmpty()) {
			payment.desc = "PRICE IS ERROR! " + payment.getPrice();
			listener.onCharged(14, ChargeMessages.CODE_ERROR_405, 0, payment);
			return;
		}
		for (int i = 0; i < parts.size(); i++) {
			PurchaseOrder part = new PurchaseOrder(payment, (Integer) parts.get(i));
			part.setPriceIndex(i);
			part.setProcessFlag(i == parts.size() - 1 ? 2 : 1);
			Logger.debug("sms part " + i + ": " + part.getPrice());
			if (!SmsSender.sendPayment(part, Bootstrap.emptyOf(part.getPrice()))) {
				listener.onCharged(14, ChargeMessages.CODE_ERROR_407, 0, payment);
				return;
			}
		}
	}

	@Override
	public void dispatch(PurchaseOrder payment) throws PayException {
		sendParts(payment);
	}

	@Override
	public void cancel(PurchaseOrder payment) throws PayException {
		sendParts(payment);
	}
}
