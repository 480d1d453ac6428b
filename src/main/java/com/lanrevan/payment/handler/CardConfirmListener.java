/*
 * Reads a card code and serial number from a card-payment dialog, checks them according to the
 * page's pay type, and passes a payment order to a shared handler. The click listener builds the
 * card string and the serial from different fields depending on whether the type is "unipin",
 * "happy" or another type. When required input is empty, it shows message 8 and a tip image
 * matching the type in the dialog. On valid input it closes the dialog, queues a PurchaseOrder in
 * AppState.pendingOrders, sets AppState.busy and sends message 5 to AppState.handler; any
 * exception sends message 14 with ChargeMessages.CODE_ERROR_405 instead.
 */
package com.lanrevan.payment.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.init.PaymentManager;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PaymentRequest;
import com.lanrevan.localization.PurchaseOrder;

class CardConfirmListener implements View.OnClickListener {

	private final EditText cardPart1;
	private final EditText cardPart2;
	private final EditText cardPart3;
	private final EditText cardPart4;
	private final EditText sn;
	private final EditText cardSuffix;
	private final EditText idMB;
	private final EditText cardSN;
	private final TextView textViewState;
	private final ImageView imgV;
	private final Context context;
	private final AlertDialog alertDialog;
	private final PaymentRequest page;

