package com.lanrevan.init;

import java.util.ArrayList;

class ErrorCodeList extends ArrayList {
	private static final long serialVersionUID = 1L;

	ErrorCodeList() {
		add(400);
		add(401);
		add(403);
		add(405);
		add(501);
		add(603);
	}
}
