/*
 * Runs the payment screen for one order taken from the launching intent, where the user picks a
 * payment channel and enters card or code details. onCreate reads the order, picks the landscape
 * or portrait layout, and binds views by names resolved at runtime. It then shows a loading
 * indicator and calls ensureChannels, which fills channelList either at once or on a worker thread
 * and then signals a SetupCallback. The channel list comes from PayInitializer.countryCode, with
 * the device language as a fallback. showChannel switches the three input panels, the price row
 * and the exchange panel to suit the selected channel. Payment results pass through ErrorHandler,
 * which highlights the card input on PIN errors and then forwards every result to the AppState
 * listener.
 */
package com.lanrevan.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.init.BlueMessage;
import com.lanrevan.init.PayCallback;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.init.PaymentManager;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.OrderInfo;
import com.lanrevan.payment.handler.AppState;
import com.weltario.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PayUIActivity extends Activity {
	private LinearLayout cancelLayout;
	TextView cancelText;
	private LinearLayout priceLayout;
	private TextView propsNameText;
	private TextView priceText;
	private LinearLayout inputLayout1;
	private LinearLayout inputLayout2;
	private LinearLayout inputLayout3;
	LinearLayout cardNoLayout1;
	LinearLayout cardNoLayout;
	private TextView tipsText;
	private TextView cardTipsText;
	private TextView cardNoLabel1;
	private TextView cardNoLabel;
	private TextView serialNoLabel;
	private TextView exchangeLabel;
	EditText cardNoInput1;
	EditText cardNoInput;
	EditText serialNoInput;
	PayChannelHelper payChannelHelper;
	private Button submitButton;
	/**
	 * Channel names as Strings, created lazily by ensureChannels or buildChannelList.
	 * buildChannelList refills this same instance in place, so an adapter already holding it sees
	 * the new entries after a refresh.
	 */
	List channelList;
	private ListView channelListView;
	private ScrollView scrollView;

	private WrapListView exchangeListView;

	private TextView paymentLabel;
	private ImageView channelIcon;

	RelativeLayout channelSelector;
	private LinearLayout exchangeLayout;

	ChannelAdapter channelAdapter;
	/**
	 * Holds "SMS" only until setupListViews, refreshChannels or setupPaymentViews replace it with
	 * the first entry of channelList.
	 */
	String selectedChannel = "SMS";
	OrderInfo payEntry;
	PaymentManager paymentManager;
	String extraInfo;
	PayCallback resultListener;
	/**
	 * A new ErrorTip replaces this one on each PIN error that ErrorHandler handles.
	 */
	ErrorTip errorTip;

	@SuppressLint("DefaultLocale")
	private View.OnClickListener submitClickListener = new SubmitClickListener(
			this);

	/**
	 * These region lists are built with this activity when the activity object is constructed, and
	 * buildChannelList copies one of them into channelList.
	 */
	@SuppressWarnings("unchecked")
	private List thaiChannels = new ThaiChannelList(this);

	@SuppressWarnings("unchecked")
	private List vietnamChannels = new VietnamChannelList(this);

	@SuppressWarnings("unchecked")
	private List indonesiaChannels = new IndonesiaChannelList(this);

	@SuppressWarnings("unchecked")
	private List defaultChannels = new DefaultChannelList(this);

	/**
	 * Result filter that marks input errors on screen before passing results on; see ErrorHandler
	 * below.
	 */
	ErrorHandler errorHandler = new ErrorHandler();

	/**
	 * Must run after setContentView, because every view is looked up by resource name in the
	 * current layout. Every view found here is then used without a null check, so each id must
	 * exist in both the landscape and the portrait layout. It also reads payEntry, so the order
	 * must already be loaded.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
	private void bindViews() {
		cancelLayout = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "ll_cancel"));
		cancelText = (TextView) this.findViewById(LanreVanUtils.getResourceId(
				this, "id", "tv_cancel"));
		priceLayout = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "ll_price"));
		propsNameText = (TextView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "tv_propsname"));
		priceText = (TextView) this.findViewById(LanreVanUtils.getResourceId(
				this, "id", "tv_price"));

		inputLayout1 = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "view1"));
		inputLayout2 = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "view2"));
		inputLayout3 = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "view3"));
		cardNoLayout1 = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "ll_card_no1"));
		cardNoLayout = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "ll_card_no"));

		tipsText = (TextView) this.findViewById(LanreVanUtils.getResourceId(
				this, "id", "tv_tips"));
		cardNoLabel1 = (TextView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "label_card_no1"));
		cardNoLabel = (TextView) this.findViewById(LanreVanUtils.getResourceId(
				this, "id", "label_card_no"));
		serialNoLabel = (TextView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "label_serial_no"));
		cardNoInput1 = (EditText) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "et_card_no1"));
		cardNoInput = (EditText) this.findViewById(LanreVanUtils.getResourceId(
				this, "id", "et_card_no"));
		serialNoInput = (EditText) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "et_serial_no"));
		cardTipsText = (TextView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "tv_card_tips"));

		submitButton = (Button) this.findViewById(LanreVanUtils.getResourceId(
				this, "id", "btn_submit"));

		exchangeLayout = (LinearLayout) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "view_exchange"));
		exchangeLabel = (TextView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "tv_label_exchange"));

		// Labels and hints come from Messages by byte key, so the on-screen text follows the
		// localization table rather than the layout.
		submitButton.setText(Messages.getMessage((byte) 78));
		submitButton.setOnClickListener(submitClickListener);

		propsNameText.setText(payEntry.getPropsName());
		// For THB the price string is parsed as an integer and divided by 100 with truncation, so
		// "12345" shows as "123THB". Any other currency shows the raw price followed by its code.
		// The THB branch therefore needs a price made only of digits.
		priceText.setText(payEntry.getCurrency().equalsIgnoreCase("THB") ? (String.valueOf(Integer.parseInt(payEntry.getPrice()) / 100) + payEntry.getCurrency())
								: (String.valueOf(payEntry.getPrice()) + payEntry.getCurrency()));
		
		cardNoLabel1.setText(Messages.getMessage((byte) 79));
		cardNoLabel.setText(Messages.getMessage((byte) 79));
		serialNoLabel.setText(Messages.getMessage((byte) 80));

		cardNoInput1.setHint(Messages.getMessage((byte) 81));

		cardNoInput.setHint(Messages.getMessage((byte) 81));

		serialNoInput.setHint(Messages.getMessage((byte) 82));

		exchangeLabel.setText(Messages
				.getMessage((byte) 94));
		cardTipsText.setText(Messages
				.getMessage((byte) 93));

		// The cancel row gets both a click listener and a touch listener, each built with this
		// activity.
		cancelLayout.setOnClickListener(new CancelClickListener(this));
		cancelLayout.setOnTouchListener(new CancelTouchListener(this));
		cardTipsText.setOnClickListener(new TipsClickListener(this));

		cardNoInput1.setOnTouchListener(new CardNo1TouchListener(this));
		cardNoInput.setOnTouchListener(new CardNoTouchListener(this));
		serialNoInput.setOnTouchListener(new SerialNoTouchListener(this));
	}

	/**
	 * If the network type is "unknow", the list is built here and onReady runs on the calling
	 * thread before this method returns. Otherwise a ChannelLoadRunnable receives the callback and
	 * runs on a new thread, so this method returns before channels are ready.
	 */
	private void ensureChannels(final SetupCallback callback) {
		if (channelList == null) {
			channelList = new ArrayList();
		}
		final String network = LanreVanUtils.getNetworkType(this);

		if ("unknow".equals(network)) {
			buildChannelList();
			callback.onReady();
		} else {
			new Thread(new ChannelLoadRunnable(this, callback)).start();
		}
	}

	/**
	 * Resets the shared screen state on every call. It re-enables submit, hides the exchange and
	 * card-tip views, restores the normal input backgrounds (clearing ErrorHandler's error
	 * background), and empties all three text fields. Only then does it show the panel for the
	 * channel.
	 */
	@SuppressLint("DefaultLocale")
	@SuppressWarnings("deprecation")
	private void showChannel(String channel) {
		submitButton.setBackgroundResource(LanreVanUtils.getResourceId(this,
				"drawable", "bluep_ui_confirm_bg_selector"));
		submitButton.setEnabled(true);
		exchangeLayout.setVisibility(View.GONE);
		priceLayout.setVisibility(View.VISIBLE);
		cardTipsText.setVisibility(View.GONE);
		// channelIcon, scrollView and paymentLabel stay null until setupPaymentViews or
		// setupListViews find them, which is why these steps are guarded. The drawable name is
		// built from the lowercased channel, so "TrueMoney" looks up "bluep_icon_truemoney".
		if (channelIcon != null) {
			channelIcon.setImageResource(LanreVanUtils.getResourceId(this,
					"drawable", "bluep_icon_" + channel.toLowerCase()));
		}

		if (scrollView != null) {
			scrollView.fullScroll(ScrollView.FOCUS_UP);
		}

		if (paymentLabel != null) {
			paymentLabel.setText(LanreVanUtils.getPaymentDisplayName(channel));
		}

		cardNoLayout.setBackgroundResource(LanreVanUtils.getResourceId(this,
				"drawable", "bluep_ui_input_bg"));
		cardNoLayout1.setBackgroundResource(LanreVanUtils.getResourceId(this,
				"drawable", "bluep_ui_input_bg"));

		cardNoInput1.getEditableText().clear();
		cardNoInput.getEditableText().clear();
		serialNoInput.getEditableText().clear();

		// SMS, line, vnbank, idbank, atm and otc all use the first panel and differ only in their
		// tip text. Names are compared ignoring case.
		if ("SMS".equalsIgnoreCase(channel)) {
			inputLayout1.setVisibility(View.VISIBLE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.GONE);
			tipsText.setText(Messages.getMessage((byte) 86));
		} else if ("line".equalsIgnoreCase(channel)) {
			inputLayout1.setVisibility(View.VISIBLE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.GONE);
			tipsText.setText(Messages.getMessage((byte) 87));
		} else if ("vnbank".equalsIgnoreCase(channel)) {
			inputLayout1.setVisibility(View.VISIBLE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.GONE);
			tipsText.setText(Messages.getMessage((byte) 88));
		} else if ("idbank".equalsIgnoreCase(channel)) {
			inputLayout1.setVisibility(View.VISIBLE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.GONE);
			tipsText.setText(Messages.getMessage((byte) 91));
		} else if ("atm".equalsIgnoreCase(channel)) {
			inputLayout1.setVisibility(View.VISIBLE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.GONE);
			tipsText.setText(Messages.getMessage((byte) 89));
		} else if ("otc".equalsIgnoreCase(channel)) {
			inputLayout1.setVisibility(View.VISIBLE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.GONE);
			tipsText.setText(Messages.getMessage((byte) 90));
		} else if ("bluecoins".equalsIgnoreCase(channel)
				|| "12call".equalsIgnoreCase(channel)
				|| "truemoney".equalsIgnoreCase(channel)
				|| "indomog".equalsIgnoreCase(channel)
				|| "lytocard".equalsIgnoreCase(channel)) {
			priceLayout.setVisibility(View.GONE);
			inputLayout1.setVisibility(View.GONE);
			inputLayout2.setVisibility(View.VISIBLE);
			inputLayout3.setVisibility(View.GONE);
			if (PayInitializer.pendingList != null
					&& !PayInitializer.pendingList.isEmpty()) {
				exchangeLayout.setVisibility(View.VISIBLE);
			}

			if ("bluecoins".equalsIgnoreCase(channel)) {
				cardTipsText.setVisibility(View.VISIBLE);
			}
		} else if ("mobifone".equalsIgnoreCase(channel)
				|| "vinaphone".equalsIgnoreCase(channel)
				|| "viettel".equalsIgnoreCase(channel)
				|| "vtc".equalsIgnoreCase(channel)
				|| "happy".equalsIgnoreCase(channel)) {
			priceLayout.setVisibility(View.GONE);
			inputLayout1.setVisibility(View.GONE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.VISIBLE);
			if (PayInitializer.pendingList != null
					&& !PayInitializer.pendingList.isEmpty()) {
				exchangeLayout.setVisibility(View.VISIBLE);
			}
		} else {
			inputLayout1.setVisibility(View.VISIBLE);
			inputLayout2.setVisibility(View.GONE);
			inputLayout3.setVisibility(View.GONE);
			tipsText.setText("Not support");
			submitButton.setBackgroundResource(LanreVanUtils.getResourceId(this,
					"drawable", "bluep_ui_confirm_bg_enable"));
			submitButton.setEnabled(false);
		}
	}

	/**
	 * Used only in the landscape layout, where these list views exist. The channel list is built
	 * synchronously for the adapter, and the first row is marked selected. channelList must end up
	 * non-empty, because get(0) below reads its first entry.
	 */
	private void setupListViews() {
		channelListView = (ListView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "listview"));
		scrollView = (ScrollView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "scrollview"));
		exchangeListView = (WrapListView) this.findViewById(LanreVanUtils
				.getResourceId(this, "id", "list_exchange"));

		channelAdapter = new ChannelAdapter(buildChannelList());
		channelListView.setAdapter(channelAdapter);
		channelAdapter.setSelected(0);
		channelAdapter.notifyDataSetInvalidated();

		exchangeListView.setClickable(false);
		// Mode 1 makes the exchange rows divider-free, and the list itself is set not to react to
		// clicks.
		exchangeListView.setAdapter(new PriceAdapter(PayInitializer.pendingList, LanreVanUtils
				.getCurrencyByCode(PayInitializer.countryCode), 1));

		selectedChannel = (String) channelList.get(0);
		showChannel(selectedChannel);

		channelListView
				.setOnItemClickListener(new ChannelItemClickListener(this));
		
	}

	/**
	 * Puts a new adapter on the current channelList and resets the selection and the form to its
	 * first channel. It needs channelListView, which only setupListViews assigns, and a non-empty
	 * channelList.
	 */
	final void refreshChannels() {
		channelAdapter = new ChannelAdapter(channelList);
		channelListView.setAdapter(channelAdapter);
		channelAdapter.setSelected(0);
		channelAdapter.notifyDataSetInvalidated();

		selectedChannel = (String) channelList.get(0);
		showChannel(selectedChannel);
	}

	/**
	 * Static route to the private showChannel for code that holds an activity reference rather
	 * than running as this instance.
	 */
	static void showChannel(PayUIActivity activity, String channel) {
		activity.showChannel(channel);
	}

	/**
	 * Binds the selector-style views. Once paymentLabel and channelIcon are set, later showChannel
	 * calls also update the icon and the label. It reads channelList.get(0), so it must run only
	 * after channels are loaded and the list is non-empty.
	 */
	final void setupPaymentViews() {
		paymentLabel = (TextView) findViewById(LanreVanUtils.getResourceId(this,
				"id", "tv_label_payment"));
		channelIcon = (ImageView) findViewById(LanreVanUtils.getResourceId(this,
				"id", "iv_channel_icon"));
		channelSelector = (RelativeLayout) findViewById(LanreVanUtils
				.getResourceId(this, "id", "rl_select_channel"));
		paymentLabel.setText(Messages.getMessage((byte) 83));

		selectedChannel = (String) channelList.get(0);
		showChannel(selectedChannel);

		channelSelector.setOnClickListener(new ChannelSelectClickListener(this));
		exchangeLayout.setOnClickListener(new ExchangeClickListener(this));
		
	}

	final void showChannelDialog() {
		AlertDialog dialog;
		dialog = new AlertDialog.Builder(this).create();
		// show() runs before setContentView because an AlertDialog installs its default content
		// when it is first shown, and that would replace a view set earlier.
		dialog.show();

		View contentView = LayoutInflater.from(this).inflate(
				LanreVanUtils.getResourceId(this, "layout", "bluep_pay_list"),
				null);
		TextView titleText = (TextView) contentView.findViewById(LanreVanUtils
				.getResourceId(this, "id", "tv_title"));
		ImageView closeButton = (ImageView) contentView
				.findViewById(LanreVanUtils.getResourceId(this, "id", "btn_close"));
		ListView priceListView = (ListView) contentView.findViewById(LanreVanUtils
				.getResourceId(this, "id", "listview"));

		titleText.setText(Messages
				.getMessage((byte) 94));

		PriceAdapter priceAdapter = new PriceAdapter(PayInitializer.pendingList, LanreVanUtils
				.getCurrencyByCode(PayInitializer.countryCode), 2);

		// limit the list to two thirds of the screen height
		int maxHeight = LanreVanUtils.getScreenHeight(this) * 2 / 3;
		// Measures the first row with unspecified size limits and multiplies its height by the row
		// count to estimate the list height. This assumes pendingList is non-empty and that rows
		// have equal heights. For example, a 1920 px screen gives a limit of 1280 px; 20 rows of
		// 80 px make 1600 px, so the list is capped at 1280 px and scrolls.
		View itemView = priceAdapter.getView(0, null, priceListView);
		itemView.measure(0, 0);
		if (itemView.getMeasuredHeight() * PayInitializer.pendingList.size() > maxHeight) {
			ViewGroup.LayoutParams layoutParams = priceListView.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = maxHeight;
			priceListView.setLayoutParams(layoutParams);
		} else {
			ViewGroup.LayoutParams layoutParams = priceListView.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			priceListView.setLayoutParams(layoutParams);
		}

		// Rows are display-only here; PriceAdapter.isEnabled also returns false for every row.
		priceListView.setClickable(false);
		priceListView.setAdapter(priceAdapter);

		dialog.setContentView(contentView);
		closeButton.setOnClickListener(new DialogCloseListener(this, dialog));
		// Touching outside the dialog does not cancel it; closing goes through the close button's
		// listener.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Clears and refills the existing list rather than creating a new one, then returns that same
	 * instance so callers can hand it straight to an adapter.
	 */
	final List buildChannelList() {
		if (channelList == null) {
			channelList = new ArrayList();
		} else {
			channelList.clear();
		}

		// The region list is chosen by PayInitializer.countryCode. Only unmatched values fall back
		// to the device language, and any language not listed, "zh" included, gets
		// defaultChannels.
		switch (PayInitializer.countryCode) {
		case 84:
			channelList.addAll(vietnamChannels);
			break;
		case 66:
			channelList.addAll(thaiChannels);
			break;
		case 62:
			channelList.addAll(indonesiaChannels);
			break;
		case 86:
			channelList.addAll(defaultChannels);
			break;
		default:
			// Language codes are compared exactly and case-sensitively, so "th" and "th-TH" choose
			// the Thai list while other spellings fall to defaultChannels.
			String language = LanreVanUtils.getLanguage(PayUIActivity.this);
			if (language.equals("th") || language.equals("th-TH")) {
				channelList.addAll(thaiChannels);
				break;
			} else if (language.equals("vn")) {
				channelList.addAll(vietnamChannels);
				break;
			} else if (language.equals("id")) {
				channelList.addAll(indonesiaChannels);
				break;
			} else if (language.equals("zh") || language.equals("zh-HK")) {
				channelList.addAll(defaultChannels);
				break;
			} else
				channelList.addAll(defaultChannels);
			break;
		}
		return channelList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hidden title. 去掉标题栏
		// The order arrives as a Serializable extra under the key "entry".
		payEntry = (OrderInfo) getIntent().getExtras().getSerializable(
				"entry");
		paymentManager = PaymentManager.getInstance();
		resultListener = AppState.getInstance();

		// Without an order there is nothing to display, so the activity closes before any layout
		// is set or views are bound.
		if (payEntry == null) {
			this.finish();
			return;
		}
		// PaymentManager.isLandscape() picks both the orientation and the layout. The views found
		// only by setupListViews exist only in the landscape branch, which is why that call is
		// guarded the same way.
		if (PaymentManager.isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(LanreVanUtils.getResourceId(this, "layout",
					"bluep_activity_pay_ui_landscape"));
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(LanreVanUtils.getResourceId(this, "layout",
					"bluep_activity_pay_ui_portrait"));
		}

		// Binding has to follow setContentView, since views are looked up in the layout chosen
		// just above.
		bindViews();
		if (PaymentManager.isLandscape()) {
			setupListViews();
		}

		// The loading indicator is shown before channels load. SetupRunnable, built with this
		// activity, is the callback that ensureChannels (directly) or the loader thread invokes
		// once channels are ready.
		LanreVanUtils.showLoading(this, "", "");
		ensureChannels(new SetupRunnable(this));
		
	}

	/**
	 * Signal that channelList has been filled and the channel-dependent views can be set up.
	 */
	interface SetupCallback {
		void onReady();
	}

	class ErrorHandler extends PayCallback {

		private static final long VERSION = 1L;

		/**
		 * Success, pending and cancelled results skip the highlight. For PIN errors 509 and 508,
		 * the publisher decides which card field is marked: the card channels mark cardNoLayout1
		 * and the carrier channels mark cardNoLayout. Other publishers get no mark. The error
		 * background stays until showChannel resets it.
		 */
		@Override
		public void onFinished(BlueMessage result) {
			if (result.getCode() != ChargeMessages.CODE_SUCCESS
					&& result.getCode() != ChargeMessages.CODE_PENDING
					&& result.getCode() != ChargeMessages.CODE_ERROR_603_CANCELLED
			) {

				String payChannelId = result.getPublisher();
				if (result.getCode() == ChargeMessages.CODE_ERROR_509_PIN_CODE || result.getCode() == ChargeMessages.CODE_ERROR_508_INVALID_PIN) {
					if ("bluecoins".equalsIgnoreCase(payChannelId)
							|| "12call".equalsIgnoreCase(payChannelId)
							|| "truemoney".equalsIgnoreCase(payChannelId)
							|| "indomog".equalsIgnoreCase(payChannelId)
							|| "lytocard".equalsIgnoreCase(payChannelId)) {
						errorTip = new ErrorTip(PayUIActivity.this);
						errorTip.show(cardNoLayout1, result.getLegacyCode());
						cardNoLayout1.setBackgroundResource(LanreVanUtils.getResourceId(PayUIActivity.this, "drawable", "bluep_ui_input_error_bg"));
					} else if ("mobifone".equalsIgnoreCase(payChannelId)
							|| "vinaphone".equalsIgnoreCase(payChannelId)
							|| "viettel".equalsIgnoreCase(payChannelId)
							|| "vtc".equalsIgnoreCase(payChannelId)
							|| "happy".equalsIgnoreCase(payChannelId)) {
						errorTip = new ErrorTip(PayUIActivity.this);
						errorTip.show(cardNoLayout, result.getLegacyCode());
						cardNoLayout.setBackgroundResource(LanreVanUtils.getResourceId(PayUIActivity.this, "drawable", "bluep_ui_input_error_bg"));
					}
				}
			}

			// Every result reaches the AppState listener whatever its code, after any on-screen
			// marking.
			resultListener.onFinished(result);
		}

		@Override
		public String onPrepared() {
			// Returns null for the prepared value.
			return null;
		}

	};

	/**
	 * Rows show each channel's icon and display name. selectedIndex starts at -1, meaning no row
	 * is highlighted until setSelected is called.
	 */
	@SuppressLint("DefaultLocale")
	class ChannelAdapter extends BaseAdapter {
		private List channels;
		private int selectedIndex = -1;

		public ChannelAdapter(List list) {
			this.channels = list;
		}

		public void setSelected(int pos) {
			selectedIndex = pos;
		}

		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Object getItem(int position) {
			return channels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ChannelHolder {
			public ImageView icon;
			public TextView nameText;
			public View divider;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChannelHolder holder;
			// Rows are recycled: a new view is inflated only when convertView is null, and the
			// holder stored in its tag saves repeated lookups.
			if (convertView == null) {
				holder = new ChannelHolder();
				convertView = LayoutInflater.from(PayUIActivity.this).inflate(
						LanreVanUtils.getResourceId(PayUIActivity.this,
								"layout", "bluep_item_channel1"), null);
				holder.icon = (ImageView) convertView
						.findViewById(LanreVanUtils.getResourceId(
								PayUIActivity.this, "id", "iv_channel_icon"));
				holder.nameText = (TextView) convertView
						.findViewById(LanreVanUtils.getResourceId(
								PayUIActivity.this, "id", "tv_channel_name"));
				holder.divider = convertView.findViewById(LanreVanUtils
						.getResourceId(PayUIActivity.this, "id", "divider"));
				convertView.setTag(holder);
			} else {
				holder = (ChannelHolder) convertView.getTag();
			}

			String channel = (String) this.channels.get(position);
			String PaymentDisplayName = LanreVanUtils
					.getPaymentDisplayName(channel);

			holder.icon.setImageResource(LanreVanUtils.getResourceId(
					PayUIActivity.this, "drawable", "bluep_icon_" + channel.toLowerCase()));
			holder.nameText.setText(PaymentDisplayName);

			// The selected row gets its own background and no divider. Other rows get the other
			// background, and the last of them also drops its divider so the list does not end
			// with a line.
			if (position == selectedIndex) {
				convertView
						.setBackgroundResource(R.drawable.bluep_icon_close);
				holder.divider.setVisibility(View.GONE);
			} else {
				convertView
						.setBackgroundResource(R.drawable.bluep_icon_arrow_right);
				holder.divider.setVisibility(View.VISIBLE);
				if (position == this.channels.size() - 1) {
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.divider.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

	}

	/**
	 * Each element of prices is a HashMap, and only its first entry is shown, as "value = key"
	 * plus currency. For example, key "500", value "10" and currency "X" show "10 = 500X". A null
	 * list counts as zero rows.
	 */
	class PriceAdapter extends BaseAdapter {
		private List prices;
		private String currency;
		private int mode;

		public PriceAdapter(List prices, String currency, int mode) {
			this.prices = prices;
			this.currency = currency;
			this.mode = mode;
		}

		@Override
		public int getCount() {
			return prices == null ? 0 : prices.size();
		}

		@Override
		public Object getItem(int position) {
			return prices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class PriceHolder {
			public TextView nameText;
			public View divider;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PriceHolder holder;
			if (convertView == null) {
				holder = new PriceHolder();
				convertView = LayoutInflater.from(PayUIActivity.this).inflate(
						LanreVanUtils.getResourceId(PayUIActivity.this,
								"layout", "bluep_item_price"), null);
				holder.nameText = (TextView) convertView
						.findViewById(LanreVanUtils.getResourceId(
								PayUIActivity.this, "id", "tv_name"));
				holder.divider = convertView.findViewById(LanreVanUtils
						.getResourceId(PayUIActivity.this, "id", "divider"));
				convertView.setTag(holder);
			} else {
				holder = (PriceHolder) convertView.getTag();
			}

			Iterator iterator = ((HashMap) prices.get(position)).entrySet()
					.iterator();

			if (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				holder.nameText.setText((String) entry.getValue() + " = "
						+ (String) entry.getKey() + currency);
			}

			// Mode 1 hides every divider. Any other mode shows a divider on every row except the
			// last.
			if (mode == 1) {
				holder.divider.setVisibility(View.GONE);
			} else if (position == prices.size() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Every row is disabled, so the lists that use this adapter show prices without reacting
		 * to taps.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}
}
