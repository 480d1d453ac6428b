package com.lanrevan.ui2;

import java.util.ArrayList;

/**
 * Payment channels offered on a Thai SIM (country code 66).
 */
class ThaiChannelList extends ArrayList {
	private static final long serialVersionUID = 1L;

	ThaiChannelList(PayUIActivity activity) {
		add("SMS");
		add("line");
		add("12call");
		add("truemoney");
		add("happy");
		add("bluecoins");
	}
}