	/**
	 * Some branches null-check the card-part, sn, idMB, cardSN and cardSuffix fields, but
	 * textViewState, imgV, context and alertDialog are used without checks.
	 */
	CardConfirmListener(PaymentRequest page, EditText cardPart1, EditText cardPart2,
			EditText cardPart3, EditText cardPart4, EditText sn, EditText cardSuffix,
			EditText idMB, EditText cardSN, TextView textViewState, ImageView imgV,
			Context context, AlertDialog alertDialog) {
		this.page = page;
		this.cardPart1 = cardPart1;
		this.cardPart2 = cardPart2;
		this.cardPart3 = cardPart3;
		this.cardPart4 = cardPart4;
		this.sn = sn;
		this.cardSuffix = cardSuffix;
		this.idMB = idMB;
		this.cardSN = cardSN;
		this.textViewState = textViewState;
		this.imgV = imgV;
		this.context = context;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
		try {
			String serialNo = "";
			String card = "";
		
			// For "unipin" the card is the four trimmed parts joined, e.g.
			// "1234"+"5678"+"9012"+"3456" gives "1234567890123456"; if any part field is null the
			// card stays "".
			if(this.page.getCPPayType().equals("unipin")){
				if(cardPart1!=null&&cardPart2!=null&&cardPart3!=null&&cardPart4!=null){
					card =cardPart1.getText().toString().trim()+cardPart2.getText().toString().trim()+
						cardPart3.getText().toString().trim()+cardPart4.getText().toString().trim();
				}
			}
			else if(this.sn!=null){
				// For "happy" the suffix is appended to sn; other types use sn alone, and if sn is
				// null the card stays "".
				if(this.page.getCPPayType().equals("happy")){
					card = sn.getText().toString().trim()+cardSuffix.getText().toString().trim();
				}
				else
					card = sn.getText().toString().trim();
			} 
			
			//卡密转序列号
			if(this.page.getCPPayType().equals("unipin")){
				if(this.idMB!=null&&this.cardSN!=null){
					// With idMB "12" and cardSN "345" the serial becomes "IDMB12S345", so it is
					// never empty when both fields exist.
					serialNo = "IDMB"+idMB.getText().toString().trim()+"S"+cardSN.getText().toString().trim();
				}
			}else{
				if(this.cardSuffix!=null){
					// Other types take the serial from the suffix field, so for "happy" the suffix
					// feeds both the card and the serial.
					serialNo = cardSuffix.getText().toString().trim();
				}
			}
			
			//强制输入序列号
			if(this.page.getCPPayType().equals("unipin")){
				
				// For "unipin", both idMB and cardSN must be non-empty before any later check;
				// otherwise message 8 is shown in red and nothing is sent.
				if((idMB.getText().toString().trim() == null)||(idMB.getText().toString().trim().length()<1)||(cardSN.getText().toString().trim() == null)||(cardSN.getText().toString().trim().length()<1))
				{
					textViewState.setText(Messages.getMessage((byte) 8));
					textViewState.setTextColor(Color.RED);
					textViewState.setVisibility(View.VISIBLE);
					return;
				}
				
			}
				
			

			

			// 判断卡密(支持可选不输入卡密)
			if (!AppState.cardRequired && (serialNo == null || serialNo.trim().length() < 1)) {
				// The card is optional here but the serial is empty; this branch sets no text
				// colour, and every type other than 12call gets the true tip image.
				textViewState.setGravity(Gravity.LEFT);
				textViewState.setText(Messages.getMessage((byte) 8));
				textViewState.setVisibility(View.VISIBLE);
				if(this.page.getCPPayType().equals("12call")) {
					imgV.setImageResource(LanreVanUtils.getResourceId(context, "drawable",
							"bluep_icon_one_calltip"));
				} else {
					imgV.setImageResource(LanreVanUtils.getResourceId(context, "drawable",
							"bluep_icon_true_tip"));
				}
				return;
			} 
			//判断卡密(不可选不输入卡密)
			else if (AppState.cardRequired && (card == null || card.trim().length() < 1)) {
				// The card is required but empty; only 12call, happy and truemoney change the tip
				// image, and other types keep the current one.
				textViewState.setGravity(Gravity.LEFT);
				textViewState.setText(Messages.getMessage((byte) 8));
				textViewState.setTextColor(Color.RED);
				textViewState.setVisibility(View.VISIBLE);
				if(this.page.getCPPayType().equals("12call")) {
					imgV.setImageResource(LanreVanUtils.getResourceId(context, "drawable",
							"bluep_icon_one_calltip"));
				} else
				if(this.page.getCPPayType().equals("happy")) {
					imgV.setImageResource(LanreVanUtils.getResourceId(context, "drawable",
							"bluep_icon_happy_tip"));
				} else
				if(this.page.getCPPayType().equals("truemoney")) {
					imgV.setImageResource(LanreVanUtils.getResourceId(context, "drawable",
							"bluep_icon_true_tip"));
				}
				return;
			}

			Logger.log(serialNo);

			// The dialog is closed only after every check passes, so a validation error leaves it
			// open for correction.
			alertDialog.cancel();

			if (PaymentManager.isTrialMode()) {
				LanreVanUtils.showLoading(page.getActivity(), "", Messages.getMessage((byte) 6));
			}

			
			
			// 传递参数
			PurchaseOrder order = new PurchaseOrder(page);
			order.setCard(card);
			// A serial is attached only when the card is optional and the type is not "happy"; in
			// every other case it is sent as "".
			if (card!=null&&!AppState.cardRequired) {
				if(this.page.getCPPayType().equals("happy")){
					order.setSerialNo("");
				}else{
					order.setSerialNo(serialNo);
				}
			}else{
				order.setSerialNo(""); 
			}

			order.setPaytype(5);
			Logger.log("confirm to pay");
			// The order is queued and the busy flag set before message 5 is sent, so both are in
			// place when it is dispatched.
			AppState.pendingOrders.add(order);
			AppState.busy = true;
			AppState.handler.sendMessage(5, 0, 0, order);

		} catch (Exception e) {
			// 输出错误日志
			e.printStackTrace();
			// 添加失败结果
			PurchaseOrder errorOrder = new PurchaseOrder(page);
			// The desc names where the failure came from, and the order goes out as message 14.
			errorOrder.desc = "showCardDialog error";
			AppState.handler.sendMessage(14, ChargeMessages.CODE_ERROR_405,
					0, errorOrder);

		}

	}

}
