package com.lanrevan.ui2;

import android.view.View;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.init.BlueMessage;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.OrderInfo;
import com.lanrevan.ui.LanreVanUtils;

/**
 * Submit: pays the order through the selected channel, with the activity's ErrorHandler as the
 * callback. An empty card number (508) or serial (509) goes to the ErrorHandler instead of being
 * sent.
 */
class SubmitClickListener implements View.OnClickListener {
	private final PayUIActivity activity;

	SubmitClickListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OrderInfo entry = activity.payEntry;
		String channel = activity.selectedChannel;
		String msisdn = PayInitializer.getMsisdn();
		if ("SMS".equalsIgnoreCase(channel)) {
			try {
				activity.paymentManager.payDirectSms(activity, entry.getTransactionId(), entry.getCurrency(),
						entry.getPrice(), entry.getSmsId(), entry.getPropsName(), false,
						activity.errorHandler);
			} catch (PayException e) {
				LanreVanUtils.reportFailure(activity, entry.getTransactionId(), entry.getPrice(), e.getCode(), "SMS", e.getMessage());
			}
		} else if ("line".equalsIgnoreCase(channel) || "vnbank".equalsIgnoreCase(channel)
				|| "idbank".equalsIgnoreCase(channel)) {
			activity.paymentManager.payByWallet(activity, entry.getCustomId(),
					entry.getTransactionId(), entry.getCurrency(), entry.getPrice(),
					entry.getPropsName(), channel, entry.scheme == null ? "" : entry.scheme, false,
					activity.errorHandler);
		} else if ("atm".equalsIgnoreCase(channel) || "otc".equalsIgnoreCase(channel)) {
			activity.paymentManager.payByOffline(activity, entry.getTransactionId(),
					entry.getCustomId(), entry.getCurrency(), entry.getPrice(), entry.getPropsName(),
					channel, msisdn, false, activity.errorHandler);
		} else {
			// card channels: the one-field cards show cardNoInput1, the others cardNoInput and
			// serialNoInput (see showChannel)
			boolean withSerial = activity.cardNoLayout.isShown();
			String cardNo = (withSerial ? activity.cardNoInput : activity.cardNoInput1).getText()
					.toString().trim();
			String serialNo = withSerial ? activity.serialNoInput.getText().toString().trim() : "";
			if (cardNo.length() == 0 || (withSerial && serialNo.length() == 0)) {
				boolean card = cardNo.length() == 0;
				BlueMessage message = new BlueMessage(card ? ChargeMessages.CODE_ERROR_508_INVALID_PIN
						: ChargeMessages.CODE_ERROR_509_PIN_CODE, entry.getTransactionId(),
						entry.getPropsName(), entry.getPrice(), channel);
				message.setLegacyCode(Messages.getMessage((byte) (card ? 84 : 85)));
				activity.errorHandler.onFinished(message);
				return;
			}
			activity.paymentManager.payByCashcard(activity, entry.getCustomId(),
					entry.getTransactionId(), entry.getPropsName(), channel, cardNo, serialNo,
					activity.errorHandler);
		}
	}
}
