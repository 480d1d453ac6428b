package com.lanrevan.ui2;

import java.util.ArrayList;

/**
 * Payment channels offered on a Vietnamese SIM (country code 84).
 */
class VietnamChannelList extends ArrayList {
	private static final long serialVersionUID = 1L;

	VietnamChannelList(PayUIActivity activity) {
		add("mobifone");
		add("vinaphone");
		add("viettel");
		add("vtc");
		add("vnbank");
	}
}
