package com.lanrevan.ui2;

import java.util.ArrayList;

/**
 * Payment channels offered on any other SIM (China, 86, included).
 */
class DefaultChannelList extends ArrayList {
	private static final long serialVersionUID = 1L;

	DefaultChannelList(PayUIActivity activity) {
		add("SMS");
		add("bluecoins");
	}
}
