package com.lanrevan.ui2;

import java.util.ArrayList;

/**
 * Payment channels offered on an Indonesian SIM (country code 62).
 */
class IndonesiaChannelList extends ArrayList {
	private static final long serialVersionUID = 1L;

	IndonesiaChannelList(PayUIActivity activity) {
		add("SMS");
		add("idbank");
		add("atm");
		add("otc");
		add("indomog");
		add("lytocard");
	}
}
